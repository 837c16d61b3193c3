/**
 * The App's state: the list's scroll, the sound effects and the game's features.
 */
public class State {
	public Scroll scroll = new Scroll();
	public Effects effects = new Effects();
	public Feature[] features = new Feature[22];

	public State() {
		super();
		for (int i = 0; i < this.features.length; i++) {
			this.features[i] = new Feature();
		}
	}
}
