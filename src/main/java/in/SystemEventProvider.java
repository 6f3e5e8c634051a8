package in;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The application's source of system events, handed to analytics.
 */
@Singleton
public class SystemEventProvider implements InDocs {
    @Inject
    public SystemEventProvider() {
    }
}
