/**
 * Builds a scrollable menu from the entries of a DataSource and sorts each entry into one of seven
 * slot lists by its group. The selected row is drawn taller, with extra text rows. initialize
 * reads the per-slot titles and slot lists, plus one marker, one selected view and one highlight
 * sprite that every slot shares. loadItems builds four parts for each entry: a name row, a
 * description row, a score-and-marks row and a separator sprite. It then inserts an Item for each
 * shown tile into its slot and calls layoutRows, which depends on the arrays loadItems filled.
 * layoutRows runs again whenever the selection changes. release drops all per-entry parts, so
 * loadItems must run again before the next layout.
 */
public final class MenuScreen extends Screen {

	// ===========================================================
	// Fields
	// ===========================================================

	public Row[] nameRows = null;
	/**
	 * Description rows, one per entry, built from Tile.description; they are null before loadItems
	 * and after release.
	 */
	public Row[] descriptionRows = null;
	/**
	 * Score-and-marks rows, one per entry; layoutRows adds the selected one to its item and places
	 * it below details.
	 */
	public Row[] scoreRows = null;
	/**
	 * Separator sprites, 128 by 1, one per entry; each is attached to its item and kept at the
	 * item's bottom edge.
	 */
	public Sprite[] separators = null;
	/**
	 * One text per slot, read in initialize from resource entries 54 through 60.
	 */
	public TextBuffer[] titles = new TextBuffer[7];

	/**
	 * GameUtil.indexAt maps a list position to a game.tiles index, which keys every per-entry
	 * array.
	 */
	public DataSource model = null;

	// ===========================================================
	// Constructors
	// ===========================================================

	public MenuScreen(final int id, final int columns, final DataSource model) {
		super(id, columns);
		this.nameRows = null;
		this.descriptionRows = null;
		this.scoreRows = null;
		this.separators = null;
		this.model = model;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public void initialize() {
		super.initialize();
		// Every slot's capacity is set to the full entry count, because the group lookup in
		// loadItems could send all entries to the same slot.
		for (int i = 0; i < 7; i++) {
			this.titles[i] = GameUtil.getText(GameUtil.getResource(-2143682462), 54 + i);

			this.slots[i] = GameUtil.getList(GameUtil.getResource(786456), 10 + i);
			GameUtil.setCapacity(GameUtil.count(this.model.entries), this.slots[i]);
		}

		this.marker = GameUtil.getIcon(GameUtil.getResource(786456), 1);

		// The selected view and the highlight are single shared objects; layoutRows moves them to
		// whichever item is selected.
		this.selectedView = GameUtil.getWidget(GameUtil.getResource(786456), 8);

		this.highlight = GameUtil.getSprite(GameUtil.getResource(786456), 9);
	}

	@Override
	public void loadItems() {
		super.loadItems();

		// With zero entries no slot receives an item, and so no slot is enabled below.
		final int total = GameUtil.count(this.model.entries);

		// row containers, one place per game tile
		this.nameRows = new Row[GameUtil.getGame().tiles.length];
		this.descriptionRows = new Row[GameUtil.getGame().tiles.length];
		this.scoreRows = new Row[GameUtil.getGame().tiles.length];
		this.separators = new Sprite[GameUtil.getGame().tiles.length];

		for (int i = 0; i < this.nameRows.length; i++) {
			this.nameRows[i] = null;
		}
		for (int i = 0; i < this.descriptionRows.length; i++) {
			this.descriptionRows[i] = null;
		}
		for (int i = 0; i < this.scoreRows.length; i++) {
			this.scoreRows[i] = null;
		}

		for (int i = 0; i < this.separators.length; i++) {
			this.separators[i] = null;
		}

		// rows for the list
		for (int i = 0; i < total; i++) {
			final Game game = GameUtil.getGame();
			// each entry's rows are stored under the index that picked its tile from game.tiles
			final int tileIndex = GameUtil.indexAt(i, this.model);
			Tile tile = game.tiles[tileIndex];

			final TextBuffer name = new TextBuffer(tile.name);
			final Row nameRow = new Row();
			final TextBuffer description = new TextBuffer(tile.description);
			final Row descriptionRow = new Row();
			final Row scoreRow = new Row();

			int score = GameUtil.getProgress().scores[tile.index];

			// The nine-character field is blanked first, so writeNumber's digits are the only
			// non-blank content.
			final short[] scoreDigits = new short[9];
			GameUtil.fillBlank(scoreDigits, 9);
			GameUtil.writeNumber(scoreDigits, score);

			int stars = GameUtil.getProgress().stars[tile.index];

			// The first positions, one per star, get character 8308 and the rest up to position 5
			// get 8321; for example, 3 stars give three 8308s followed by two 8321s. The loops
			// assume stars is between 0 and 5.
			final TextBuffer marks = new TextBuffer("     ");
			for (int s = 0; s < stars; s++) {
				marks.chars[s] = 8308;
			}
			for (int s = stars; s < 5; s++) {
				marks.chars[s] = 8321;
			}

			TextBuffer scoreText;

			// the score is only prefixed when there is one
			if (score == 0) {
				scoreText = new TextBuffer(marks);
			} else {
				// A nonzero score gives the number field, one space, then the five marks.
				scoreText = new TextBuffer(scoreDigits);
				GameUtil.append(" ", scoreText);
				GameUtil.append(marks.chars, scoreText);
			}

			// The sprite starts at y 13; loadItems later moves it to one pixel above the bottom of
			// its item.
			final Sprite separator = new Sprite();
			GameUtil.setImage(GameUtil.getImage(GameUtil.getResource(753687), 0), separator);
			GameUtil.setSize((short) 128, (short) (1), separator);
			GameUtil.setPosition((short) 0, (short) (13), separator);

			GameUtil.wrapText(name, this.font, 125);

			// The rows are detached from any parent first, so each one starts free before
			// layoutRows attaches it.
			GameUtil.setParent((Component) null, (Widget) nameRow);
			GameUtil.setParent((Component) null, (Widget) descriptionRow);
			GameUtil.setParent((Component) null, (Widget) scoreRow);

			GameUtil.setText(name, true, nameRow);
			GameUtil.setText(description, true, descriptionRow);
			GameUtil.setText(scoreText, true, scoreRow);

			// The score row is fixed to width 125 and one font line, so it never wraps.
			GameUtil.setSize((short) (125), (short) GameUtil.getFontHeight(this.font), scoreRow);

			this.nameRows[tileIndex] = nameRow;
			this.descriptionRows[tileIndex] = descriptionRow;
			this.scoreRows[tileIndex] = scoreRow;
			this.separators[tileIndex] = separator;
		}

		GameUtil.setSize((short) (125), (short) GameUtil.getFontHeight(this.font), this.caption);

		GameUtil.setSize((short) (125), (short) GameUtil.getFontHeight(this.font), this.details);

		for (int i = 0; i < GameUtil.count(this.model.entries); i++) {
			final Game game = GameUtil.getGame();
			final int tileIndex = GameUtil.indexAt(i, this.model);
			Tile tile = game.tiles[tileIndex];

			// A locked tile is skipped unless feature 21 of the app state is enabled. A skipped
			// tile gets no Item, but its rows built above stay in the arrays.
			if (!(tile.locked) || (GameUtil.host.app.state.features[21].isEnabled())) {
				GameUtil.registerText(new TextBuffer(tile.name));
				boolean hasActiveSlot = false;
				// The search goes through slots 0 to 6 and stops at the first match. For example,
				// group '2' (value 50) matches at k 2; a group outside '0' to '6' puts the tile in
				// no slot.
				int k = 0;
				byte group = tile.group;
				do {
					// the group is stored as the digit character of the slot
					if (group == ((byte) (48 + k))) {
						hasActiveSlot = true;

						final Slot slot = this.slots[k];
						final int count = slot.count;

						Item item = new Item();
						// count == 0 is true only for the first item inserted into a slot, so only
						// that item is bound with the flag set.
						GameUtil.bindItem(item, tile, (count == 0), this);

						// number stores the tile index plus one; layoutRows subtracts one and uses
						// the result as a game.tiles index.
						item.number = (short) (tile.index + 1);
						GameUtil.setSize((short) (128), (short) (48), item);
						GameUtil.setVisible(true, item);
						item.anchor = 12;

						GameUtil.attachSprite(item, this.separators[tileIndex]);
						// With the item height of 48, the separator lands at y 47.
						GameUtil.setPosition((short) 0, (short) (item.height - 1), this.separators[tileIndex]);

						// Inserting at the current count appends, so items keep the order of the
						// model.
						GameUtil.insertItem(slot, item, count);
					}
				} while (++k < 7 && !hasActiveSlot);
			}
		}

		// Only slots that received at least one item are enabled and given a 128 by 112 view;
		// empty slots stay disabled.
		for (int i = 0; i < 7; i++) {
			if (this.slots[i].count > 0) {
				GameUtil.enableSlot(i, this);
				GameUtil.setSize((short) (128), (short) 112, this.slots[i].view);
			}
		}

		layoutRows();
	}

	@Override
	public void layoutRows() {

		final Loadable list = GameUtil.findList(this.panel.current, this);

		final int selected = list.selected;
		// If the selection is negative or past the end, binding and placement are skipped, but
		// refresh and the sizing pass below still run.
		if ((selected >= 0) && (selected < list.count)) {

			for (int i = 0; i < list.count; i++) {
				final Item item = GameUtil.itemAt(i, list);
				Tile tile = GameUtil.getGame().tiles[item.number - 1];

				if (i == selected) {
					GameUtil.bindItem(item, tile, true, this);

					int row = tile.index;

					// Whatever row details held for the previous selection is detached first.
					// details is then moved under the newly selected item.
					if (GameUtil.childCount(this.details) > 0) {
						final Widget child = GameUtil.childAt(0, this.details);
						if (child != null) {
							GameUtil.setParent((Component) null, child);
						}
					}
					GameUtil.setParent((Component) item, (Widget) this.details);

					GameUtil.addRow(this.details, this.descriptionRows[row]);
					GameUtil.setFont(this.font, this.descriptionRows[row]);
					// The width comes from the row's own insets[0], and the height is one font
					// line.
					GameUtil.setSize((this.descriptionRows[row].insets[0]), (short) GameUtil.getFontHeight(this.font), this.descriptionRows[row]);

					GameUtil.addRow(item, this.scoreRows[row]);
					GameUtil.setFont(this.font, this.scoreRows[row]);
				}

				else {

					// deactivate the other rows
					GameUtil.bindItem(item, tile, false, this);

					// An unselected item with five or more children loses its second-to-last
					// child; with exactly five children, child 3 is detached.
					if (GameUtil.childCount(item) >= 5) {
						GameUtil.setParent((Component) null, GameUtil.childAt((GameUtil.childCount(item) - 2), item));
					}
				}
			}

			GameUtil.attachWidget(GameUtil.itemAt(selected, list), this.selectedView);

			final int row = GameUtil.getGame().tiles[GameUtil.itemAt(selected, list).number - 1].index;

			GameUtil.attachSprite(GameUtil.itemAt(selected, list), this.highlight);

			// The first item is laid out 4 pixels higher and without the highlight: caption y 4
			// instead of 8, details 15 instead of 19, score row 26 instead of 30, and the selected
			// view at y 0 instead of 4.
			if (selected == 0) {
				GameUtil.setPosition((short) (3), (short) (4), this.caption);
				GameUtil.setPosition((short) (3), (short) (15), this.details);
				GameUtil.setPosition((short) (3), (short) (26), this.scoreRows[row]);
				GameUtil.setPosition(this.selectedView.x, (short) 0, this.selectedView);
				GameUtil.setVisible(false, this.highlight);
			} else {
				GameUtil.setPosition((short) (3), (short) (8), this.caption);
				GameUtil.setPosition((short) (3), (short) (19), this.details);
				GameUtil.setPosition((short) (3), (short) (30), this.scoreRows[row]);
				GameUtil.setPosition(this.selectedView.x, (short) 4, this.selectedView);
				GameUtil.setPosition(this.highlight.x, (short) 3, this.highlight);
				GameUtil.setVisible(true, this.highlight);
			}
			// Reparenting to its current parent and invalidating forces the selected view to
			// redraw at its new place.
			GameUtil.setParent(this.selectedView, this.selectedView.parent);
			GameUtil.invalidate(this.selectedView);
		}

		refresh(true);

		// The list is looked up again after refresh, and the sizing below uses that fresh count
		// and selection.
		final Loadable refreshed = GameUtil.findList(this.panel.current, this);
		final int count = refreshed.count;
		final int refreshedSelected = refreshed.selected;
		Item item;

		// Heights are 44 for a selected first or last item, 48 for a selected middle item, and 13
		// for all others. The item just above the selection also has its child 1 hidden.
		for (int i = 0; i < count; i++) {
			item = GameUtil.itemAt(i, refreshed);

			// first slot
			if ((i == refreshedSelected) && (i == 0)) {
				GameUtil.setSize((short) 128, (short) 44, item);
				GameUtil.setPosition((short) (0), (short) (39),
						GameUtil.childAt(2, GameUtil.itemAt(i, refreshed)));
				GameUtil.setVisible(true, GameUtil.childAt(2, GameUtil.itemAt(i, refreshed)));
			}
			// last slot
			else if ((i == refreshedSelected) && (i == (count - 1))) {
				GameUtil.setSize((short) 128, (short) 44, item);
				GameUtil.setPosition((short) (0), (short) (43),
						GameUtil.childAt(2, GameUtil.itemAt(i, refreshed)));
				GameUtil.setVisible(true, GameUtil.childAt(2, GameUtil.itemAt(i, refreshed)));
			}
			// slot above the selected slot
			else if (i == (refreshedSelected - 1)) {
				GameUtil.setSize((short) 128, (short) 13, item);
				GameUtil.setVisible(false, GameUtil.childAt(1, GameUtil.itemAt(i, refreshed)));
			}
			// selected middle slot
			else if (i == refreshedSelected) {
				GameUtil.setSize((short) 128, (short) 48, item);
				GameUtil.setPosition((short) (0), (short) (43),
						GameUtil.childAt(2, GameUtil.itemAt(i, refreshed)));
				GameUtil.setVisible(true, GameUtil.childAt(2, GameUtil.itemAt(i, refreshed)));
			} else {
				GameUtil.setSize((short) 128, (short) 13, item);
				GameUtil.setPosition((short) (0), (short) (12),
						GameUtil.childAt(1, GameUtil.itemAt(i, refreshed)));
				GameUtil.setVisible(true, GameUtil.childAt(1, GameUtil.itemAt(i, refreshed)));
			}

			// stack each row below the previous one
			if (i > 0) {
				GameUtil.setPosition((short) (0), (short) ((GameUtil.itemAt(i - 1, refreshed)).y + (GameUtil.itemAt(i - 1,
						refreshed)).height), item);
			}
		}

		// Scrolling is updated only after every height and position is final.
		GameUtil.updateScroll(this);

		super.layoutRows();
	}

	@Override
	public void refresh(final boolean visible) {
		// The current list's visibility follows the argument, while the superclass always receives
		// false.
		GameUtil.setVisible(visible, GameUtil.findList(this.panel.current, this));
		super.refresh(false);
	}


	@Override
	public void release() {
		// nameRows is null if loadItems never ran or release already ran, so a repeated release only
		// reaches super.release.
		if (this.nameRows != null) {
			for (int i = 0; i < this.panel.count; i++) {
				this.titles[i] = null;
			}

			final int total = GameUtil.count(this.model.entries);
			// Each row and sprite is detached before its slot is cleared. This assumes the model
			// still holds the entries loadItems built rows for.
			for (int n = 0; n < total; n++) {
				final int i = GameUtil.indexAt(n, this.model);
				GameUtil.setParent((Component) null, (Widget) this.nameRows[i]);
				GameUtil.setParent((Component) null, (Widget) this.descriptionRows[i]);
				GameUtil.setParent((Component) null, (Widget) this.scoreRows[i]);
				GameUtil.setParent((Component) null, (Widget) this.separators[i]);
				this.nameRows[i] = null;
				this.descriptionRows[i] = null;
				this.scoreRows[i] = null;
				this.separators[i] = null;
			}

			this.nameRows = null;
			this.descriptionRows = null;
			this.scoreRows = null;
			this.separators = null;
		}

		super.release();
	}
}
