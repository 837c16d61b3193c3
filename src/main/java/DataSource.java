/**
 * The tiles a menu screen lists, in its order.
 */
public class DataSource {
	public ObjectPool entries = new ObjectPool();
}
