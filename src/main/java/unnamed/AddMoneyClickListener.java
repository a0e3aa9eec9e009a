/*
 * Dispatches the add-money page's six payment buttons to static AddMoneyPage handlers, choosing
 * one per kind and passing along the clicked view.
 */
package unnamed;

import android.view.View;

import com.velbeto.kingtour.Activity.AddMoneyPage;

/** AddMoneyPage buttons: 0/1/2 verify bKash/Nagad/Rocket, 3/4/5 copy their numbers. */
public final class AddMoneyClickListener implements View.OnClickListener {
    public final AddMoneyPage page;
    public final int kind;

    public AddMoneyClickListener(AddMoneyPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Each case returns at once, so exactly one handler runs per click.
        switch (kind) {
            case 0:
                AddMoneyPage.callVerifyBkash(page, view);
                return;
            case 1:
                AddMoneyPage.callVerifyNagad(page, view);
                return;
            case 2:
                AddMoneyPage.callVerifyRocket(page, view);
                return;
            case 3:
                AddMoneyPage.callCopyBkashNumber(page, view);
                return;
            case 4:
                AddMoneyPage.callCopyNagadNumber(page, view);
                return;
            // Kind 5 lands here, and so does any kind outside 0 to 5.
            default:
                AddMoneyPage.callCopyRocketNumber(page, view);
        }
    }
}
