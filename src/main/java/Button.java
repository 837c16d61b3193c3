/**
 * A button image; as one of a form's groups it shows the face set by GameUtil.setButton, and frames
 * holds the faces it can take.
 */
public class Button extends Sprite {
	public Button[] frames = null;
}
