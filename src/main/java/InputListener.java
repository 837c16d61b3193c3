/**
 * Listener base whose touch and event callbacks do nothing until a subclass overrides them.
 */
public class InputListener{
	public void onTouch(int x, int y){}
	public void onEvent(int code, boolean pressed, Event e){
	}
}
