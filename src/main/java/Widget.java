/**
 * A node of the game's widget tree: its bounds, its parent and whether it is drawn. A plain Widget
 * is drawn as a frame.
 */
public class Widget {
	public short x;
	public short y;
	public short width;
	public short height;
	public Component parent = null;
	public boolean visible = true;
}
