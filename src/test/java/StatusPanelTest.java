/**
 * The status panel: its run from the App's start to the menu, and the rules of its update.
 */
import static org.junit.Assert.*;

import java.util.Hashtable;
import org.junit.Test;

public class StatusPanelTest {

	/** A panel of its own, loaded, paused and shown, beside the App's closed one. */
	private static StatusPanel shown() throws InterruptedException {
		// Phone.menu runs first, so the App's own panel is already closed and the host shows the
		// App's menu.
		Phone.menu();
		final StatusPanel panel = new StatusPanel();
		// The panel gets a Timer of its own, whose screen the outro test sets to see when
		// scheduling brings it up.
		panel.timer = new Timer();
		panel.loadAssets();
		panel.pause();
		panel.show();
		return panel;
	}

	@Test
	public void runsFromTheAppsStartToTheMenu() throws Exception {
		final App app = Phone.menu();
		app.startApp();
		final StatusPanel panel = app.panel;
		assertTrue(panel.shown);
		// Right after start, the counter shows the progress summary's total plus 2. No menu screen
		// is up until the panel has opened and the fire key closes it.
		assertEquals(GameUtil.getSummary(GameUtil.getProgress()).total + 2, panel.counter.value);
		Phone.waitFor(() -> GameUtil.isOpened(panel));
		assertTrue(panel.menu.visible);
		assertNull(GameUtil.host.screen);
		GameUtil.host.keyPressed(Phone.FIRE);
		Phone.waitFor(() -> !panel.shown);
		assertSame(app.screen, GameUtil.host.screen);
	}

	@Test
	public void openedLeadsToResumeAndAKeyToTheOutroThatSchedulesTheTimerOnceThenHides() throws Exception {
		final StatusPanel panel = shown();
		final MenuScreen menu = GameUtil.host.screen;
		// 3999 ms reaches the opened state. Fire then pauses, hiding the menu and showing the
		// group buttons. One more ms resumes, swaps them back and ends the intro.
		panel.update(3999, 0);
		panel.update(0, Phone.FIRE);
		assertFalse(panel.menu.visible);
		assertTrue(panel.groups[0].parent.visible);
		panel.update(1, 0);
		assertTrue(panel.menu.visible);
		assertFalse(panel.groups[0].parent.visible);
		assertFalse(GameUtil.isActive(panel.intro, panel.time));

		// Fire starts the outro. At 267 ms the timer has not fired, and at 268 it brings up the
		// menu. Later ticks up to 399 bring up nothing more, and at 400 the panel hides.
		panel.timer.screen = menu;
		GameUtil.host.screen = null;
		panel.update(0, Phone.FIRE);
		panel.update(267, 0);
		assertNull(GameUtil.host.screen);
		panel.update(1, 0);
		assertSame(menu, GameUtil.host.screen);
		GameUtil.host.screen = null;
		panel.update(131, 0);
		assertNull(GameUtil.host.screen);
		assertTrue(panel.shown);
		panel.update(1, 0);
		// The App's menu goes back on the host for the tests that follow.
		GameUtil.host.screen = menu;
		assertFalse(panel.shown);
	}

	@Test
	public void withoutTouchTheIntroJumpsAheadPast333() throws Exception {
		final Scroll scroll = Phone.menu().state.scroll;
		scroll.touchEnabled = false;
		final StatusPanel panel = shown();
		// Without touch, 333 ms leaves the intro at 333, but a further 667 ms jumps it to 3967 +
		// 667 and shows the menu. Touch is turned back on before the checks, so a failing check
		// cannot leave it off.
		panel.update(333, 0);
		assertEquals(333, panel.intro.position);
		panel.update(667, 0);
		scroll.touchEnabled = true;
		assertEquals(3967 + 667, panel.intro.position);
		assertTrue(panel.menu.visible);
	}

	@Test
	public void onTouchTheGroupsAreWiredAndShownOnlyWhilePaused() throws Exception {
		final StatusPanel panel = shown();
		// Each of the 12 groups sits in component 86+i and is the target of event 121+i. Each
		// shares the panel's button frames and uses the image of button 7+i. Frame 16 is button
		// 23.
		final Hashtable res = GameUtil.getResource(2392137);
		final Hashtable buttons = GameUtil.getResource(2490444);
		for (int i = 0; i < 12; i++) {
			final Button group = panel.groups[i];
			assertSame(GameUtil.getComponent(res, 86 + i), group.parent);
			assertSame(group, GameUtil.getEvent(res, 121 + i).target);
			assertSame(panel.buttons, group.frames);
			assertSame(GameUtil.getButton(buttons, 7 + i).image, group.image);
		}
		assertSame(GameUtil.getButton(buttons, 23), panel.buttons[16]);

		final App app = Phone.menu();
		// Pausing the App hides its panel's menu and shows the groups, and resume reverses both.
		app.pauseApp();
		assertFalse(app.panel.menu.visible);
		assertTrue(app.panel.groups[11].parent.visible);
		app.panel.resume();
		assertTrue(app.panel.menu.visible);
		assertFalse(app.panel.groups[11].parent.visible);
	}
}
