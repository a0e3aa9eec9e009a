/*
 * Holds a service, a notification id, a notification and a foreground service type, and when run
 * promotes the service to the foreground with the call that suits the device's API level.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class StartForegroundRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;
    public final int foregroundServiceType;

    public StartForegroundRunnable(SystemForegroundService service, int notificationId, Notification notification, int foregroundServiceType) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override
    public final void run() {
        int sdkInt = Build.VERSION.SDK_INT;
        int serviceType = this.foregroundServiceType;
        Notification notification = this.notification;
        int id = this.notificationId;
        Service service = this.service;
        // API 31 and up, and API 29 to 30, go through separate helpers that also take the service
        // type; below 29 the two-argument startForeground is used and the type is not passed.
        if (sdkInt >= 31) {
            ForegroundServiceApi31.startForeground(service, id, notification, serviceType);
        } else if (sdkInt >= 29) {
            ForegroundServiceApi29.startForeground(service, id, notification, serviceType);
        } else {
            service.startForeground(id, notification);
        }
    }
}
