/**
 * Handed to a form by the App: scheduling it brings up its menu screen.
 */
public class Timer {
	public MenuScreen screen = null;
}
