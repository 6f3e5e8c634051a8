package pm;

/**
 * A part of the app that holds state for the signed-in courier; the application calls onClear()
 * on every injected listener when that state is dropped.
 */
public interface AppListener {
    void onClear();
}
