/*
 * Wraps a Future so work can be chained on it and its result handed to a callback on the main
 * thread. Each transform queues a FutureTask on the executor that blocks on the upstream future
 * and applies the transformer, returning a new PhotoFuture around that task. whenDone queues a
 * runnable that blocks in await and then posts the value through mainHandler. With the shared
 * single-thread worker, queued tasks run one at a time in submission order, so a transform queued
 * before whenDone finishes before the callback's wait begins.
 */
package app.camera.result;

import android.os.Handler;

import io.fotoapparat.result.RecoverableRuntimeException;
import io.fotoapparat.result.transformer.Transformer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class PhotoFuture {

    private final Future future;
    private final Executor executor;
    /**
     * Shared by every instance made through of, so all chained work from any photo runs serially
     * on this one thread.
     */
    private final static Executor worker = Executors.newSingleThreadExecutor();
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, and
     * that is where callbacks run.
     */
    private final static Handler mainHandler = new Handler();

    PhotoFuture(Future future, Executor executor) {
        this.future = future;
        this.executor = executor;
    }

    public static PhotoFuture of(Future future) {
        return new PhotoFuture(future, worker);
    }

    /**
     * Blocks the calling thread until the future completes; interruption or a failed computation
     * surfaces as an unchecked RuntimeException wrapping the cause.
     */
    private Object await() {
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(final Object result, final ResultCallback callback) {
        mainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
    }

    /**
     * The new task reuses this instance's executor, so a chain built from of stays on the single
     * worker thread.
     */
    public PhotoFuture transform(final Transformer transformer) {
        FutureTask task = new FutureTask(new Callable() {
            @Override
            public Object call() throws InterruptedException, ExecutionException {
                return transformer.transform(future.get());
            }
        });
        executor.execute(task);
        return new PhotoFuture(task, executor);
    }

    /**
     * The callback is never invoked on the worker thread; it only runs once the posted runnable
     * reaches the main looper.
     */
    public void whenDone(final ResultCallback crs) {
        executor.execute(
                new Runnable() {
                    @SuppressWarnings("Convert2Lambda")
                    @Override
                    public void run() {
                        try {
                            final Object result = await();
                            deliver(result, crs);
                        } catch (RecoverableRuntimeException e) {
                        }
                    }
                });
    }

    public interface ResultCallback {
        void onResult(Object result);
    }

}
