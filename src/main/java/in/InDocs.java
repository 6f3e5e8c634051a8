package in;

/**
 * The source of system events that analytics draws from its host.
 */
public interface InDocs {
}
