/**
 * A list of a menu screen, shown inside its view, the window it scrolls in.
 */
public class Slot extends Loadable {
	public Component view = new Component();

	public Slot() {
		super();
		GameUtil.setParent(this.view, (Widget) this);
	}
}
