/*
 * Singleton analytics event named package_verification_contact_support with no parameter fields;
 * callers share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class PackageVerificationContactSupportEvent extends Event {
    public static final PackageVerificationContactSupportEvent INSTANCE = new PackageVerificationContactSupportEvent();

    private PackageVerificationContactSupportEvent() {
        super("package_verification_contact_support", null, null, null, 14, null);
    }
}
