/*
 * One click listener shared by several screens: the action code picks what a click does and which
 * type target is cast to. Some codes close an activity or dismiss a dialog. Others build an
 * Intent: one opens a banner's URL, one shares a referral message through a chooser, and one
 * launches the results screen with a match's details as extras. A code with no case, such as 0, 1,
 * 5 or 7, makes the click do nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velbeto.kingtour.Activity.AppMaintenance;
import com.velbeto.kingtour.Activity.BottomPrizePool;
import com.velbeto.kingtour.Activity.MatchActivity;
import com.velbeto.kingtour.Activity.ReferandEarn;
import com.velbeto.kingtour.Activity.SeeResultView;
import com.velbeto.kingtour.Model.Banner;
import com.velbeto.kingtour.R;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Must equal one of the case values in onClick for a click to have any effect.
     */
    public final int action;
    public final Object target;

    public ClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {

            case 2: {
                ((AppMaintenance) target).finish();
                return;
            }

            case 3: {
                Banner banner = (Banner) target;
                // The banner's menu id is used as the link, and an empty string leaves the banner
                // inert.
                String url = banner.getMenuId();
                if (!url.isEmpty()) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    // Launched from the clicked view's context; if no installed app handles the
                    // URL, startActivity throws ActivityNotFoundException.
                    view.getContext().startActivity(intent);
                }
                return;
            }

            case 4:
                ((BottomPrizePool) target).dismiss();
                return;

            case 6:
                ((MatchActivity) target).finish();
                return;

            case 8: {
                // A plain-text SEND intent whose subject is the app name string.
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                ReferandEarn referandEarn = (ReferandEarn) target;
                shareIntent.putExtra("android.intent.extra.SUBJECT", referandEarn.getApplicationContext().getResources().getString(R.string.app_name));
                // The body combines the app name, the link resource and the promo code currently
                // shown in referCode.
                shareIntent.putExtra("android.intent.extra.TEXT", "\nInterested to play Tounarments? Want to make some cash out of it?? Try out " + referandEarn.getApplicationContext().getResources().getString(R.string.app_name) + ", an eSports Platform. Join Daily Matches & Get Rewards.  Just Download the GameHub Android App & Register and Prove your Skills \n\nDownload Link: " + referandEarn.getApplicationContext().getResources().getString(R.string.link) + "\nPromo Code: " + referandEarn.referCode.getText().toString());
                // Wrapping the intent in a chooser titled "Share using" makes the system ask which
                // app to share with.
                referandEarn.startActivity(Intent.createChooser(shareIntent, "Share using"));
                return;
            }

            case 9: {
                // An explicit intent to SeeResultView, carrying the match's fields as extras; a
                // receiver can read them back only under these exact keys.
                Intent resultIntent = new Intent(view.getContext(), SeeResultView.class);
                MatchItem matchItem = (MatchItem) target;
                resultIntent.putExtra("matchtitle", matchItem.matchTitle);
                resultIntent.putExtra("date", matchItem.date);
                resultIntent.putExtra("time", matchItem.time);
                resultIntent.putExtra("winprize", matchItem.winPrize);
                resultIntent.putExtra("perkill", matchItem.perKill);
                resultIntent.putExtra("entryfee", matchItem.entryFee);
                resultIntent.putExtra("matchno", matchItem.matchNumber);
                view.getContext().startActivity(resultIntent);
                return;
            }

            case 10:
                ((SeeResultView) target).finish();
                return;
        }
    }
}
