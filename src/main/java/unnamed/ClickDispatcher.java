package unnamed;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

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

            case 0: {
                ((ClickTarget) target).handleClick();
                return;
            }

            case 1: {
                DialogController dialogHolder = (DialogController) target;
                Message pendingMessage;
                // Only the positive button has a message to send. It is copied, so the stored
                // message can be sent again on later clicks.
                if (view == dialogHolder.positiveButton && dialogHolder.positiveButtonMessage != null) {
                    pendingMessage = Message.obtain(dialogHolder.positiveButtonMessage);
                } else {
                    Button negativeButton = dialogHolder.negativeButton;
                    Button neutralButton = dialogHolder.neutralButton;
                    pendingMessage = null;
                }
                if (pendingMessage != null) {
                    pendingMessage.sendToTarget();
                }
                // Message 1 carrying the dialog is sent after any button message, whichever button
                // was clicked.
                dialogHolder.handler.obtainMessage(1, dialogHolder.dialog).sendToTarget();
                return;
            }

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

            case 5: {
                SheetDialog sheetDialog = (SheetDialog) target;
                if (sheetDialog.cancelable && sheetDialog.isShowing()) {
                    // The outside-touch setting is read from the theme once and cached.
                    // canceledOnTouchOutsideSet marks the cache as filled, and the default is true
                    // when the theme lacks it.
                    if (!sheetDialog.canceledOnTouchOutsideSet) {
                        TypedArray obtainStyledAttributes = sheetDialog.getContext().obtainStyledAttributes(new int[]{16843611});
                        sheetDialog.canceledOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        obtainStyledAttributes.recycle();
                        sheetDialog.canceledOnTouchOutsideSet = true;
                    }
                    if (sheetDialog.canceledOnTouchOutside) {
                        sheetDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            }

            case 6:
                ((MatchActivity) target).finish();
                return;

            case 7: {
                MenuEntry menuItem = ((ItemView) view).getItemData();
                NavBarMenuView menuView = (BottomNavMenuView) target;
                // If the menu does not perform the item action, the item is marked checked
                // directly.
                if (!menuView.menu.performItemAction(menuItem, menuView.presenter, 0)) {
                    menuItem.setChecked(true);
                    return;
                }
                return;
            }

            case 8: {
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("text/plain");
                ReferandEarn referandEarn = (ReferandEarn) target;
                intent2.putExtra("android.intent.extra.SUBJECT", referandEarn.getApplicationContext().getResources().getString(R.string.app_name));
                // The body combines the app name, the link resource and the promo code currently
                // shown in codeView.
                intent2.putExtra("android.intent.extra.TEXT", "\nInterested to play Tounarments? Want to make some cash out of it?? Try out " + referandEarn.getApplicationContext().getResources().getString(R.string.app_name) + ", an eSports Platform. Join Daily Matches & Get Rewards.  Just Download the GameHub Android App & Register and Prove your Skills \n\nDownload Link: " + referandEarn.getApplicationContext().getResources().getString(R.string.link) + "\nPromo Code: " + referandEarn.codeView.getText().toString());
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
                intent3.putExtra("matchno", matchItem.matchNo);
                view.getContext().startActivity(intent3);
                return;
            }

            case 10:
                ((SeeResultView) target).finish();
                return;

            case 11: {
                ((com.google.android.material.timepicker.g) target).c(((Integer) view.getTag(R.id.selection_type)).intValue());
                return;
            }

            // Any other action treats target as a Toolbar and collapses its expanded action view
            // if there is one.
            default: {
                MenuEntry expandedItem;
                Toolbar toolbar = (Toolbar) target;
                ExpandedItemPresenter expandedPresenter = toolbar.N;
                if (expandedPresenter == null) {
                    expandedItem = null;
                } else {
                    expandedItem = expandedPresenter.currentExpandedItem;
                }
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                    return;
                }
                return;
            }
        }
    }
}
