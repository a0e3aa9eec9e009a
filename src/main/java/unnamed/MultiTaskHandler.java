package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped$Reason;
import com.google.firebase.encoders.EncodingException;
import com.velbeto.kingtour.Activity.LoginPage;
import com.velbeto.kingtour.Activity.MatchActivity;
import com.velbeto.kingtour.HOME.MyMatchesFragment;
import com.velbeto.kingtour.HOME.ProfileFragment;
import com.velbeto.kingtour.HOME.ResultFragment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * Shared handler. taskType chooses the branch in execute and onErrorResponse, and targetObject is
 * cast to whatever that branch needs.
 */
public final class MultiTaskHandler implements Response.ErrorListener, LookupFunction, Response.Listener, TransactionTask, SupportSQLiteOpenHelper.Factory {
    public final int taskType;
    public final Object targetObject;

    public MultiTaskHandler(Object target, int i) {
        this.taskType = i;
        this.targetObject = target;
    }

    /**
     * Posts one gzip-compressed JSON batch and turns the outcome into a TransportResponse of
     * status, redirect URL and wait time.
     */
    public TransportResponse sendRequest(Object obj) throws IOException {
        TransportRequest versionInfo = (TransportRequest) obj;
        CctBackend variable = (CctBackend) this.targetObject;
        URL url = versionInfo.url;
        boolean isDebug = Log.isLoggable(("TRuntime." + "CctTransportBackend"), 4);
        if (isDebug) {
            // The formatted string is discarded; nothing is logged here.
            String.format("Making request to: %s", new Object[]{url});
        }
        HttpURLConnection connection = (HttpURLConnection) versionInfo.url.openConnection();
        // The connect timeout is fixed at 30 s; the read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(variable.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here; they are returned to the caller below.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String configVal = versionInfo.apiKey;
        // The API key header is sent only when a key is set.
        if (configVal != null) {
            connection.setRequestProperty("X-Goog-Api-Key", configVal);
        }
        // Both streams close before the response code is read, which writes the gzip trailer.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream gzipOs = new GZIPOutputStream(outputStream)) {
            variable.dataEncoder.encode(versionInfo.body, new BufferedWriter(new OutputStreamWriter(gzipOs)));
        } catch (ConnectException | UnknownHostException e) {
            TransportLogging.error("CctTransportBackend");
            return new TransportResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            TransportLogging.error("CctTransportBackend");
            return new TransportResponse(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        boolean isDebug2 = Log.isLoggable(("TRuntime." + "CctTransportBackend"), 4);
        if (isDebug2) {
            String.format("Status Code: %d", new Object[]{Integer.valueOf(responseCode)});
        }
        String contentType = connection.getHeaderField("Content-Type");
        String contentEncoding = connection.getHeaderField("Content-Encoding");
        TransportLogging.debug("CctTransportBackend", "Content-Type: %s", contentType);
        TransportLogging.debug("CctTransportBackend", "Content-Encoding: %s", contentEncoding);
        // 301, 302 and 307 return the Location URL for the caller. A missing or malformed header
        // makes new URL throw.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // Any other non-200 code is returned without reading the body.
            if (responseCode != 200) {
                return new TransportResponse(responseCode, null, 0L);
            }
            try (InputStream inStream = connection.getInputStream();
                 InputStream decodedIs = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inStream) : inStream) {
                long nextRequestMs = BatchResponse.parse(new BufferedReader(new InputStreamReader(decodedIs))).nextRequestWaitMillis;
                return new TransportResponse(responseCode, null, nextRequestMs);
            }
        } else {
            String locationStr = connection.getHeaderField("Location");
            URL nextUrl = new URL(locationStr);
            return new TransportResponse(responseCode, nextUrl, 0L);
        }
    }

    @Override
    public Object apply(Object obj) {
        ComponentHolder holder = (ComponentHolder) this.targetObject;
        return ((KeyedStore) holder.delegate).entries.get(obj);
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        Context context = (Context) this.targetObject;
        NullChecks.checkParameterNotNull(context, "$context");
        NullChecks.checkParameterNotNull(configuration, "configuration");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.Companion.builder(context);
        String dbName = configuration.name;
        SupportSQLiteOpenHelper.Configuration.Builder builder2 = builder.name(dbName);
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        SupportSQLiteOpenHelper.Configuration.Builder builder3 = builder2.callback(callback);
        boolean backupDir = true;
        SupportSQLiteOpenHelper.Configuration.Builder builder4 = builder3.noBackupDirectory(backupDir);
        boolean databaseAllowed = true;
        SupportSQLiteOpenHelper.Configuration dbConfig = builder4.allowDataLossOnRecovery(databaseAllowed).build();
        FrameworkSQLiteOpenHelperFactory dbFactory = new FrameworkSQLiteOpenHelperFactory();
        return dbFactory.create(dbConfig);
    }

    @Override
    public Object execute() {
        Object target = this.targetObject;
        switch (this.taskType) {
            // Reads every dropped-event row inside one transaction. The callback builds the
            // metrics from the rows.
            case 10: {
                SqliteStore store = (SqliteStore) (MetricsStore) target;
                MetricsBuilder builder = new MetricsBuilder();
                builder.timeWindow = null;
                builder.sourceMetrics = new ArrayList<>();
                builder.globalMetrics = null;
                builder.appNamespace = "";
                HashMap map = new HashMap<>();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                HealthMetrics metrics;
                try {
                    metrics = (HealthMetrics) SqliteStore.tryWithCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new CursorCallback(store, map, builder, 3));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return metrics;
            }

            case 11: {
                SqliteStore store = (SqliteStore) (CleanupStore) target;
                // Events older than now minus eventCleanUpAge go. With the default age at time T,
                // the cutoff is T - 604800000.
                long cutoff = store.clock.getTime() - store.config.eventCleanUpAge;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // Drops are recorded per transport as MESSAGE_TOO_OLD before the delete, with
                    // the same cutoff and in the same transaction, so the recorded counts match
                    // the deleted rows.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            store.recordLogEventDropped(count, LogEventDropped$Reason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        cursor.close();
                    }
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Returns the number of deleted rows.
                return deleted;
            }

            case 12: {
                SqliteStore store = (SqliteStore) ((MetricsUploader) target).store;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    // Clearing the dropped counts and stamping the upload time share one
                    // transaction, so neither applies without the other.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                            .execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }

            default: {
                WorkInitializer initializer = (WorkInitializer) target;
                // Schedules work for every transport target the store returns.
                for (TransportTarget transportTarget : (Iterable<TransportTarget>) ((SqliteStore) initializer.store).inTransaction(new QueryFunction(25))) {
                    initializer.scheduler.schedule(transportTarget, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Object target = this.targetObject;
        switch (this.taskType) {
            case 3:
                LoginPage.handleVolleyError((LoginPage) target, volleyError);
                return;

            // Picks the toast text by status: 401 and 500 get fixed texts, other codes show the
            // number, and no response shows the error message or a generic text. Loading is then
            // cleared and the progress bar hidden.
            case 4: {
                MatchActivity activity = (MatchActivity) target;
                volleyError.printStackTrace();
                volleyError.toString();
                volleyError.getMessage();
                NetworkResponse networkResponse = volleyError.networkResponse;
                String message;
                if (networkResponse != null) {
                    new String(networkResponse.data);
                    int statusCode = volleyError.networkResponse.statusCode;
                    message = statusCode == 401 ? "Unauthorized: Invalid API Key"
                            : statusCode == 500 ? "Server Error: Database connection failed"
                            : "Network error: " + volleyError.networkResponse.statusCode;
                } else {
                    message = volleyError.getMessage() != null ? "Network error: " + volleyError.getMessage()
                            : "Network error: Connection failed";
                }
                Toast.makeText(activity, message, 1).show();
                activity.isLoading = false;
                activity.progressBar.setVisibility(8);
                return;
            }

            case 6: {
                MyMatchesFragment fragment = (MyMatchesFragment) target;
                Toast.makeText(fragment.getContext(), "Failed to load matches", 0).show();
                fragment.isLoading = false;
                return;
            }

            case 7: {
                Fragment fragment = (ProfileFragment) target;
                volleyError.printStackTrace();
                Toast.makeText(fragment.getContext(), "Error fetching wallet data", 0).show();
                return;
            }

            // Any other type expects a ResultFragment. It shows a fixed failure text and clears
            // isLoading.
            default: {
                ResultFragment fragment = (ResultFragment) target;
                volleyError.toString();
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse != null) {
                    new String(networkResponse.data);
                }
                Toast.makeText(fragment.getContext(), "Login failed. Please check your network or try again.", 0)
                        .show();
                fragment.isLoading = false;
                return;
            }
        }
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject resp = (JSONObject) obj;
        NoticeRequest fragment = (NoticeRequest) this.targetObject;
        boolean hasNotice;
        try {
            hasNotice = resp.has("notice_text");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Fragment outerFragment = fragment.host;
        try {
            // The URL is read from "diamond". If that key is absent, getString throws and the
            // exception is only printed.
            if (hasNotice) {
                String urlKey = "diamond";
                String url = resp.getString(urlKey);
                Intent vidIntent = new Intent("android.intent.action.VIEW");
                vidIntent.setData(Uri.parse(url));
                outerFragment.startActivity(vidIntent);
                return;
            }
            Toast.makeText(outerFragment.getContext(), "No Notice Found", 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
