/**
 * An input event entry: its code, its state and the widget it is pointed at.
 */
public class Event {
	public Widget target = null;
	public int code;
	public int state;
}
