package unnamed;

import com.google.android.material.chip.ChipGroup;
import com.velbeto.kingtour.HOME.ResultFragment;

/** Game type chips of the Results tab: each chip's tag is its game type; a new choice reloads from page 1. */
public final class ResultChipListener implements ChipGroup.OnCheckedChangeListener {
    public final ResultFragment fragment;

    public ResultChipListener(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        fragment.gameType = (String) group.findViewById(checkedId).getTag();
        fragment.results.clear();
        fragment.resultAdapter.notifyDataSetChanged();
        fragment.page = 1;
        fragment.loadResults(1, fragment.gameType);
    }
}
