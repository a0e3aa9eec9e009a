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

/**
 * One click listener shared by many targets. action picks the branch and the type target is cast
 * to, so a mismatched pair fails with ClassCastException on click.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int action;
    public final Object target;

    public ClickDispatcher(Object target, int i) {
        this.action = i;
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
                String url = banner.getMenuId();
                // An empty id means no link. If no app handles the URI, startActivity throws.
                if (!url.isEmpty()) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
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
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("text/plain");
                ReferandEarn referandEarn = (ReferandEarn) target;
                intent2.putExtra("android.intent.extra.SUBJECT", referandEarn.getApplicationContext().getResources().getString(R.string.app_name));
                // The body combines the app name, the link resource and the promo code currently
                // shown in referCode.
                intent2.putExtra("android.intent.extra.TEXT", "\nInterested to play Tounarments? Want to make some cash out of it?? Try out " + referandEarn.getApplicationContext().getResources().getString(R.string.app_name) + ", an eSports Platform. Join Daily Matches & Get Rewards.  Just Download the GameHub Android App & Register and Prove your Skills \n\nDownload Link: " + referandEarn.getApplicationContext().getResources().getString(R.string.link) + "\nPromo Code: " + referandEarn.referCode.getText().toString());
                referandEarn.startActivity(Intent.createChooser(intent2, "Share using"));
                return;
            }

            case 9: {
                // Match fields go to the result screen under these keys; the receiving screen must
                // read the same names.
                Intent intent3 = new Intent(view.getContext(), SeeResultView.class);
                MatchItem matchItem = (MatchItem) target;
                intent3.putExtra("matchtitle", matchItem.matchTitle);
                intent3.putExtra("date", matchItem.date);
                intent3.putExtra("time", matchItem.time);
                intent3.putExtra("winprize", matchItem.winPrize);
                intent3.putExtra("perkill", matchItem.perKill);
                intent3.putExtra("entryfee", matchItem.entryFee);
                intent3.putExtra("matchno", matchItem.matchNumber);
                view.getContext().startActivity(intent3);
                return;
            }

            case 10:
                ((SeeResultView) target).finish();
                return;
        }
    }
}
