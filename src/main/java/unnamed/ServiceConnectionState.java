/*
 * Tracks one service component's connection: its bound flag, the service handle, a queue of
 * pending commands, and a retry count.
 */
package unnamed;

import android.content.ComponentName;

import java.util.ArrayDeque;

public final class ServiceConnectionState {
    public final ComponentName componentName;
    public RemoteService service;
    public boolean bound = false;
    public final ArrayDeque pendingCommands = new ArrayDeque<>();
    public int retryCount = 0;

    public ServiceConnectionState(ComponentName componentName) {
        this.componentName = componentName;
    }
}
