/**
 * A list of Items, its children, with the selected one.
 */
public class Loadable extends Component {
	public int selected = 0;
	public int count = 0;
}
