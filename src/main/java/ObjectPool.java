/*
 * Keeps items in a Vector; the public constructor gives it an initial capacity of 20.
 */
import java.util.Vector;

public final class ObjectPool {
	public Vector items;

	public ObjectPool() {
		this(20);
	}

	private ObjectPool(final int capacity) {
		super();
		this.items = new Vector(capacity);
	}
}
