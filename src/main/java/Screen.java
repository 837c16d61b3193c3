/**
 * Base of the game's menu screens: seven slot lists, each enabled one a tab of the panel, and the
 * shared parts a selected item shows.
 */
import javax.microedition.lcdui.Font;

public class Screen {

	// ===========================================================
	// Fields
	// ===========================================================

	public int id;
	public int columns;
	public Slot[] slots = new Slot[7];
	public Sprite marker = null;
	public Widget selectedView = null;
	public Sprite highlight = null;
	public Font font = null;
	public Component caption = null;
	public Component details = null;
	public Panel panel = null;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Screen(final int id, final int columns) {
		super();
		this.id = id;
		this.columns = columns;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void initialize() {
		this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		this.caption = new Component();
		this.details = new Component();
		this.panel = new Panel();
	}

	/**
	 * Starts from empty lists and no tabs, at the first tab's first item.
	 */
	public void loadItems() {
		for (int i = 0; i < this.slots.length; i++) {
			this.slots[i].children.removeAllElements();
			this.slots[i].count = 0;
			this.slots[i].selected = 0;
			GameUtil.setParent((Component) null, (Widget) this.slots[i].view);
		}
		this.panel.count = 0;
		this.panel.current = 0;
	}

	public void layoutRows() {
	}

	public void refresh(final boolean visible) {
		GameUtil.invalidate(this.panel);
	}

	public void release() {
	}
}
