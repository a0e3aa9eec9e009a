/*
 * Handles WalletLandingView's buttons by kind. Kinds 0 to 2 start the add-money, transaction and
 * withdraw screens. Every other kind takes a video link from the activity's payment instructions
 * and opens it with an ACTION_VIEW intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velbeto.kingtour.Activity.AddMoneyPage;
import com.velbeto.kingtour.Activity.AllTransactionView;
import com.velbeto.kingtour.Activity.MyWithdraw;
import com.velbeto.kingtour.Activity.WalletLandingView;
import com.velbeto.kingtour.Model.PaymentEntitiy;

/**
 * WalletLandingView rows: 0 add money, 1 transactions, 2 withdraw; 3/4/5 open the add-money,
 * match-join and room-id tutorial videos from the stored payment instructions.
 */
public final class WalletClickListener implements View.OnClickListener {
    public final WalletLandingView activity;
    public final int kind;

    public WalletClickListener(WalletLandingView activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so a tap made after the instructions arrive sees them even though
        // the listener was created earlier.
        PaymentEntitiy payment = activity.payment;
        String link;
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, AddMoneyPage.class));
                return;
            case 1:
                activity.startActivity(new Intent(activity, AllTransactionView.class));
                return;
            case 2:
                activity.startActivity(new Intent(activity, MyWithdraw.class));
                return;
            case 3:
                link = payment == null ? null : payment.addmoney;
                break;
            case 4:
                link = payment == null ? null : payment.matchjoin;
                break;
            default:
                // Kind 5 and any other unlisted kind fall here and use the room id link.
                link = payment == null ? null : payment.roomid;
        }
        // Until the instructions have arrived there is no link to open.
        if (link != null && !link.isEmpty()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
