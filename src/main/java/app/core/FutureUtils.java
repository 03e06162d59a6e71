/*
 * Static helpers that build and chain futures. Most of them create an output future and register
 * it as a listener on the input future, so the output runs once the input completes. That listener
 * runs through the given executor, wrapped by ExecutorWrapper.propagatingExecutor together with
 * the output. Other helpers return futures that are already complete, run a callable on an
 * executor, add a timeout, or read a result without a checked interruption.
 */
package app.core;

import androidx.leanback.widget.ExecutorWrapper;
import app.dispatch.MultiRunnable;
import common.NameUtils;
import concurrent.ListenableFuture;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class FutureUtils extends NameUtils {

    public static TransformFuture transform(ListenableFuture future, Function function, Executor executor) {
        TransformFuture output = new TransformFuture(future, function);
        future.addListener(output, ExecutorWrapper.propagatingExecutor(executor, output));
        return output;
    }

    public static ImmediateFuture immediateFuture(Object value) {
        // A null value reuses the shared ImmediateFuture.NULL instead of allocating a new future.
        if (value == null) {
            return ImmediateFuture.NULL;
        }
        ImmediateFuture futureValue = new ImmediateFuture(value);
        return futureValue;
    }

    public static SubmittedTask submit(Callable2 task, Executor executor) {
        // The task goes to the executor right away, so it may start before this method returns the
        // future.
        SubmittedTask future = new SubmittedTask(task);
        executor.execute(future);
        return future;
    }

    public static ImmediateListFuture immediateListFuture(List list) {
        // Reading the field makes the list class initialize first
        ImmutableListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;
        // A null list fails with NullPointerException here, before ImmutableList.copyOf is
        // reached.
        Objects.requireNonNull(list);
        ImmutableList copy = ImmutableList.copyOf(list);
        return new ImmediateListFuture(true, copy);
    }

    public static TransformAsyncFuture transformAsync(ListenableFuture future, AsyncFunction function, Executor executor) {
        // Reading the field makes the base class initialize first
        int transformState = TransformFutureBase.transformState;
        // The executor is checked for null here, before the output future is built or any listener
        // is registered.
        Objects.requireNonNull(executor);
        TransformAsyncFuture output = new TransformAsyncFuture(future, function);
        future.addListener(output, ExecutorWrapper.propagatingExecutor(executor, output));
        return output;
    }

    public static CatchingAsyncFuture catchingAsync(ListenableFuture future, Class exceptionType, AsyncFunction fallback, Executor executor) {
        CatchingAsyncFuture output = new CatchingAsyncFuture(future, exceptionType, fallback);
        future.addListener(output, ExecutorWrapper.propagatingExecutor(executor, output));
        return output;
    }

    public static CatchingFuture catching(ListenableFuture future, Class exceptionType, Function fallback, Executor executor) {
        CatchingFuture output = new CatchingFuture(future, exceptionType, fallback);
        future.addListener(output, ExecutorWrapper.propagatingExecutor(executor, output));
        return output;
    }

    public static ListenableFuture withTimeout(ListenableFuture delegate, long timeout, TimeUnit unit, ScheduledExecutorService scheduledExecutor) {
        // A delegate that has already finished is returned as is, and nothing is scheduled.
        if (delegate.isDone()) {
            return delegate;
        }
        TimeoutFuture output = new TimeoutFuture(delegate);
        TimeoutTask timeoutTask = new TimeoutTask(output);
        // The handle is stored on the output before the delegate listener is added, so it is
        // already set if that listener runs immediately.
        output.scheduled = scheduledExecutor.schedule(timeoutTask, timeout, unit);
        // The same timeout task is also registered on the delegate through DirectExecutor. It is
        // therefore invoked both when the delegate finishes and when the timer fires.
        delegate.addListener(timeoutTask, DirectExecutor.INSTANCE);
        return output;
    }


    public static Object getDone(Future future) throws ExecutionException {
        // Only a future that is already done is read, so this call never waits for a result.
        // Otherwise it throws IllegalStateException, with the future in the message.
        if (future.isDone()) {
            return NameUtils.getUninterruptibly(future);
        }
        throw new IllegalStateException(Messages.format("Future was expected to be done: %s", future));
    }

    public static Object getUnchecked(ListenableFuture future) {
        try {
            return NameUtils.getUninterruptibly(future);
        } catch (ExecutionException e) {
            // An Error from the computation is wrapped in UncheckedFutureException and every other
            // cause in ExecutionFailure, so callers catch no checked exception.
            Throwable cause = e.getCause();
            if (cause instanceof Error) {
                throw new UncheckedFutureException((Error) cause);
            }
            throw new ExecutionFailure(cause);
        }
    }

    public static void addCallback(final ListenableFuture future, final FutureCallback callback, Executor executor) {
        Objects.requireNonNull(callback);
        // A null callback fails here, when it is registered, rather than later when the future
        // completes.
        future.addListener(new MultiRunnable(4, future, callback), executor);
    }
}
