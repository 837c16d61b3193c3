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
			int temp = scroll.offset + 50;
			if (temp > 0) {
				temp = 0;
			}
			scroll.offset = temp;
			this.deactivate();
		} else if (state == 30) {
			final Scroll scroll = GameUtil.host.app.state.scroll;
			int temp = scroll.offset - 50;
			if (temp < -1000) {
				temp = -1000;
			}
			scroll.offset = temp;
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
