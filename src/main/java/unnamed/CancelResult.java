/*
 * Carries a cancellation outcome: a flag plus an optional CancellationException. Two shared
 * instances are built at class load unless FutureSettings.generateCancellationCauses is set; in
 * that case both stay null.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelResult {
    public static CancelResult CANCELLED;
    public static CancelResult NOT_CANCELLED;
    public final boolean cancelled;
    public final CancellationException cancellation;

    static {
        // The setting is read only once, during static initialization, so a later change has no
        // effect on the two shared fields.
        if (FutureSettings.generateCancellationCauses) {
            NOT_CANCELLED = null;
            CANCELLED = null;
        } else {
            NOT_CANCELLED = new CancelResult(false, null);
            CANCELLED = new CancelResult(true, null);
        }
    }

    public CancelResult(boolean z, CancellationException cancellationException) {
        this.cancelled = z;
        this.cancellation = cancellationException;
    }
}
