/**
 * The menu screen: the App's menu of tiles and its keys, and the rules its lists rest on.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class MenuScreenTest {

	/**
	 * initialize is called before loadItems. The screen built here is not made the host's screen,
	 * so keys sent to the host never reach it.
	 */
	private static MenuScreen build(final DataSource model) {
		final MenuScreen screen = new MenuScreen(0, 1, model);
		screen.initialize();
		screen.loadItems();
		return screen;
	}

	/**
	 * One emulator and one App serve every test. Reloading the App's items after each test undoes
	 * changes such as the locked item that the feature-21 test leaves in slot 1.
	 */
	@After
	public void rebuildTheAppsMenu() throws Exception {
		Phone.menu().screen.loadItems();
	}

	@Test
	public void theAppListsTheTilesAndTheKeysMoveTheSelection() throws Exception {
		final App app = Phone.menu();
		final MenuScreen screen = app.screen;
		assertSame(screen, GameUtil.host.screen);
		// The menu has three tabs and nine items in the first list. Item 0 is the selected one, so
		// it holds the shared caption, the shared details and its own separator.
		assertEquals(3, screen.panel.count);
		final Loadable list = GameUtil.findList(0, screen);
		assertEquals(9, list.count);
		final Item first = GameUtil.itemAt(0, list);
		assertSame(screen.caption, GameUtil.childAt(0, first));
		assertSame(screen.nameRows[0], GameUtil.childAt(0, screen.caption));
		assertSame(screen.details, GameUtil.childAt(1, first));
		assertSame(screen.descriptionRows[0], GameUtil.childAt(0, screen.details));
		assertSame(screen.separators[0], GameUtil.childAt(2, first));
		assertEquals(39, screen.separators[0].y);
		assertSame(screen.nameRows[1], GameUtil.childAt(0, GameUtil.itemAt(1, list)));
		// The selected item is 44 tall and the others 13, so item 1 starts at y 44.
		assertEquals(44, first.height);
		assertEquals(13, GameUtil.itemAt(1, list).height);
		assertEquals(44, GameUtil.itemAt(1, list).y);

		// Key -2 moves the selection down. Item 1 grows to 48 and item 0 shrinks to 13, so item 2
		// starts at 13 + 48 = 61. The caption moves to item 1, and item 0 holds its name row
		// again.
		GameUtil.host.keyPressed(-2);
		assertEquals(1, list.selected);
		assertEquals(13, first.height);
		assertEquals(48, GameUtil.itemAt(1, list).height);
		assertEquals(61, GameUtil.itemAt(2, list).y);
		assertSame(screen.caption, GameUtil.childAt(0, GameUtil.itemAt(1, list)));
		assertSame(screen.nameRows[0], GameUtil.childAt(0, first));

		// Extra presses stop at the last item, 8. The scroll offset then places that item's bottom
		// at 112.
		for (int i = 0; i < 9; i++) {
			GameUtil.host.keyPressed(-2);
		}
		final Item last = GameUtil.itemAt(8, list);
		assertEquals(8, list.selected);
		assertEquals(44, last.height);
		assertEquals(43, GameUtil.childAt(2, last).y);
		assertEquals(112 - last.y - last.height, app.state.scroll.offset);

		// Key -4 switches to tab 1, whose list holds one item.
		GameUtil.host.keyPressed(-4);
		assertEquals(1, screen.panel.current);
		assertEquals(1, GameUtil.findList(1, screen).count);
	}

	@Test
	public void eachTileGoesToItsGroupsSlotInOrderAndALockedOneNeedsFeature21() throws Exception {
		final App app = Phone.menu();
		final MenuScreen screen = app.screen;
		final Tile[] tiles = GameUtil.getGame().tiles;
		int items = 0;
		// Across the first seven slots, each item's tile has that slot's digit as its group, is
		// unlocked, and comes after the previous item's tile. Together the items cover every tile
		// but one.
		for (int k = 0; k < 7; k++) {
			for (int i = 0; i < screen.slots[k].count; i++, items++) {
				final int tile = GameUtil.itemAt(i, screen.slots[k]).number - 1;
				assertEquals('0' + k, tiles[tile].group);
				assertFalse(tiles[tile].locked);
				assertTrue((i == 0) || (tile > GameUtil.itemAt(i - 1, screen.slots[k]).number - 1));
			}
		}
		assertEquals(tiles.length - 1, items);

		// With feature 21 on during the load, slot 1 gets a second item whose tile is locked.
		// Turning the feature off afterwards leaves that item until the next load.
		app.state.features[21].enabled = true;
		screen.loadItems();
		app.state.features[21].enabled = false;
		assertEquals(2, screen.slots[1].count);
		assertTrue(tiles[GameUtil.itemAt(1, screen.slots[1]).number - 1].locked);
	}

	@Test
	public void anEmptyModelGivesNoTab() throws Exception {
		Phone.menu();
		// An empty model gives no tabs and an empty first list.
		final MenuScreen screen = build(new DataSource());
		assertEquals(0, screen.panel.count);
		assertEquals(0, GameUtil.findList(0, screen).count);
	}

	@Test
	public void aFilteredReorderedModelGivesEachItemItsOwnTilesSeparator() throws Exception {
		Phone.menu();
		final DataSource model = new DataSource();
		// Tiles 6 and 1, added in that order, stay in that order in slot 0. Each item takes the
		// separator indexed by its tile, not by its position, and release detaches it.
		model.entries.items.addElement(GameUtil.getGame().tiles[6]);
		model.entries.items.addElement(GameUtil.getGame().tiles[1]);
		final MenuScreen screen = build(model);
		assertEquals(6, GameUtil.itemAt(0, screen.slots[0]).number - 1);
		assertSame(GameUtil.itemAt(0, screen.slots[0]), screen.separators[6].parent);
		assertSame(GameUtil.itemAt(1, screen.slots[0]), screen.separators[1].parent);
		final Sprite separator = screen.separators[6];
		screen.release();
		assertNull(separator.parent);
	}

	@Test
	public void releaseDropsTheRowsAndLoadItemsBuildsTheMenuAgain() throws Exception {
		// A second screen on the App's model: release nulls its row and separator arrays, and
		// loadItems rebuilds them.
		final MenuScreen screen = build(Phone.menu().screen.model);
		screen.release();
		assertNull(screen.nameRows);
		assertNull(screen.separators);
		screen.loadItems();
		assertEquals(9, screen.slots[0].count);
		assertEquals(3, screen.panel.count);
		assertSame(screen.nameRows[0], GameUtil.childAt(0, screen.caption));
	}
}
