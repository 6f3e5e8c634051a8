/*
 * Singleton analytics event named package_verification_opened with no parameter fields; callers
 * share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class PackageVerificationOpenedEvent extends Event {
    public static final PackageVerificationOpenedEvent INSTANCE = new PackageVerificationOpenedEvent();

    private PackageVerificationOpenedEvent() {
        super("package_verification_opened", null, null, null, 14, null);
    }
}
