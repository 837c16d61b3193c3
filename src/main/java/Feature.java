/**
 * A game feature; every one is off, and nothing in the program turns one on.
 */
public class Feature {
	public boolean enabled = false;

	public boolean isEnabled() {
		return this.enabled;
	}
}
