/*
 * Carries one deferred action as a Runnable, where `kind` picks the branch, `receiver` is cast to
 * the screen or fragment that owns the target, and `argument` supplies the data. Each branch does
 * one of three things: opens the package installer for a downloaded file, hands an entity to a
 * screen's save method, or replaces stored rows by clearing a DAO and then inserting one entity.
 * Any other `kind` matches no case, and `run()` does nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.velbeto.kingtour.Activity.DownloadNewActivity;
import com.velbeto.kingtour.Activity.MainActivity;
import com.velbeto.kingtour.Activity.MyWithdraw;
import com.velbeto.kingtour.Activity.WalletLandingView;
import com.velbeto.kingtour.HOME.ProfileFragment;
import com.velbeto.kingtour.Model.ApiEntity;
import com.velbeto.kingtour.Model.PaymentEntitiy;

import java.io.File;

public final class WalletSaveTask implements Runnable {

    // Selects which deferred action run() performs.
    public final int kind;

    /**
     * Its class must match the one cast for `kind`, or `run()` throws ClassCastException.
     */
    public final Object receiver;
    /**
     * For kind 4 this is a file path string; for the other kinds it is the entity passed on or
     * stored.
     */
    public final Object argument;

    public WalletSaveTask(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                DownloadNewActivity activity = (DownloadNewActivity) this.receiver;
                // The dialog is dismissed before the installer is started.
                activity.progressDialog.dismiss();
                File file = new File((String) this.argument);
                // The path becomes a content URI with authority "<package name>.provider", so the
                // installer receives a URI it can be granted read access to.
                Uri contentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                // `setFlags` replaces any earlier flags, so the read grant is added afterwards
                // with `addFlags` to keep both.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
                return;
            case 7:
                ApiEntity walletEntity = (ApiEntity) this.argument;
                ((MainActivity) this.receiver).saveWalletEntity(walletEntity);
                return;
            case 9:
                ApiEntity withdrawEntity = (ApiEntity) this.argument;
                ((MyWithdraw) this.receiver).saveWallet(withdrawEntity);
                return;
            case 11:
                ProfileFragment profileFragment = (ProfileFragment) this.receiver;
                // Clearing before inserting leaves this entity as the only stored row; the reverse
                // order would delete it too.
                profileFragment.apiDao.deleteAll();
                profileFragment.apiDao.insert((ApiEntity) this.argument);
                return;
            case 15:
                WalletLandingView walletLandingView = (WalletLandingView) this.receiver;
                walletLandingView.apiDao.deleteAll();
                walletLandingView.apiDao.insert((ApiEntity) this.argument);
                return;
            case 16:
                WalletLandingView walletScreen = (WalletLandingView) this.receiver;
                // This is the same clear-then-insert replacement, applied to the payment table.
                walletScreen.paymentDao.deleteall();
                walletScreen.paymentDao.insert((PaymentEntitiy) this.argument);
                return;
        }
    }
}
