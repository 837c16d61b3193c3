/**
 * The MIDlet the phone runs: it builds the game's canvas, state, status panel, menu screen and key
 * scrollers, shows the status panel and starts the frame loop.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class App extends MIDlet {

	// ===========================================================
	// Fields
	// ===========================================================

	public State state = null;
	public StatusPanel panel = null;
	public MenuScreen screen = null;
	public KeyScroller[] scrollers = null;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	protected void startApp() {
		GameUtil.host = new Host(this);
		this.state = new State();
		this.state.scroll.touchEnabled = GameUtil.host.hasPointerEvents();

		this.panel = new StatusPanel();
		this.panel.timer = new Timer();
		this.panel.loadAssets();
		this.panel.show();

		final DataSource model = new DataSource();
		final Tile[] tiles = GameUtil.getGame().tiles;
		for (int i = 0; i < tiles.length; i++) {
			model.entries.items.addElement(tiles[i]);
		}
		this.screen = new MenuScreen(0, 1, model);
		this.screen.initialize();
		this.screen.loadItems();
		this.panel.timer.screen = this.screen;

		// * scrolls the list back toward its top, # on toward its end with a sound
		final KeyScroller up = new KeyScroller();
		up.state = 31;
		up.keys = new int[] { Canvas.KEY_STAR };
		final KeyScroller down = new SoftKeyScroller();
		down.state = 30;
		down.keys = new int[] { Canvas.KEY_POUND };
		this.scrollers = new KeyScroller[] { up, down };

		Display.getDisplay(this).setCurrent(GameUtil.host);
		new Thread(GameUtil.host).start();
	}

	protected void pauseApp() {
		this.panel.pause();
	}

	protected void destroyApp(final boolean unconditional) {
		this.screen.release();
	}
}
