package unnamed;

public abstract class TaskDispatcher extends kotlinx.coroutines.e {
    public TaskScheduler dispatcher;

    @Override
    public final void m(DispatchContext context, Runnable runnable) {
        TaskScheduler.dispatch(this.dispatcher, runnable, false, 6);
    }

    // Same as m, but submitted as a tail dispatch.
    @Override
    public final void n(DispatchContext context, Runnable runnable) {
        TaskScheduler.dispatch(this.dispatcher, runnable, true, 2);
    }
}
