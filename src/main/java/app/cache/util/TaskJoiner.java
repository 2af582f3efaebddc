package app.cache.util;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts the specified {@link Task}s and completes once every task has either succeeded or
 * failed after its retries.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class TaskJoiner {

    /**
     * Callback passed to {@link TaskJoiner#execute(TaskJoiner.Callback)} to receive the results of
     * all the specified {@code Task}s.
     */
    public interface Callback {

        /**
         * Called when all the results are ready.
         * @param results An array of all the results, that corresponds to the specified
         *     {@code Task}s one by one. An element is either the successful or failed result
         *     corresponding to the {@code Task}s. The type should be manually casted.
         */
        void onComplete(@NonNull Object[] results);
    }

    public final Task<?, ?>[] tasks;
    public final Object[] results;
    public final AtomicInteger remaining;

    /**
     * Records how many times {@link Task#start(Listener, boolean)} should be retried for each task.
     */
    public final AtomicInteger[] counters;

    public TaskJoiner(@NonNull Task<?, ?>... tasks) {
        this.tasks = tasks;
        results = new Object[tasks.length];
        remaining = new AtomicInteger(tasks.length);
        counters = new AtomicInteger[tasks.length];
        for (int i = 0; i < counters.length; i += 1) {
            counters[i] = new AtomicInteger(tasks[i].getCount());
        }
    }

    public final void finish(Callback callback) {
        if (remaining.decrementAndGet() == 0) {
            callback.onComplete(results);
        }
    }

    public final void execute(@NonNull Callback callback) {
        for (int i = 0; i < tasks.length; i += 1) {
            final int index = i;
            tasks[i].start(new ExecutingListener<>(MainExecutor.getMainThreadExecutor(),
                    new TaskJoiner.Listener<Object, Object>() {
                        @Override
                        public void onFailure(@NonNull Task<?, ?> task, @NonNull Object result) {
                            final int count = counters[index].getAndDecrement();
                            if (count == 0) {
                                results[index] = result;
                                finish(callback);
                            } else if (count > 0) {
                                // retry
                                task.copy().start(
                                        new ExecutingListener<>(MainExecutor.getMainThreadExecutor(), this), true);
                            }
                        }

                        @Override
                        public void onResponse(
                                @NonNull Task<?, ?> task, @NonNull Object result) {
                            results[index] = result;
                            finish(callback);
                        }
                    }), false);
        }
    }

    public interface Listener<ResponseT, FailureT> {

        void onFailure(@NonNull Task<? extends ResponseT, ? extends FailureT> task,
                @NonNull FailureT error);

        void onResponse(@NonNull Task<? extends ResponseT, ? extends FailureT> task,
                @NonNull ResponseT response);
    }

    public interface Task<ResponseT, FailureT> {

        void start(@NonNull Listener<? super ResponseT, ? super FailureT> listener, boolean isRetry);

        @NonNull
        Task<? extends ResponseT, ? extends FailureT> copy();

        int getCount();
    }

    public static class ExecutingListener<ResponseT, FailureT> implements Listener<ResponseT, FailureT> {

        @NonNull public final Executor executor;
        @NonNull public final Listener<ResponseT, FailureT> delegate;

        public ExecutingListener(@NonNull Executor executor,
                @NonNull Listener<ResponseT, FailureT> delegate) {
            this.executor = executor;
            this.delegate = delegate;
        }

        @Override
        public void onFailure(
                @NonNull Task<? extends ResponseT, ? extends FailureT> task,
                @NonNull FailureT error) {
            executor.execute(() -> delegate.onFailure(task, error));
        }

        @Override
        public void onResponse(
                @NonNull Task<? extends ResponseT, ? extends FailureT> task,
                @NonNull ResponseT response) {
            executor.execute(() -> delegate.onResponse(task, response));
        }
    }
}
