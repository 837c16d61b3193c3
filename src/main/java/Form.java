/**
 * Base of the game's forms: its panels and parts, the intro that opens it and the outro that
 * closes it, run on the form's own clock, time, in milliseconds.
 */
public class Form {

	// ===========================================================
	// Fields
	// ===========================================================

	public int layoutId;
	public int styleId;
	public Panel topPanel = null;
	public Panel bottomPanel = null;
	public Component topIcon = null;
	public Component bottomIcon = null;
	public Animation intro = null;
	public Animation outro = null;
	public Info counter = null;
	public Button[] buttons = new Button[17];
	public Button[] groups = new Button[12];
	public int time = 0;
	/**
	 * Whether the form is on the screen, from show to hide.
	 */
	public boolean shown = false;

	// ===========================================================
	// Methods
	// ===========================================================

	public void loadAssets() {
		for (int i = 0; i < this.groups.length; i++) {
			this.groups[i] = new Button();
		}
	}

	public void pause() {
	}

	/**
	 * Ends the intro and starts the form's content.
	 */
	public void resume() {
		this.intro.start = -1;
		this.start();
	}

	public void show() {
		this.shown = true;
		this.outro.start = -1;
		this.intro.play(this.time);
	}

	public void hide() {
		this.shown = false;
	}

	public void start() {
	}

	/**
	 * One frame: state milliseconds pass and the running animation goes on; a key, input, on the
	 * opened form starts the outro.
	 */
	public void update(final int state, final int input) {
		this.time += state;
		if (GameUtil.isActive(this.intro, this.time)) {
			this.intro.advance(this.time, state);
		} else if (GameUtil.isActive(this.outro, this.time)) {
			this.outro.advance(this.time, state);
		}
		if ((input != 0) && GameUtil.isOpened(this)) {
			this.outro.play(this.time);
		}
	}
}
