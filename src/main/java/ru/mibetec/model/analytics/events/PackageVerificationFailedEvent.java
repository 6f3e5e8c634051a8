/*
 * Singleton analytics event named package_verification_failed with no parameter fields; callers
 * share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class PackageVerificationFailedEvent extends Event {
    public static final PackageVerificationFailedEvent INSTANCE = new PackageVerificationFailedEvent();

    private PackageVerificationFailedEvent() {
        super("package_verification_failed", null, null, null, 14, null);
    }
}
