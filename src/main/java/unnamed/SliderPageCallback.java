package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.velbeto.kingtour.HOME.PlayFragment;

/** When a banner page is selected (by hand or by the ticker), the next auto-advance is 3 s later. */
public final class SliderPageCallback extends ViewPager2.OnPageChangeCallback {
    public final PlayFragment fragment;

    public SliderPageCallback(PlayFragment playFragment) {
        this.fragment = playFragment;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        this.fragment.sliderHandler.removeCallbacks(this.fragment.sliderRunnable);
        this.fragment.sliderHandler.postDelayed(this.fragment.sliderRunnable, 3000L);
    }
}
