/**
 * The canvas the game runs on: its frame loop updates the App's StatusPanel while it is shown, it
 * draws the panel and the menu screen the panel's timer brings up, and it takes the keys.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class Host extends Canvas implements Runnable {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int FRAME = 40;

	// ===========================================================
	// Fields
	// ===========================================================

	public App app;
	/**
	 * The menu screen on show, null until the panel's timer brings it up.
	 */
	public MenuScreen screen = null;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Host(final App app) {
		super();
		this.app = app;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public void run() {
		long last = System.currentTimeMillis();
		// a canvas that a new start of the App replaced stops here
		while ((GameUtil.host == this) && this.app.panel.shown) {
			final long now = System.currentTimeMillis();
			synchronized (this) {
				this.app.panel.update((int) (now - last), 0);
			}
			last = now;
			this.repaint();
			try {
				Thread.sleep(FRAME);
			} catch (InterruptedException e) {}
		}
		this.repaint();
	}

	/**
	 * While the panel is shown a key is its input; after it, the arrows move through the menu and
	 * the scrollers take their keys.
	 */
	protected synchronized void keyPressed(final int keyCode) {
		if (this.app.panel.shown) {
			this.app.panel.update(0, keyCode);
		} else if (this.screen != null) {
			final Panel tabs = this.screen.panel;
			final Loadable list = GameUtil.findList(tabs.current, this.screen);
			final int action = this.getGameAction(keyCode);
			if ((action == UP) || (action == DOWN)) {
				list.selected = Math.max(0, Math.min(list.count - 1, list.selected + ((action == UP) ? -1 : 1)));
				this.screen.layoutRows();
			} else if ((action == LEFT) || (action == RIGHT)) {
				tabs.current = Math.max(0, Math.min(tabs.count - 1, tabs.current + ((action == LEFT) ? -1 : 1)));
				this.screen.layoutRows();
			}
			for (int i = 0; i < this.app.scrollers.length; i++) {
				final KeyScroller scroller = this.app.scrollers[i];
				for (int k = 0; k < scroller.keys.length; k++) {
					if (scroller.keys[k] == keyCode) {
						scroller.handleKey(keyCode);
					}
				}
			}
		}
		this.repaint();
	}

	protected void paint(final Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.setColor(0);
		if (this.screen != null) {
			final Loadable list = GameUtil.findList(this.screen.panel.current, this.screen);
			for (int i = 0; i < this.screen.slots.length; i++) {
				final TextBuffer title = this.screen.titles[i];
				if ((this.screen.slots[i] == list) && (title != null)) {
					g.drawString(GameUtil.toJavaString(title, 0, GameUtil.length(title.chars)), 2, 2, Graphics.TOP | Graphics.LEFT);
				}
			}
			this.paint(g, list.parent);
		}
		final StatusPanel panel = this.app.panel;
		if (panel.shown) {
			// the panels slide in with the intro and out with the outro
			final Animation slide = GameUtil.isActive(panel.outro, panel.time) ? panel.outro : panel.intro;
			final int left = Math.max(0, slide.length - slide.position);
			final int shift = panel.topPanel.height * ((slide == panel.outro) ? slide.length - left : left) / slide.length;
			g.translate(0, -shift);
			this.paint(g, panel.topPanel);
			g.translate(0, 2 * shift);
			this.paint(g, panel.bottomPanel);
			g.translate(0, -shift);
			this.paint(g, panel.menu);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Draws the widget and, clipped to its bounds, its children; a list is drawn at the scroll
	 * offset.
	 */
	private void paint(final Graphics g, final Widget widget) {
		if ((widget == null) || !widget.visible) {
			return;
		}
		final int x = widget.x;
		final int y = widget.y + ((widget instanceof Loadable) ? this.app.state.scroll.offset : 0);
		g.translate(x, y);
		if (widget instanceof Row) {
			g.setFont(((Row) widget).font);
			GameUtil.drawText(g, (Row) widget);
		} else if (widget instanceof Sprite) {
			g.drawImage(((Sprite) widget).image, 0, 0, Graphics.TOP | Graphics.LEFT);
		} else if (widget instanceof Component) {
			final int cx = g.getClipX();
			final int cy = g.getClipY();
			final int cw = g.getClipWidth();
			final int ch = g.getClipHeight();
			if (widget instanceof Panel) {
				g.drawRect(0, 0, widget.width - 1, widget.height - 1);
			}
			if (widget instanceof DataHolder) {
				g.drawString(String.valueOf(((DataHolder) widget).info.value), 0, 0, Graphics.TOP | Graphics.LEFT);
			}
			if (!(widget instanceof Loadable)) {
				g.clipRect(0, 0, widget.width, widget.height);
			}
			final Component component = (Component) widget;
			for (int i = 0; i < GameUtil.childCount(component); i++) {
				this.paint(g, GameUtil.childAt(i, component));
			}
			g.setClip(cx, cy, cw, ch);
		} else {
			g.drawRect(0, 0, widget.width - 1, widget.height - 1);
		}
		g.translate(-x, -y);
	}
}
