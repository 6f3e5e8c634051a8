/*
 * Singleton analytics event named package_verification_completed with no parameter fields; callers
 * share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class PackageVerificationCompletedEvent extends Event {
    public static final PackageVerificationCompletedEvent INSTANCE = new PackageVerificationCompletedEvent();

    private PackageVerificationCompletedEvent() {
        super("package_verification_completed", null, null, null, 14, null);
    }
}
