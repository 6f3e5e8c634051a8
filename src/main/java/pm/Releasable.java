package pm;

/**
 * Holds subscriptions or caches that are given up in release().
 */
public interface Releasable {
    void release();
}
