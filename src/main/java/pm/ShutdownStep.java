package pm;

import io.reactivex.Completable;

/**
 * One step that the application runs while it initializes its services; the steps run together
 * and each completes when its work is done.
 */
public interface ShutdownStep {
    Completable shutdown();
}
