/*
 * Maps the server's self-employment status strings to constants and back, with UNAVAILABLE
 * standing for anything unrecognized.
 */
package ru.mibetec.model.courier.local.models;

/**
 * The courier's self-employment registration state in Russia.
 */
public enum RussianSelfEmployedStatus {
    UNAVAILABLE("unavailable"),
    PENDING("pending"),
    PENDING_SEARCH_BY_INN("pending_search_by_inn"),
    PENDING_SEARCH_BY_PASSPORT("pending_search_by_passport"),
    PENDING_MULTIPLE_INN_FOUND("pending_multiple_inn_found"),
    PENDING_NOT_REGISTERED("pending_not_registered"),
    PENDING_PERMISSIONS_APPROVEMENT("pending_permissions_approvement"),
    ACTIVE("active"),
    COMPLETED("completed"),
    CANCELED("canceled");

    /**
     * The exact server string, compared case-sensitively in fromValue.
     */
    private final String value;

    RussianSelfEmployedStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Only a finished registration counts as self-employed.
     */
    public boolean isSelfEmployed() {
        return this == ACTIVE || this == COMPLETED;
    }

    /**
     * Scans in declaration order. Null, unknown text or text in other case such as "ACTIVE" gives
     * UNAVAILABLE, so this never returns null.
     */
    public static RussianSelfEmployedStatus fromValue(String value) {
        for (RussianSelfEmployedStatus status : values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        return UNAVAILABLE;
    }
}
