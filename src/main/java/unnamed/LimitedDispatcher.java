/*
 * Caps how many of its tasks run at once on a wrapped dispatcher. Each submitted runnable joins a
 * queue, and if a slot under parallelism can be taken, a queued task is dispatched wrapped in a
 * DispatchRunnable. runningWorkers counts taken slots. pollTaskOrReleaseWorker either hands back
 * the next queued task or gives the slot back once the queue is empty.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends kotlinx.coroutines.b implements TimedScheduler {

    /**
     * Counts slots in use; both changes here happen under lock, and the reads in m and n outside
     * it are only a quick pre-check.
     */
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers");
    public final TimedScheduler delay;
    public final BaseDispatcher dispatcher;
    public final int parallelism;
    public final TaskQueue queue;
    public final Object lock;
    private volatile int runningWorkers;

    public LimitedDispatcher(BaseDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        TimedScheduler scheduler = (Object) dispatcher instanceof TimedScheduler ? (TimedScheduler) (Object) dispatcher : null;
        // Delay calls go to the wrapped dispatcher when it implements TimedScheduler, otherwise to
        // FallbackScheduler.instance.
        this.delay = scheduler == null ? FallbackScheduler.instance : scheduler;
        this.queue = new TaskQueue();
        this.lock = new Object();
    }

    public final Runnable pollTaskOrReleaseWorker() {
        while (true) {
            Runnable runnable = (Runnable) this.queue.poll();
            if (runnable != null) {
                return runnable;
            }
            // Releasing and rechecking under one lock closes a gap: a task queued while m or n saw
            // every slot busy would otherwise wait with no worker, so here the slot is retaken and
            // polling resumes.
            synchronized (this.lock) {
                runningWorkersUpdater.decrementAndGet(this);
                if (this.queue.size() == 0) {
                    return null;
                }
                runningWorkersUpdater.incrementAndGet(this);
            }
        }
    }

    public final boolean tryAcquireWorker() {
        synchronized (this.lock) {
            // Check and increment sit in one lock so two callers cannot both take the last slot:
            // with parallelism 2 and 1 running, only one of them gets true.
            if (runningWorkersUpdater.get(this) < this.parallelism) {
                runningWorkersUpdater.incrementAndGet(this);
                return true;
            }
            return false;
        }
    }

    @Override
    public final void scheduleResumeAfter(long timeMillis, ResumeHandle handle) {
        this.delay.scheduleResumeAfter(timeMillis, handle);
    }

    @Override
    public final TimeoutHandle invokeAfterTimeout(long timeMillis, Runnable runnable, ExecutionContext context) {
        return this.delay.invokeAfterTimeout(timeMillis, runnable, context);
    }

    @Override
    public final void m(ExecutionContext context, Runnable runnable) {
        this.queue.add(runnable);
        if (!(runningWorkersUpdater.get(this) >= this.parallelism) && tryAcquireWorker()) {
            Runnable task = pollTaskOrReleaseWorker();
            // A null task means the queue drained first and the slot was already released.
            if (task != null) {
                this.dispatcher.m(this, new DispatchRunnable(10, this, task));
            }
        }
    }

    @Override
    public final void n(ExecutionContext context, Runnable runnable) {
        // Same steps as m, but the wrapped task goes to the dispatcher's n.
        this.queue.add(runnable);
        if (!(runningWorkersUpdater.get(this) >= this.parallelism) && tryAcquireWorker()) {
            Runnable task = pollTaskOrReleaseWorker();
            if (task != null) {
                this.dispatcher.n(this, new DispatchRunnable(10, this, task));
            }
        }
    }
}
