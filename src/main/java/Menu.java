/**
 * A form's menu; it stays hidden until the form starts.
 */
public class Menu extends Component {
	public Menu() {
		super();
		this.visible = false;
	}
}
