/**
 * Plays the game's sound effects, /snd/<id>.wav, through the phone's media player. The sounds are
 * blank placeholders; a phone that cannot play them stays silent.
 */
import javax.microedition.media.Manager;

public class Effects {
	public void play(final int id) {
		try {
			Manager.createPlayer(getClass().getResourceAsStream("/snd/" + id + ".wav"), "audio/x-wav").start();
		} catch (Exception e) {}
	}
}
