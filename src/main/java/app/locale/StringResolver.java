package app.locale;

/**
 * Looks up a display string by its integer resource identifier.
 */
public interface StringResolver {

    String getString(int id);
}
