/**
 * Loads the panels, icons, menu, counter and intro and outro animations from resources; on touch
 * devices it also wires up twelve button groups. The counter starts at the progress summary total
 * plus two. pause hides the menu and, on touch devices, shows each group's parent; resume hides
 * those parents again, and start shows the menu. update drives the two animations. During the
 * intro it can jump ahead on non-touch devices, and it calls resume once the form is opened.
 * During the outro it schedules timer once past position 267 and hides the form once it is closed.
 */
public final class StatusPanel extends Form {

	// ===========================================================
	// Fields
	// ===========================================================

	public Timer timer = null;
	/**
	 * Set the first time the outro passes position 267, so timer is scheduled only once.
	 */
	public boolean timerScheduled = false;
	public Menu menu = null;

	// ===========================================================
	// Constructors
	// ===========================================================

	public StatusPanel() {
		super();
		this.layoutId = 8433;
		this.styleId = 967;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void loadAssets() {
		super.loadAssets();

		this.topPanel = GameUtil.getPanel(GameUtil.getResource(2392137), 74);
		this.topIcon = GameUtil.getComponent(GameUtil.getResource(2392137), 75);
		this.bottomPanel = GameUtil.getPanel(GameUtil.getResource(2392137), 76);
		this.bottomIcon = GameUtil.getComponent(GameUtil.getResource(2392137), 77);
		this.menu = GameUtil.getMenu(GameUtil.getResource(2457675), 1);
		this.intro = GameUtil.getAnimation(GameUtil.getResource(2392137), 79);
		this.counter = GameUtil.getInfo(GameUtil.getResource(2392137), 78);
		GameUtil.setValue(GameUtil.getSummary(GameUtil.getProgress()).total + 2, this.counter);
		this.outro = GameUtil.getAnimation(GameUtil.getResource(2392137), 145);
		

		if (GameUtil.host.app.state.scroll.touchEnabled) {
			// Seventeen frames come from entries 7 to 23, and every group below shares this same
			// array as its frames.
			for (int i = 0; i < 17; i++) {
				this.buttons[i] = GameUtil.getButton(GameUtil.getResource(2490444),
						7 + i);
			}
			for (int i = 0; i < 12; i++) {
				final Component comp = GameUtil.getComponent(
						GameUtil.getResource(2392137), 86 + i);
				// Group i's button image index is the value of property 133 + i, plus one.
				final int currentImage = 1 + ((Integer) GameUtil.getProperty(
						133 + i, GameUtil.getResource(2392137))).intValue();

				final Button button = GameUtil.getButton(GameUtil
						.getResource(2490444), currentImage);
				GameUtil.setVisible(true, comp);

				// Event entry 121 + i is pointed at group i with its state reset to 0.
				final Event event = GameUtil.getEvent(GameUtil.getResource(2392137), 121 + i);
				event.target = this.groups[i];
				event.state = 0;

				GameUtil.setButton(button, this.groups[i]);
				this.groups[i].frames = this.buttons;
				GameUtil.setParent(comp, this.groups[i]);
				// Reparenting to the same parent and invalidating forces the group to redraw after
				// its button and parent changed.
				GameUtil.setParent(this.groups[i], this.groups[i].parent);
				GameUtil.invalidate(this.groups[i]);

				GameUtil.setVisible(true, this.groups[i]);
				GameUtil.setPosition((short) 0, (short) 0, this.groups[i]);
			}
		}
	}

	@Override
	public void pause() {
		super.pause();

		GameUtil.setVisible(false, this.menu);

		if (GameUtil.host.app.state.scroll.touchEnabled) {
			for (int i = 0; i < 12; i++) {
				GameUtil.setVisible(true, this.groups[i].parent);
			}
		}
	}

	@Override
	public void resume() {
		super.resume();

		if (GameUtil.host.app.state.scroll.touchEnabled) {
			for (int i = 0; i < 12; i++) {
				GameUtil.setVisible(false, this.groups[i].parent);
			}
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void start() {
		GameUtil.setVisible(true, this.menu);
	}

	@Override
	public void update(final int state, final int input) {
		super.update(state, input);

		if (GameUtil.isActive(this.intro, this.time)) {
			if (!GameUtil.host.app.state.scroll.touchEnabled) {
				// skip the rest of the intro in one step
				if ((this.intro.position > 333) && (this.intro.position < 3967)) {
					// For example, a position of 1000 gives a delta of 667; the intro is set to
					// 3967, and advance(0, delta) is called with 667.
					final int delta = this.intro.position - 333;
					this.intro.position = 3967;
					this.intro.advance(0, delta);
				}
			}

			// Once the form reports opened, resume runs and the outro check is skipped for this
			// update.
			if (GameUtil.isOpened(this)) {
				this.resume();
				return;
			}
		} else if (GameUtil.isActive(this.outro, this.time)) {
			if (!this.timerScheduled) {
				if (this.outro.position > 267) {
					this.timerScheduled = true;
					GameUtil.schedule(this.timer);
				}
			}
			if (GameUtil.isClosed(this)) {
				this.hide();
			}
		}

	}
}
