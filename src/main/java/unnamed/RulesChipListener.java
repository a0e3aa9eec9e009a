/*
 * Serves two chip groups through kind, with an untyped target. Kind 4 passes the checked chip's
 * tag to AllRules.loadRules. Any other kind treats target as a JoinActivity, showing one input per
 * extra player and recomputing the total fee.
 */
package unnamed;

import android.view.View;

import com.google.android.material.chip.ChipGroup;
import com.velbeto.kingtour.Activity.AllRules;
import com.velbeto.kingtour.Activity.JoinActivity;
import com.velbeto.kingtour.R;

/**
 * Chip choices: 4 AllRules game type chips (each chip's tag is its game type) load that type's rules;
 * 23 JoinActivity solo/duo/squad chips set the players to name and the total to pay.
 */
public final class RulesChipListener implements ChipGroup.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public RulesChipListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        if (kind == 4) {
            View chip = group.findViewById(checkedId);
            // When the selection is cleared, checkedId matches no view, findViewById returns null,
            // and no rules are loaded.
            if (chip != null) {
                ((AllRules) target).loadRules((String) chip.getTag());
            }
            return;
        }
        JoinActivity joinActivity = (JoinActivity) target;
        // Squad counts 4 players, duo 2, solo 1, and no chosen chip 0.
        int players = checkedId == R.id.chipSquad ? 4 : checkedId == R.id.chipDuo ? 2 : checkedId == R.id.chipSolo ? 1 : 0;
        // Player 1 has no toggle here. Player 2 shows for duo and squad, and players 3 and 4 show
        // only for squad.
        joinActivity.player2Input.setVisibility(players >= 2 ? View.VISIBLE : View.GONE);
        joinActivity.player3Input.setVisibility(players == 4 ? View.VISIBLE : View.GONE);
        joinActivity.player4Input.setVisibility(players == 4 ? View.VISIBLE : View.GONE);
        // Example: with an entryFee of 20, squad gives 80, shown as Entry Fee: 80TK. With no chip
        // chosen the total becomes 0.
        joinActivity.count = joinActivity.entryFee * players;
        joinActivity.selectedEntryFee = joinActivity.count;
        joinActivity.entryFeeView.setText("Entry Fee: " + joinActivity.count + "TK");
    }
}
