package unnamed;

import androidx.lifecycle.Observer;

import com.velbeto.kingtour.Activity.WalletLandingView;
import com.velbeto.kingtour.HOME.ProfileFragment;
import com.velbeto.kingtour.Model.ApiEntity;
import com.velbeto.kingtour.Model.PaymentEntitiy;

/**
 * Observer of the Room rows shared by the wallet screens. Kinds per target: WalletLandingView 0
 * (wallet row -> amounts), WalletLandingView 1 (payment row -> tutorial links), ProfileFragment 1
 * (wallet row -> profile summary). A null row (empty table) leaves the screen as it is.
 */
public final class ApiObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ApiObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) {
            return;
        }
        if (target instanceof ProfileFragment) {
            ProfileFragment fragment = (ProfileFragment) target;
            ApiEntity wallet = (ApiEntity) value;
            fragment.walletAmount.setText("BDT " + (wallet.balance + wallet.withdrawableamount));
            fragment.amountWon.setText(String.valueOf(wallet.amountwon));
            fragment.matchesPlayed.setText(String.valueOf(wallet.totalplayed));
            fragment.myName.setText(wallet.username);
            return;
        }
        WalletLandingView view = (WalletLandingView) target;
        switch (kind) {
            case 0: {
                ApiEntity wallet = (ApiEntity) value;
                view.currentAmountView.setText("BDT " + (wallet.balance + wallet.withdrawableamount));
                view.depositedView.setText("BDT " + wallet.balance);
                view.winningView.setText("BDT " + wallet.withdrawableamount);
                return;
            }
            default:
                view.payment = (PaymentEntitiy) value;
        }
    }
}
