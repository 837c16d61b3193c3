/**
 * A form's timed animation: position is how far it has run, in milliseconds of its length; start
 * is the form time it was started at, -1 while it is not running.
 */
public class Animation {
	public int position = 0;
	public int length;
	public int start = -1;

	public void play(final int time) {
		this.position = 0;
		this.start = time;
	}

	public void advance(final int time, final int delta) {
		this.position += delta;
	}
}
