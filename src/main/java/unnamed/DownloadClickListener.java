/*
 * Downloads an update when tapped: a blocking progress dialog opens, a background thread streams
 * activity.link into outputPath, and the main thread takes over at the end. Success hands off to
 * WalletSaveTask with kind 4, failure closes the dialog and shows a toast.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.velbeto.kingtour.Activity.DownloadNewActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Update button (kind 0): downloads the new APK to outputPath, then hands it to the installer. */
public final class DownloadClickListener implements View.OnClickListener {
    public final int kind;
    public final DownloadNewActivity activity;
    public final String outputPath;

    public DownloadClickListener(int kind, DownloadNewActivity activity, String outputPath) {
        this.kind = kind;
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is stored on the activity so the finishing code on the main thread can
        // dismiss it, and it can't be cancelled while the download runs.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Downloading update....");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        // The handler is bound to the main looper so the UI work after the download leaves the
        // worker thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(activity.link).openConnection();
                // A status other than 200 is thrown as an IOException, so it takes the same
                // failure path as a network error.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                // Both streams close through try-with-resources, and the file is copied in
                // 8192-byte chunks until read returns -1.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(this.outputPath)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // The connection is dropped whether or not the copy succeeds.
                    connection.disconnect();
                }
                // This runs only after the file is fully written and closed.
                mainHandler.post(new WalletSaveTask(4, activity, this.outputPath));
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the dialog is dismissed, since it is not cancellable.
                mainHandler.post(() -> {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, "Download failed. Please try again.", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }
}
