/**
 * Each handled key marks the scroller active. State 31 moves the shared scroll offset 50 toward 0,
 * and state 30 moves it 50 toward -1000, clamped to that range, then deactivates. The default
 * state 34 changes no offset and leaves the scroller active.
 */
public class KeyScroller{
	public int x = 0;
	public int y = 0;
	public int[] keys = null;
	public int state = 34;
	public boolean active = false;

	public void handleKey(final int key) {
		active = true;
		if (state == 31) {
			final Scroll scroll = GameUtil.host.app.state.scroll;
			// For example, an offset of -30 plus 50 would be 20, so it is clamped to 0.
			int offset = scroll.offset + 50;
			if (offset > 0) {
				offset = 0;
			}
			scroll.offset = offset;
			this.deactivate();
		} else if (state == 30) {
			final Scroll scroll = GameUtil.host.app.state.scroll;
			int offset = scroll.offset - 50;
			if (offset < -1000) {
				offset = -1000;
			}
			scroll.offset = offset;
			this.deactivate();
		}
	}

	public void deactivate() {
		this.active = false;
	}
	public boolean isActive(){
		return this.active;
	}
}
