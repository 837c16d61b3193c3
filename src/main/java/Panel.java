/**
 * A framed component; as a screen's tab strip its children are the views of the enabled slots,
 * current the one shown.
 */
public class Panel extends Component {
	public int current = 0;
	public int count = 0;
}
