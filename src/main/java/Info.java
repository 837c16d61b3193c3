/**
 * A value shown on screen by the DataHolder that carries it.
 */
public class Info {
	public int value;
}
