/*
 * Holds the server config, which Gson fills from JSON by the SerializedName keys. The implicit
 * no-args constructor lets field initializers act as defaults for absent keys, while an explicit
 * JSON null still overwrites a non-primitive field. Getters return the fields unchanged, except
 * the timing ones, which wrap second counts in Joda Duration or Seconds, and the check-in type,
 * which falls back to OPTIONAL. AppConfigProvider stores this object as JSON through the same Gson
 * and reads it back at start, so renaming a SerializedName key makes the stored value fall back to
 * its default until the next fetch.
 */
package ru.mibetec.model.appconfig.server.local;

import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Seconds;

import com.google.gson.annotations.SerializedName;

import ru.mibetec.model.appconfig.client.local.CheckinLocationCheckType;

/**
 * The settings that the server sends for this courier's country and app version. Fields missing
 * from the reply keep the defaults below.
 */
public final class AppConfig {
    /**
     * Null when the server sends no support phone.
     */
    @SerializedName("support_phone")
    private String supportPhone;

    @SerializedName("kakao_talk_channel_url")
    private String kakaoTalkChannelUrl;

    /**
     * URL fields with an empty-string initializer stay empty, not null, when their key is absent;
     * the other URL fields here default to null.
     */
    @SerializedName("eula_url")
    private String eulaUrl = "";

    @SerializedName("privacy_policy_url")
    private String privacyPolicyUrl = "";

    @SerializedName("marketing_agreement_url")
    private String marketingAgreementUrl = "";

    @SerializedName("top_up_url")
    private String topUpUrl;

    @SerializedName("rules_url")
    private String rulesUrl;

    @SerializedName("balance_instructions_url")
    private String balanceInstructionsUrl;

    @SerializedName("commission_info_url")
    private String commissionInfoUrl;

    /**
     * Read through emiasUrl(), which has no get prefix.
     */
    @SerializedName("emias_url")
    private String emiasUrl;

    /**
     * RemoteConfig reads the same key from the client config; the two values are kept apart.
     */
    @SerializedName("order_details_commission_transfer_account")
    private String orderDetailsCommissionTransferAccount;

    /**
     * Null, not an empty list, when absent; getPaymentSystems returns this very list.
     */
    @SerializedName("payment_systems")
    private List<PaymentSystem> paymentSystems;

    /**
     * Read through slotRules(); null when absent.
     */
    @SerializedName("slot_rules")
    private String slotRules;

    /**
     * Defaults to 60, so getCodeResendTimeout gives sixty seconds when the key is missing; a sent
     * 0 gives a zero Duration.
     */
    @SerializedName("code_resend_timeout_seconds")
    private int codeResendTimeoutSeconds = 60;

    /**
     * A primitive int with no initializer, so it is 0 when the key is absent.
     */
    @SerializedName("free_abandons_period_days")
    private int freeAbandonsPeriodDays;

    /**
     * 0 when absent, like the free abandons period.
     */
    @SerializedName("late_arrival_minutes")
    private int lateArrivalMinutes;

    /**
     * Boxed, unlike the other counts, so a missing key stays null and getAutoUpdateInterval can
     * tell it apart from 0.
     */
    @SerializedName("auto_update_interval_seconds")
    private Integer autoUpdateIntervalSeconds;

    /**
     * Defaults to 30, read as a 30-second Duration.
     */
    @SerializedName("order_refresh_interval_seconds")
    private int orderRefreshIntervalSeconds = 30;

    /**
     * Defaults to 3600 seconds, which is one hour.
     */
    @SerializedName("device_info_sync_interval_seconds")
    private int deviceInfoSyncIntervalSeconds = 3600;

    /**
     * A double with a default of 500; a JSON integer such as 300 reads as 300.0.
     */
    @SerializedName("max_checkin_distance")
    private double maxCheckinDistance = 500;

    /**
     * The three location filter values default to 10, 1000 and 50, and their getters return them
     * unconverted.
     */
    @SerializedName("location_filter_cache_size")
    private int locationFilterCacheSize = 10;

    @SerializedName("location_filter_max_distance")
    private int locationFilterMaxDistance = 1000;

    @SerializedName("location_filter_max_speed")
    private int locationFilterMaxSpeed = 50;

    /**
     * Both acquire timings default to 30 and are returned as Joda Seconds, not Duration.
     */
    @SerializedName("max_time_to_acquire_location_seconds")
    private int maxTimeToAcquireLocationSeconds = 30;

    @SerializedName("acquire_timeout_seconds")
    private int acquireTimeoutSeconds = 30;

    /**
     * The JSON key auto_update_min_days lands in minDays and is read through minDays().
     */
    @SerializedName("auto_update_min_days")
    private int minDays;

    /**
     * 0 when absent.
     */
    @SerializedName("min_version")
    private int minVersion;

    /**
     * Gson's enum adapter yields null for an unrecognised name such as "strict";
     * getCheckinLocationCheckType then returns OPTIONAL.
     */
    @SerializedName("checkin_location_check_type")
    private CheckinLocationCheckType checkinLocationCheckType = CheckinLocationCheckType.OPTIONAL;

    /**
     * Each boolean field from here down has no initializer, so a missing key reads as false.
     */
    @SerializedName("is_email_notifications_enabled")
    private boolean emailNotificationsEnabled;

    @SerializedName("is_account_deletion_enabled")
    private boolean accountDeletionEnabled;

    @SerializedName("is_new_registration_form_available")
    private boolean newRegistrationFormAvailable;

    @SerializedName("is_vehicle_type_selection_enabled")
    private boolean vehicleTypeSelectionEnabled;

    @SerializedName("is_balance_debt_screen_enabled")
    private boolean balanceDebtScreenEnabled;

    @SerializedName("is_promo_code_enabled")
    private boolean promoCodeEnabled;

    @SerializedName("is_onboarding_enabled")
    private boolean onboardingEnabled;

    @SerializedName("is_driving_license_required")
    private boolean drivingLicenseRequired;

    @SerializedName("is_citizenship_selection_enabled")
    private boolean citizenshipSelectionEnabled;

    @SerializedName("is_map_enabled")
    private boolean mapEnabled;

    @SerializedName("is_auto_switch_to_map_enabled")
    private boolean autoSwitchToMapEnabled;

    @SerializedName("is_sberbank_cod_enabled")
    private boolean sberbankCodEnabled;

    @SerializedName("is_drug_delivery_enabled")
    private boolean drugDeliveryEnabled;

    @SerializedName("is_language_selection_enabled")
    private boolean languageSelectionEnabled;

    @SerializedName("is_bank_card_enabled")
    private boolean bankCardEnabled;

    @SerializedName("is_backpack_purchase_enabled")
    private boolean backpackPurchaseEnabled;

    /**
     * Null when absent, whatever isBackpackPurchaseEnabled says.
     */
    @SerializedName("backpack_public_offer_url")
    private String backpackPublicOfferUrl;

    /**
     * Its key lacks the is_ prefix, and its getter is getCheckInFlagEnabled.
     */
    @SerializedName("check_in_flag_enabled")
    private boolean checkInFlagEnabled;

    @SerializedName("paid_waiting_enabled")
    private boolean paidWaitingEnabled;

    @SerializedName("whats_app_enabled")
    private boolean whatsAppEnabled;

    /**
     * Key check_in_dialog_url; getCheckInDialogSetting hands out the whole string without parsing
     * it.
     */
    @SerializedName("check_in_dialog_url")
    private String checkInDialogSetting;

    @SerializedName("plate_letters")
    private String plateLetters;

    /**
     * The vehicle part of these keys is dropped from the field and getter names, as in
     * isNameRequired.
     */
    @SerializedName("is_vehicle_name_required")
    private boolean nameRequired;

    @SerializedName("is_vehicle_color_required")
    private boolean colorRequired;

    @SerializedName("is_vehicle_region_required")
    private boolean regionRequired;

    @SerializedName("is_vehicle_photo_enabled")
    private boolean photoEnabled;

    /**
     * Read independently of photoEnabled; nothing here ties the two together.
     */
    @SerializedName("is_vehicle_photo_required")
    private boolean photoRequired;

    @SerializedName("is_recipient_credentials_enabled")
    private boolean recipientCredentialsEnabled;

    public String getSupportPhone() {
        return supportPhone;
    }

    /** The chat page of the support's KakaoTalk channel, for the Korean couriers. */
    public String getKakaoTalkChannelUrl() {
        return kakaoTalkChannelUrl;
    }

    public String getEulaUrl() {
        return eulaUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getMarketingAgreementUrl() {
        return marketingAgreementUrl;
    }

    public String getTopUpUrl() {
        return topUpUrl;
    }

    public String getRulesUrl() {
        return rulesUrl;
    }

    public String getBalanceInstructionsUrl() {
        return balanceInstructionsUrl;
    }

    public String getCommissionInfoUrl() {
        return commissionInfoUrl;
    }

    public String emiasUrl() {
        return emiasUrl;
    }

    public String getOrderDetailsCommissionTransferAccount() {
        return orderDetailsCommissionTransferAccount;
    }

    public List<PaymentSystem> getPaymentSystems() {
        // Returns the held list itself, so a change made through it alters the config that
        // AppConfigProvider serves.
        return paymentSystems;
    }

    public String slotRules() {
        return slotRules;
    }

    public int getFreeAbandonsPeriodDays() {
        return freeAbandonsPeriodDays;
    }

    public int getLateArrivalMinutes() {
        return lateArrivalMinutes;
    }

    public int getDeviceInfoSyncIntervalSeconds() {
        return deviceInfoSyncIntervalSeconds;
    }

    public double getMaxCheckinDistance() {
        return maxCheckinDistance;
    }

    public int getLocationFilterCacheSize() {
        return locationFilterCacheSize;
    }

    public int getLocationFilterMaxDistance() {
        return locationFilterMaxDistance;
    }

    public int getLocationFilterMaxSpeed() {
        return locationFilterMaxSpeed;
    }

    public int minDays() {
        return minDays;
    }

    public int minVersion() {
        return minVersion;
    }

    public boolean isEmailNotificationsEnabled() {
        return emailNotificationsEnabled;
    }

    public boolean isAccountDeletionEnabled() {
        return accountDeletionEnabled;
    }

    public boolean isNewRegistrationFormAvailable() {
        return newRegistrationFormAvailable;
    }

    public boolean isVehicleTypeSelectionEnabled() {
        return vehicleTypeSelectionEnabled;
    }

    public boolean isBalanceDebtScreenEnabled() {
        return balanceDebtScreenEnabled;
    }

    public boolean isPromoCodeEnabled() {
        return promoCodeEnabled;
    }

    public boolean isOnboardingEnabled() {
        return onboardingEnabled;
    }

    public boolean isDrivingLicenseRequired() {
        return drivingLicenseRequired;
    }

    public boolean isCitizenshipSelectionEnabled() {
        return citizenshipSelectionEnabled;
    }

    public boolean isMapEnabled() {
        return mapEnabled;
    }

    public boolean isAutoSwitchToMapEnabled() {
        return autoSwitchToMapEnabled;
    }

    public boolean isSberbankCodEnabled() {
        return sberbankCodEnabled;
    }

    public boolean isDrugDeliveryEnabled() {
        return drugDeliveryEnabled;
    }

    public boolean isLanguageSelectionEnabled() {
        return languageSelectionEnabled;
    }

    public boolean isBankCardEnabled() {
        return bankCardEnabled;
    }

    public boolean isBackpackPurchaseEnabled() {
        return backpackPurchaseEnabled;
    }

    public String getBackpackPublicOfferUrl() {
        return backpackPublicOfferUrl;
    }

    public boolean getCheckInFlagEnabled() {
        return checkInFlagEnabled;
    }

    public boolean getPaidWaitingEnabled() {
        return paidWaitingEnabled;
    }

    public boolean whatsAppEnabled() {
        return whatsAppEnabled;
    }

    public Duration getCodeResendTimeout() {
        // Duration.standardSeconds turns 60 into a 60,000 millisecond Duration.
        return Duration.standardSeconds(codeResendTimeoutSeconds);
    }

    /**
     * Null when the server sets no interval, which turns auto-update off.
     */
    public Duration getAutoUpdateInterval() {
        // A value of 86400 gives a one-day Duration.
        return autoUpdateIntervalSeconds == null ? null : Duration.standardSeconds(autoUpdateIntervalSeconds);
    }

    public Duration getOrderRefreshInterval() {
        // With the default of 30, this is a 30-second Duration.
        return Duration.standardSeconds(orderRefreshIntervalSeconds);
    }

    public Seconds getMaxTimeToAcquireLocation() {
        // Seconds.seconds keeps the count as a whole-second period: 30 gives 30 seconds.
        return Seconds.seconds(maxTimeToAcquireLocationSeconds);
    }

    public Seconds getAcquireTimeout() {
        return Seconds.seconds(acquireTimeoutSeconds);
    }

    public CheckinLocationCheckType getCheckinLocationCheckType() {
        // Covers the null left by an explicit JSON null or by an unknown name.
        return checkinLocationCheckType == null ? CheckinLocationCheckType.OPTIONAL : checkinLocationCheckType;
    }

    public String getCheckInDialogSetting() {
        return checkInDialogSetting;
    }

    public String getPlateLetters() {
        return plateLetters;
    }

    public boolean isNameRequired() {
        return nameRequired;
    }

    public boolean isColorRequired() {
        return colorRequired;
    }

    public boolean isRegionRequired() {
        return regionRequired;
    }

    public boolean isPhotoEnabled() {
        return photoEnabled;
    }

    public boolean isPhotoRequired() {
        return photoRequired;
    }

    public boolean isRecipientCredentialsEnabled() {
        return recipientCredentialsEnabled;
    }

    /**
     * A card payment system the service works with: its code and the name shown for it.
     */
    public static final class PaymentSystem {
        /**
         * Null when an entry has no code.
         */
        @SerializedName("code")
        private String code;

        /**
         * The display name; null when absent.
         */
        @SerializedName("name")
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
