/**
 * A widget that holds child widgets, drawn in order and clipped to its bounds.
 */
import java.util.Vector;

public class Component extends Widget {
	public Vector children = new Vector();
}
