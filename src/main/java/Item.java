/**
 * One entry of a menu list; number is its tile's index plus one.
 */
public class Item extends Component {
	public short number;
	public byte anchor;
}
