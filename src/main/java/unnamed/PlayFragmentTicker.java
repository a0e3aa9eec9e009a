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
                PlayFragment playFragment = this.fragment;
                // The modulo wraps to the first item: with 3 items, position 2 goes to 0.
                if (!playFragment.sliderItems.isEmpty()) {
                    playFragment.imageSlider.setCurrentItem((playFragment.imageSlider.getCurrentItem() + 1) % playFragment.sliderItems.size());
                }
                // Reposting keeps the loop alive until this runnable is removed from pollHandler.
                playFragment.pollHandler.postDelayed(this, 3000L);
                return;
            default:
                PlayFragment host = this.fragment;
                host.loadMatchCount();
                host.countHandler.postDelayed(this, 5000L);
                return;
        }
    }
}
