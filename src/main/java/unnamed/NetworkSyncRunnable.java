/*
 * Makes one upload attempt for a transport target. A storage task first runs inside the guard's
 * critical section, then connectivity is checked. With no connection, a reschedule task runs in
 * the critical section. Otherwise the target is uploaded with the current attempt number. A
 * SynchronizationException hands the target to the work scheduler with the attempt raised by one,
 * and onComplete runs on every path.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

public final class NetworkSyncRunnable implements Runnable {
    public final Runnable onComplete;
    public final EventUploader scheduler;
    public final int attempt;
    public final TransportTarget request;

    public NetworkSyncRunnable(EventUploader uploader, TransportTarget target, int i, Runnable runnable) {
        this.scheduler = uploader;
        this.request = target;
        this.attempt = i;
        this.onComplete = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TransportTarget target = this.request;
        int i = this.attempt;
        Runnable runnable = this.onComplete;
        EventUploader uploader = this.scheduler;
        CriticalSectionGuard guard = uploader.guard;
        try {
            EventStorage storage = uploader.eventStore;
            // Fails before any work if the uploader has no event store; the NullPointerException
            // isn't caught here, though onComplete still runs.
            Objects.requireNonNull(storage);
            MultiTaskHandler multiTaskHandler = new MultiTaskHandler(storage, 11);
            // The guard must be a LocalEventStorage, or the cast throws before any storage work.
            LocalEventStorage eventGuard = (LocalEventStorage) guard;
            eventGuard.runCriticalSection(multiTaskHandler);
            Context context = uploader.context;
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            // A null active network is treated the same as one that isn't connected.
            if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected())) {
                eventGuard.runCriticalSection(new RescheduleTask(uploader, target, i));
                // Returning inside the try still runs onComplete in the finally block.
                return;
            }
            uploader.upload(target, i);
        } catch (SynchronizationException e) {
            // For example, a sync failure on attempt 2 schedules attempt 3.
            uploader.workScheduler.schedule(target, i + 1, false);
        } finally {
            runnable.run();
        }
    }
}
