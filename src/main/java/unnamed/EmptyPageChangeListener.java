/*
 * ViewPager2 page-change callback whose three overrides are empty. Registering it reacts to no
 * scroll-state, offset or selection event, and being final, it can't be extended.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class EmptyPageChangeListener extends ViewPager2.OnPageChangeCallback {
    @Override // ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // ViewPager2.OnPageChangeCallback
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
    }
}
