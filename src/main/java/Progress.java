/**
 * The saved game's score and star count for each tile, and their summary total.
 */
public class Progress {
	public int[] scores;
	public int[] stars;
	public int total;

	public Progress(final int tiles) {
		super();
		this.scores = new int[tiles];
		this.stars = new int[tiles];
	}
}
