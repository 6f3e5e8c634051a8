package app.logging;

import java.util.Map;

/**
 * Reads values by key from a diagnostic context and returns a copied key-value map.
 */
public interface MdcContext {
    String get(String key);
    Map<String, String> getCopyOfContextMap();
}
