package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.content.FileProvider;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.ImageDownload;
import com.velbeto.kingtour.Activity.DownloadNewActivity;
import com.velbeto.kingtour.Activity.MainActivity;
import com.velbeto.kingtour.Activity.MyWithdraw;
import com.velbeto.kingtour.Activity.WalletLandingView;
import com.velbeto.kingtour.HOME.ProfileFragment;
import com.velbeto.kingtour.Model.ApiEntity;
import com.velbeto.kingtour.Model.PaymentEntitiy;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Runs one deferred action chosen by kind, so a single Runnable type covers many call sites;
 * receiver and argument mean different things for each kind.
 */
public final class WalletSaveTask implements Runnable {

    // Selects which deferred action run() performs.
    public final int kind;

    /**
     * Its type depends on kind; run() casts it, so a receiver that does not match its kind throws
     * ClassCastException.
     */
    public final Object receiver;
    public final Object argument;

    public WalletSaveTask(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Always builds a kind 14 task, with the runnable as argument and the executor as receiver.
     */
    public WalletSaveTask(Runnable runnable, TransactionExecutor transactionExecutor) {
        this.kind = 14;
        this.argument = runnable;
        this.receiver = transactionExecutor;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Runnable runnable = (Runnable) this.argument;
                ScopeReleaser scopeReleaser = (ScopeReleaser) this.receiver;
                scopeReleaser.getClass();
                // The return inside try still runs the finally block, so release() happens whether
                // the runnable returns or throws.
                try {
                    runnable.run();
                    return;
                } finally {
                    scopeReleaser.release();
                }
            case 1:
                ComponentActivity componentActivity = (ComponentActivity) this.receiver;
                Intrinsics.checkNotNullParameter(componentActivity, "this$0");
                OnBackPressedDispatcher backDispatcher = (OnBackPressedDispatcher) this.argument;
                Intrinsics.checkNotNullParameter(backDispatcher, "$dispatcher");
                ComponentActivity._access$addObserverForBackInvoker(componentActivity, backDispatcher);
                return;
            case 2:
                List list = (List) this.receiver;
                ListenerHost listenerHost = (ListenerHost) this.argument;
                Intrinsics.checkNotNullParameter(listenerHost, "this$0");
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Listener listener = (Listener) it.next();
                    // State is read again for each listener, and last is set before onChanged so
                    // the callback sees the same value.
                    Object state = listenerHost.state;
                    listener.last = state;
                    listener.onChanged(listener.key, state);
                }
                return;
            case 3:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.receiver;
                ListenableFuture listenableFuture = (ListenableFuture) this.argument;
                Intrinsics.checkNotNullParameter(constraintTrackingWorker, "this$0");
                // The check and the completion happen under the same lock c.
                synchronized (constraintTrackingWorker.c) {
                    if (constraintTrackingWorker.d) {
                        androidx.work.impl.utils.futures.b workerFuture = constraintTrackingWorker.e;
                        Intrinsics.checkNotNullExpressionValue(workerFuture, "future");
                        int i = Defaults2.token;
                        workerFuture.i(new CancellationMarker());
                    } else {
                        constraintTrackingWorker.e.k(listenableFuture);
                    }
                }
                return;
            case 4:
                DownloadNewActivity activity = (DownloadNewActivity) ((ActivityHolder) this.receiver).activity;
                // The dialog is dismissed before any failure below, so it closes even when no root
                // matches.
                activity.progressDialog.dismiss();
                File file = new File((String) this.argument);
                RootPathStrategy strategy = FileProvider.c(activity, activity.getApplicationContext().getPackageName() + ".provider");
                String canonicalPath;
                try {
                    canonicalPath = file.getCanonicalPath();
                } catch (IOException unused) {
                    // Symlinks and ".." are resolved first so the root match below compares real
                    // paths.
                    throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                }
                // Pick the configured root with the longest path that contains the file.
                Map.Entry entry = null;
                for (Map.Entry candidate : (Set<Map.Entry>) strategy.roots.entrySet()) {
                    String path = ((File) candidate.getValue()).getPath();
                    // Strictly greater keeps the first root found when two matching roots have
                    // equal length.
                    if (RootPathStrategy.contains(canonicalPath, path) && (entry == null || path.length() > ((File) entry.getValue()).getPath().length())) {
                        entry = candidate;
                    }
                }
                if (entry != null) {
                    String rootPath = ((File) entry.getValue()).getPath();
                    // Strips the root and its separator, e.g. root "/data/files" and
                    // "/data/files/apk/a.apk" leave "apk/a.apk".
                    if (rootPath.endsWith("/")) {
                        canonicalPath = canonicalPath.substring(rootPath.length());
                    } else {
                        canonicalPath = canonicalPath.substring(rootPath.length() + 1);
                    }
                    // Slashes inside the path stay unescaped; the root key is fully encoded as the
                    // first segment.
                    String encodedPath = Uri.encode((String) entry.getKey()) + '/' + Uri.encode(canonicalPath, "/");
                    Uri.Builder uriBuilder = new Uri.Builder().scheme("content").authority(strategy.authority).encodedPath(encodedPath);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(uriBuilder.build(), "application/vnd.android.package-archive");
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK and 1 is FLAG_GRANT_READ_URI_PERMISSION,
                    // letting the installer read the content URI.
                    intent.setFlags(268435456);
                    intent.addFlags(1);
                    activity.startActivity(intent);
                    return;
                }
                // A file outside every configured root cannot be shared and fails here.
                throw new IllegalArgumentException(ApiUrls.concat("Failed to find configured root that contains ", canonicalPath));
            case 5:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.argument;
                ImageDownload.a((ImageDownload) this.receiver, taskCompletionSource);
                return;
            case 6:
                int ignored = JobInfoSchedulerService.b;
                ((JobInfoSchedulerService) this.receiver).jobFinished((JobParameters) this.argument, false);
                return;
            case 7:
                ApiEntity walletEntity = (ApiEntity) this.argument;
                MainActivity.storeWalletEntity((MainActivity) this.receiver, walletEntity);
                return;
            case 8:
                MultiInstanceInvalidationClient$callback$1.f((MultiInstanceInvalidationClient) this.receiver, (String[]) this.argument);
                return;
            case 9:
                ApiEntity withdrawEntity = (ApiEntity) this.argument;
                MyWithdraw.forwardSaveWallet((MyWithdraw) this.receiver, withdrawEntity);
                return;
            case 10:
                Event event = (Event) this.argument;
                ((Dispatcher) this.receiver).dispatch(event, false);
                return;
            case 11:
                ProfileFragment profileFragment = (ProfileFragment) this.receiver;
                // Deleting first leaves the inserted entity as the only row.
                profileFragment.apiDao.deleteAll();
                profileFragment.apiDao.insert((ApiEntity) this.argument);
                return;
            case 12:
                ((ProfileInstallerInitializer) this.receiver).getClass();
                // Both branches post to the main looper.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlerFactory.create(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Delay of 5000 ms plus a random part below one second.
                int jitter = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new DelayedLaunch((Context) this.argument, 1), jitter + 5000);
                return;
            case 13:
                ((TypefaceReceiver) this.receiver).applyTypeface((Typeface) this.argument);
                return;
            case 14:
                TransactionExecutor.a((Runnable) this.argument, (TransactionExecutor) this.receiver);
                return;
            case 15:
                WalletLandingView walletLandingView = (WalletLandingView) this.receiver;
                walletLandingView.apiDao.deleteAll();
                walletLandingView.apiDao.insert((ApiEntity) this.argument);
                return;
            case 16:
                WalletLandingView walletLandingView2 = (WalletLandingView) this.receiver;
                // Deleting first leaves the inserted payment as the only row.
                walletLandingView2.paymentDao.deleteall();
                walletLandingView2.paymentDao.insert((PaymentEntitiy) this.argument);
                return;
            case 17:
                ForegroundWorker foregroundWorker = (ForegroundWorker) this.receiver;
                androidx.work.impl.utils.futures.b foregroundFuture = (androidx.work.impl.utils.futures.b) this.argument;
                // A cancelled worker cancels the future instead of forwarding foreground info.
                boolean isCancelled = foregroundWorker.holder.cancellation instanceof CancelResult;
                if (!isCancelled) {
                    foregroundFuture.k(foregroundWorker.worker.getForegroundInfoAsync());
                    return;
                } else {
                    // True allows interrupting whatever is running the future.
                    foregroundFuture.cancel(true);
                    return;
                }
            // Any kind outside 0 to 17, negative values included, ends up here.
            default:
                WorkerHolder workerHolder = (WorkerHolder) this.receiver;
                androidx.work.impl.utils.futures.b resultFuture = (androidx.work.impl.utils.futures.b) this.argument;
                // Only a cancelled result is forwarded; otherwise the future is left untouched.
                if (workerHolder.result.cancellation instanceof CancelResult) {
                    resultFuture.cancel(true);
                    return;
                }
                return;
        }
    }
}
