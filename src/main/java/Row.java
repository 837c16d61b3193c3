/**
 * A widget that draws a text, one line per line break; insets[0] is the width of its widest line.
 */
import javax.microedition.lcdui.Font;

public class Row extends Widget {
	public TextBuffer text = new TextBuffer();
	public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public short[] insets = new short[4];
}
