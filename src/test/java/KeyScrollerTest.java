/**
 * The key scrollers: their keys move the menu's scroll offset within -1000 and 0.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;

public class KeyScrollerTest {

	@Test
	public void theScrollersKeysMoveTheOffsetWithinItsBounds() throws Exception {
		final App app = Phone.menu();
		final Scroll scroll = app.state.scroll;
		scroll.offset = 0;
		// From 0 one pound press takes 50 off the offset, and star adds 50; both stop at the
		// bounds, so -980 goes to -1000 and -30 goes to 0 rather than past them.
		GameUtil.host.keyPressed(Canvas.KEY_POUND);
		assertEquals(-50, scroll.offset);
		assertFalse(app.scrollers[1].isActive());
		scroll.offset = -980;
		GameUtil.host.keyPressed(Canvas.KEY_POUND);
		assertEquals(-1000, scroll.offset);
		GameUtil.host.keyPressed(Canvas.KEY_STAR);
		assertEquals(-950, scroll.offset);
		scroll.offset = -30;
		GameUtil.host.keyPressed(Canvas.KEY_STAR);
		assertEquals(0, scroll.offset);

		// A scroller built here rather than taken from the App moves no offset on a key, yet
		// reports itself active.
		final KeyScroller idle = new KeyScroller();
		scroll.offset = -70;
		idle.handleKey(Canvas.KEY_STAR);
		assertEquals(-70, scroll.offset);
		assertTrue(idle.isActive());
	}
}
