/*
 * Singleton analytics event named package_verification_failed_seriously with no parameter fields.
 * The constructor is private, so callers share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class PackageVerificationFailedSeriouslyEvent extends Event {
    public static final PackageVerificationFailedSeriouslyEvent INSTANCE = new PackageVerificationFailedSeriouslyEvent();

    private PackageVerificationFailedSeriouslyEvent() {
        super("package_verification_failed_seriously", null, null, null, 14, null);
    }
}
