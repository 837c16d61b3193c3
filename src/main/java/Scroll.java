/**
 * The menu list's scroll offset, and whether the phone has a touch screen.
 */
public class Scroll {
	public int offset = 0;
	public boolean touchEnabled = false;
}
