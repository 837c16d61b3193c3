/**
 * The game's model: all its tiles.
 */
public class Game {
	public Tile[] tiles;
}
