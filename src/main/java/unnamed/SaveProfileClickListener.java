/*
 * Dispatches three unrelated clicks by kind, with an untyped target. Kind 2 starts the account
 * picker from ForgetPassword. Kind 3 returns JoinActivity to its editing state. Any other kind
 * reads a MatchItem and opens JoinActivity for that match.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.AccountPicker;
import com.velbeto.kingtour.Activity.ForgetPassword;
import com.velbeto.kingtour.Activity.JoinActivity;

/** Clicks of three screens: 2 ForgetPassword email picker, 3 JoinActivity edit players, 5 match row Join. */
public final class SaveProfileClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SaveProfileClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                ((ForgetPassword) target).startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null), 100);
                return;
            case 3: {
                JoinActivity joinActivity = (JoinActivity) target;
                // Shows the edit form, game type chips and join button again and hides the
                // confirmation layout.
                joinActivity.editLayout.setVisibility(View.VISIBLE);
                joinActivity.gameTypeGroup.setVisibility(View.VISIBLE);
                joinActivity.joinButton.setVisibility(View.VISIBLE);
                joinActivity.confirmLayout.setVisibility(View.GONE);
                return;
            }
            default: {
                MatchItem match = (MatchItem) target;
                Intent intent = new Intent(view.getContext(), JoinActivity.class);
                // JoinActivity receives the match number under id and imageType under gametype.
                // Starting from the clicked view's context works for whatever screen hosts the
                // row.
                intent.putExtra("id", match.matchNumber);
                intent.putExtra("gametype", match.imageType);
                view.getContext().startActivity(intent);
            }
        }
    }
}
