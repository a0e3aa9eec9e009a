package unnamed;

/**
 * All three page callbacks do nothing, so registering this has no effect.
 */
public final class EmptyPageChangeListener extends PageChangeCallback {
    @Override // unnamed.PageChangeCallback
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // unnamed.PageChangeCallback
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override // unnamed.PageChangeCallback
    public final void onPageSelected(int i) {
    }
}
