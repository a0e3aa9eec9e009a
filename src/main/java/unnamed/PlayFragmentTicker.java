package unnamed;

import com.velbeto.kingtour.HOME.PlayFragment;

/**
 * A task that posts itself again. Type 0 advances the slider every 3 seconds; any other type
 * reloads the match count every 5 seconds.
 */
public final class PlayFragmentTicker implements Runnable {

    public final int taskType;
    public final PlayFragment fragment;

    public PlayFragmentTicker(PlayFragment playFragment, int taskType) {
        this.taskType = taskType;
        this.fragment = playFragment;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // The modulo wraps to the first item: with 3 items, position 2 goes to 0.
                if (!fragment.sliderItems.isEmpty()) {
                    fragment.imageSlider.setCurrentItem((fragment.imageSlider.getCurrentItem() + 1) % fragment.sliderItems.size());
                }
                // Reposting keeps the loop alive until this runnable is removed from sliderHandler.
                fragment.sliderHandler.postDelayed(this, 3000L);
                return;
            default:
                fragment.loadMatchCount();
                fragment.countHandler.postDelayed(this, 5000L);
                return;
        }
    }
}
