package pm;

/**
 * Starts the application's services; the application hands one to its component.
 */
public interface ServicesInitializer {
    void initialize();
}
