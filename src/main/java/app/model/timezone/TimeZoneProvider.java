package app.model.timezone;

import org.joda.time.DateTimeZone;

/**
 * Supplies a Joda-Time DateTimeZone to callers.
 */
public interface TimeZoneProvider {
    DateTimeZone getZone();
}
