/**
 * Scrolls the same way as KeyScroller, then plays effect -136 after every handled key; the other
 * overrides only delegate.
 */
public final class SoftKeyScroller extends KeyScroller {
	@Override
	public final void handleKey(final int key) {
		super.handleKey(key);
		GameUtil.host.app.state.effects.play(-136);
	}

	@Override
	public final void deactivate() {
		super.deactivate();
	}
	@Override
	public final boolean isActive() {
		return super.isActive();
	}
}
