// Stand-in for Fotoapparat 1.x (io.fotoapparat, not served by the registry): a result that comes
// later. Transforms and waits run on one worker thread; callbacks run on the main thread.
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import io.fotoapparat.result.transformer.Transformer;

public class PendingResult<T> {

    private static final Executor WORKER = Executors.newSingleThreadExecutor();

    private final Future<T> future;

    PendingResult(Future<T> future) {
        this.future = future;
    }

    public <R> PendingResult<R> transform(Transformer<T, R> transformer) {
        FutureTask<R> task = new FutureTask<>(() -> transformer.transform(future.get()));
        WORKER.execute(task);
        return new PendingResult<>(task);
    }

    /** Blocks until the result is there. */
    public T await() {
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    /** Calls back on the main thread with the result; a failed result is logged, not delivered. */
    public void whenAvailable(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            try {
                T result = future.get();
                main.post(() -> callback.onResult(result));
            } catch (InterruptedException | ExecutionException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                Log.w("Fotoapparat", "result not delivered", cause);
            }
        });
    }

    public interface Callback<T> {
        void onResult(T result);
    }
}
