/**
 * The game's static helpers, each taking its target last, over text, the widget tree, the menu
 * and form models, the data files in the resources and the saved game; host is the canvas the game
 * runs on.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameUtil {

	// ===========================================================
	// Constants
	// ===========================================================

	/**
	 * The RecordStore that holds the saved game.
	 */
	public static final String SAVE_STORE = "save";

	// ===========================================================
	// Fields
	// ===========================================================

	public static Host host = null;
	private static final Hashtable resources = new Hashtable();
	private static final ObjectPool texts = new ObjectPool();
	private static Game game = null;

	// ===========================================================
	// Text
	// ===========================================================

	/**
	 * The count of characters before the first 0.
	 */
	public static int length(final short[] chars) {
		int n = 0;
		while ((n < chars.length) && (chars[n] != 0)) {
			n++;
		}
		return n;
	}

	public static String toJavaString(final TextBuffer text, final int start, final int length) {
		final char[] out = new char[length];
		for (int i = 0; i < length; i++) {
			out[i] = (char) text.chars[start + i];
		}
		return new String(out);
	}

	public static void append(final String more, final TextBuffer text) {
		append(new TextBuffer(more).chars, text);
	}

	public static void append(final short[] more, final TextBuffer text) {
		final int n = length(text.chars);
		final int m = length(more);
		final short[] chars = new short[n + m];
		System.arraycopy(text.chars, 0, chars, 0, n);
		System.arraycopy(more, 0, chars, n, m);
		text.chars = chars;
	}

	public static void fillBlank(final short[] chars, final int length) {
		for (int i = 0; i < length; i++) {
			chars[i] = 0;
		}
	}

	public static void writeNumber(final short[] chars, final int number) {
		final String digits = String.valueOf(number);
		for (int i = 0; i < digits.length(); i++) {
			chars[i] = (short) digits.charAt(i);
		}
	}

	/**
	 * Keeps the texts of the shown tiles in the game's text pool.
	 */
	public static void registerText(final TextBuffer text) {
		texts.items.addElement(text);
	}

	/**
	 * Turns spaces into line breaks so that no line is wider than width, where a space allows it.
	 */
	public static void wrapText(final TextBuffer text, final Font font, final int width) {
		final String s = toJavaString(text, 0, length(text.chars));
		int start = 0;
		int space = -1;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ') {
				space = i;
			} else if ((space >= start) && (font.substringWidth(s, start, i + 1 - start) > width)) {
				text.chars[space] = '\n';
				start = space + 1;
			}
		}
	}

	public static int getFontHeight(final Font font) {
		return font.getHeight();
	}

	/**
	 * Draws the row's lines when g is given; returns the width of the widest.
	 */
	public static short drawText(final Graphics g, final Row row) {
		final String s = toJavaString(row.text, 0, length(row.text.chars));
		int widest = 0;
		int start = 0;
		for (int line = 0; start <= s.length(); line++) {
			int end = s.indexOf('\n', start);
			if (end < 0) {
				end = s.length();
			}
			widest = Math.max(widest, row.font.substringWidth(s, start, end - start));
			if (g != null) {
				g.drawSubstring(s, start, end - start, 0, line * row.font.getHeight(), Graphics.TOP | Graphics.LEFT);
			}
			start = end + 1;
		}
		return (short) widest;
	}

	// ===========================================================
	// Widget tree
	// ===========================================================

	/**
	 * A null parent detaches the child; a new parent appends it; its own parent keeps its place.
	 */
	public static void setParent(final Component parent, final Widget child) {
		if (child.parent != parent) {
			if (child.parent != null) {
				child.parent.children.removeElement(child);
			}
			if (parent != null) {
				parent.children.addElement(child);
			}
			child.parent = parent;
		}
	}

	public static void setParent(final Widget child, final Component parent) {
		setParent(parent, child);
	}

	private static void insert(final Component parent, final Widget child, final int index) {
		setParent((Component) null, child);
		parent.children.insertElementAt(child, index);
		child.parent = parent;
	}

	public static int childCount(final Component parent) {
		return parent.children.size();
	}

	public static Widget childAt(final int index, final Component parent) {
		return (index < parent.children.size()) ? (Widget) parent.children.elementAt(index) : null;
	}

	public static void setSize(final short width, final short height, final Widget widget) {
		widget.width = width;
		widget.height = height;
	}

	public static void setPosition(final short x, final short y, final Widget widget) {
		widget.x = x;
		widget.y = y;
	}

	public static void setVisible(final boolean visible, final Widget widget) {
		widget.visible = visible;
	}

	public static void invalidate(final Widget widget) {
		host.repaint();
	}

	public static void addRow(final Component parent, final Row row) {
		setParent(parent, row);
	}

	public static void attachSprite(final Component parent, final Sprite sprite) {
		setParent(parent, sprite);
	}

	public static void attachWidget(final Component parent, final Widget widget) {
		setParent(parent, widget);
	}

	public static void setText(final TextBuffer text, final boolean measure, final Row row) {
		row.text = text;
		if (measure) {
			row.insets[0] = drawText(null, row);
		}
	}

	public static void setFont(final Font font, final Row row) {
		row.font = font;
		row.insets[0] = drawText(null, row);
	}

	public static void setImage(final Image image, final Sprite sprite) {
		sprite.image = image;
	}

	// ===========================================================
	// Menu screen
	// ===========================================================

	public static void setCapacity(final int capacity, final Slot slot) {
		slot.children.ensureCapacity(capacity);
	}

	public static void insertItem(final Slot slot, final Item item, final int index) {
		insert(slot, item, index);
		slot.count++;
	}

	public static Item itemAt(final int index, final Loadable list) {
		return (Item) childAt(index, list);
	}

	/**
	 * The slot becomes the panel's next tab.
	 */
	public static void enableSlot(final int slot, final Screen screen) {
		attachWidget(screen.panel, screen.slots[slot].view);
		screen.panel.count++;
	}

	/**
	 * The list shown at the tab; an empty list where there is no such tab.
	 */
	public static Loadable findList(final int tab, final Screen screen) {
		final Widget view = childAt(tab, screen.panel);
		return (view == null) ? new Loadable() : (Loadable) childAt(0, (Component) view);
	}

	/**
	 * Moves the scroll offset just enough to show the whole selected item in its view.
	 */
	public static void updateScroll(final Screen screen) {
		final Loadable list = findList(screen.panel.current, screen);
		final Item item = itemAt(list.selected, list);
		if (item != null) {
			final Scroll scroll = host.app.state.scroll;
			if ((item.y + scroll.offset) < 0) {
				scroll.offset = -item.y;
			} else if ((item.y + item.height + scroll.offset) > list.parent.height) {
				scroll.offset = list.parent.height - item.y - item.height;
			}
		}
	}

	/**
	 * Selected, the item shows the caption, holding the tile's name row, as child 0 and the
	 * details as child 1; otherwise it shows the name row as child 0, without caption and details.
	 */
	public static void bindItem(final Item item, final Tile tile, final boolean selected, final MenuScreen screen) {
		final Row name = screen.nameRows[tile.index];
		if (selected) {
			final Widget shown = childAt(0, screen.caption);
			if (shown != null) {
				setParent((Component) null, shown);
			}
			setPosition((short) 0, (short) 0, name);
			addRow(screen.caption, name);
			insert(item, screen.caption, 0);
			insert(item, screen.details, 1);
		} else {
			if (screen.caption.parent == item) {
				setParent((Component) null, (Widget) screen.caption);
			}
			if (screen.details.parent == item) {
				setParent((Component) null, (Widget) screen.details);
			}
			setPosition((short) 3, (short) 0, name);
			insert(item, name, 0);
		}
	}

	public static int count(final ObjectPool entries) {
		return entries.items.size();
	}

	/**
	 * The game.tiles index of the tile at the list position.
	 */
	public static int indexAt(final int position, final DataSource source) {
		return ((Tile) source.entries.items.elementAt(position)).index;
	}

	/**
	 * The tiles, read once from /tiles: a line each, "group locked name|description".
	 */
	public static Game getGame() {
		if (game == null) {
			final Vector lines = readLines("/tiles");
			game = new Game();
			game.tiles = new Tile[lines.size()];
			for (int i = 0; i < game.tiles.length; i++) {
				final String[] f = fields((String) lines.elementAt(i), 3);
				final Tile tile = new Tile();
				tile.group = (byte) f[0].charAt(0);
				tile.locked = f[1].equals("1");
				tile.name = f[2].substring(0, f[2].indexOf('|'));
				tile.description = f[2].substring(f[2].indexOf('|') + 1);
				tile.index = i;
				game.tiles[i] = tile;
			}
		}
		return game;
	}

	/**
	 * Each tile's score and star count from the saved game, zeros without a valid one.
	 */
	public static Progress getProgress() {
		final Progress progress = new Progress(getGame().tiles.length);
		final SaveRecord save = new SaveRecord(new TextBuffer(SAVE_STORE), (byte) 0, 0);
		for (int i = 0; save.valid && (i < progress.scores.length); i++) {
			progress.scores[i] = readInt(save);
			progress.stars[i] = readInt(save);
		}
		return progress;
	}

	// ===========================================================
	// Form
	// ===========================================================

	public static boolean isActive(final Animation animation, final int time) {
		return (animation.start >= 0) && (animation.start <= time);
	}

	/**
	 * The intro has run through and the outro has not begun.
	 */
	public static boolean isOpened(final Form form) {
		return (form.intro.position >= form.intro.length) && (form.outro.start < 0);
	}

	public static boolean isClosed(final Form form) {
		return (form.outro.start >= 0) && (form.outro.position >= form.outro.length);
	}

	public static void schedule(final Timer timer) {
		host.screen = timer.screen;
		host.repaint();
	}

	public static void setValue(final int value, final Info info) {
		info.value = value;
	}

	/**
	 * Sums the stars of every tile into total.
	 */
	public static Progress getSummary(final Progress progress) {
		progress.total = 0;
		for (int i = 0; i < progress.stars.length; i++) {
			progress.total += progress.stars[i];
		}
		return progress;
	}

	public static void setButton(final Button button, final Button group) {
		setImage(button.image, group);
	}

	// ===========================================================
	// Resources
	// ===========================================================

	/**
	 * The entries of /res/ID, read once. A line each: "entry kind ...", where kind t is a text,
	 * p an Integer, a an Animation of that length and e an Event of that code; the other kinds are
	 * widgets, "entry kind parent x y width height [text]", parent 0 for none: W Widget, C
	 * Component, P Panel, M Menu, N DataHolder, L Slot (the bounds its view's), S Sprite and
	 * B Button (a blank image of their size). A widget's text is a Row inside it.
	 */
	public static Hashtable getResource(final int id) {
		Hashtable res = (Hashtable) resources.get(new Integer(id));
		if (res == null) {
			res = new Hashtable();
			final Vector lines = readLines("/res/" + id);
			for (int i = 0; i < lines.size(); i++) {
				final String[] f = fields((String) lines.elementAt(i), 3);
				final char kind = f[1].charAt(0);
				Object entry;
				if (kind == 't') {
					entry = new TextBuffer(f[2]);
				} else if (kind == 'p') {
					entry = new Integer(Integer.parseInt(f[2]));
				} else if (kind == 'a') {
					final Animation animation = new Animation();
					animation.length = Integer.parseInt(f[2]);
					entry = animation;
				} else if (kind == 'e') {
					final Event event = new Event();
					event.code = Integer.parseInt(f[2]);
					entry = event;
				} else {
					final Widget widget = (kind == 'C') ? new Component() : (kind == 'P') ? new Panel()
							: (kind == 'M') ? new Menu() : (kind == 'N') ? new DataHolder() : (kind == 'L') ? new Slot()
							: (kind == 'S') ? new Sprite() : (kind == 'B') ? (Widget) new Button() : new Widget();
					final Widget box = (widget instanceof Slot) ? ((Slot) widget).view : widget;
					final int[] v = new int[5];
					final String text = numbers(f[2], v)[5];
					setPosition((short) v[1], (short) v[2], box);
					setSize((short) v[3], (short) v[4], box);
					if (v[0] != 0) {
						setParent((Component) res.get(new Integer(v[0])), widget);
					}
					if (widget instanceof Sprite) {
						((Sprite) widget).image = Image.createImage(v[3], v[4]);
					}
					if (text != null) {
						final Row row = new Row();
						setText(new TextBuffer(text), true, row);
						addRow((Component) widget, row);
					}
					entry = widget;
				}
				res.put(new Integer(Integer.parseInt(f[0])), entry);
			}
			resources.put(new Integer(id), res);
		}
		return res;
	}

	public static TextBuffer getText(final Hashtable res, final int id) {
		return (TextBuffer) res.get(new Integer(id));
	}

	public static Slot getList(final Hashtable res, final int id) {
		return (Slot) res.get(new Integer(id));
	}

	public static Sprite getIcon(final Hashtable res, final int id) {
		return getSprite(res, id);
	}

	public static Widget getWidget(final Hashtable res, final int id) {
		return (Widget) res.get(new Integer(id));
	}

	public static Sprite getSprite(final Hashtable res, final int id) {
		return (Sprite) res.get(new Integer(id));
	}

	public static Image getImage(final Hashtable res, final int id) {
		return getSprite(res, id).image;
	}

	public static Panel getPanel(final Hashtable res, final int id) {
		return (Panel) res.get(new Integer(id));
	}

	public static Component getComponent(final Hashtable res, final int id) {
		return (Component) res.get(new Integer(id));
	}

	public static Menu getMenu(final Hashtable res, final int id) {
		return (Menu) res.get(new Integer(id));
	}

	public static Animation getAnimation(final Hashtable res, final int id) {
		return (Animation) res.get(new Integer(id));
	}

	public static Info getInfo(final Hashtable res, final int id) {
		return ((DataHolder) res.get(new Integer(id))).info;
	}

	public static Button getButton(final Hashtable res, final int id) {
		return (Button) res.get(new Integer(id));
	}

	public static Event getEvent(final Hashtable res, final int id) {
		return (Event) res.get(new Integer(id));
	}

	public static Object getProperty(final int id, final Hashtable res) {
		return res.get(new Integer(id));
	}

	private static Vector readLines(final String path) {
		final Vector lines = new Vector();
		final StringBuffer line = new StringBuffer();
		try {
			final InputStream in = GameUtil.class.getResourceAsStream(path);
			for (int c = in.read(); c >= 0; c = in.read()) {
				if (c == '\n') {
					lines.addElement(line.toString());
					line.setLength(0);
				} else if (c != '\r') {
					line.append((char) c);
				}
			}
			in.close();
		} catch (IOException e) {}
		return lines;
	}

	/**
	 * The line's first count - 1 space-separated fields, then the rest of it; null past its end.
	 */
	private static String[] fields(final String line, final int count) {
		final String[] f = new String[count];
		int start = 0;
		for (int i = 0; (i < count) && (start <= line.length()); i++) {
			final int space = line.indexOf(' ', start);
			final int end = ((i == (count - 1)) || (space < 0)) ? line.length() : space;
			f[i] = line.substring(start, end);
			start = end + 1;
		}
		return f;
	}

	/**
	 * Reads the line's leading numbers into numbers; returns its fields, the rest last.
	 */
	private static String[] numbers(final String line, final int[] numbers) {
		final String[] f = fields(line, numbers.length + 1);
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = Integer.parseInt(f[i]);
		}
		return f;
	}

	// ===========================================================
	// Save record
	// ===========================================================

	/**
	 * The last record of the named store, read into buffer at offset, or into a new array when
	 * buffer is null; null when there is no such store or record.
	 */
	public static byte[] readRecord(final TextBuffer name, final byte[] buffer, final int offset, final boolean create) {
		try {
			final RecordStore store = RecordStore.openRecordStore(toJavaString(name, 0, length(name.chars)), create);
			try {
				final int id = store.getNextRecordID() - 1;
				final byte[] data = (buffer != null) ? buffer : new byte[offset + store.getRecordSize(id)];
				store.getRecord(id, data, offset);
				return data;
			} finally {
				store.closeRecordStore();
			}
		} catch (RecordStoreException e) {
			return null;
		}
	}

	/**
	 * The sum of the bytes, unsigned.
	 */
	public static long computeChecksum(final byte[] data, final int start, final int length) {
		long sum = 0;
		for (int i = start; i < (start + length); i++) {
			sum += data[i] & 0xFF;
		}
		return sum;
	}

	/**
	 * The big-endian int at the record's offset; the offset moves past it.
	 */
	public static int readInt(final SaveRecord record) {
		final byte[] d = record.data;
		final int o = record.offset;
		record.offset += 4;
		return (d[o] << 24) | ((d[o + 1] & 0xFF) << 16) | ((d[o + 2] & 0xFF) << 8) | (d[o + 3] & 0xFF);
	}

	// ===========================================================
	// Score table
	// ===========================================================

	/**
	 * Fills the table from /scores: the title, then lines of widths, heights and indices, then a
	 * line for each row of the grid.
	 */
	public static void loadScores(final ScoreTable table) {
		final Vector lines = readLines("/scores");
		table.title = new TextBuffer((String) lines.elementAt(0));
		numbers((String) lines.elementAt(1), table.widths);
		numbers((String) lines.elementAt(2), table.heights);
		numbers((String) lines.elementAt(3), table.indices);
		table.count = lines.size() - 4;
		for (int i = 0; i < table.count; i++) {
			numbers((String) lines.elementAt(4 + i), table.grid[i]);
		}
	}
}
