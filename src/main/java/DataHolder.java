/**
 * Component that carries one Info instance, created together with each holder.
 */
public class DataHolder extends Component{
	public Info info = new Info();
}
