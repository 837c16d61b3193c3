/**
 * A widget that draws an image.
 */
import javax.microedition.lcdui.Image;

public class Sprite extends Widget {
	public Image image = null;
}
