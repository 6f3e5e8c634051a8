/*
 * Wraps the server's courier record behind getters that read the entity's JSON on every call, so
 * nothing is cached. Missing or JSON-null strings come back as null, and missing numbers and flags
 * come back as 0 or false. Nested blocks become Ban, Vehicle, OrderStats and Details objects. A
 * requisite's state is looked up in the "requisites" object by its key, while whether it is
 * offered at all comes from the entity's separate key list. Contract statistics and device status
 * sit beside the entity and are returned unchanged.
 */
package ru.mibetec.model.courier.local.models;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

import com.zenberel.delivery.model.user.requisites.structure.Requisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;

import requisites.StringId;

/**
 * The logged-in courier: the server record with its contract statistics and device status. Fields
 * are read from the record's JSON on demand; a requisite's state sits under "requisites" by its key.
 */
public final class Courier {
    private final CourierEntity entity;
    private final ContractsStatistics contractsStatistics;
    private final DeviceStatus deviceStatus;

    public Courier(CourierEntity entity, ContractsStatistics contractsStatistics, DeviceStatus deviceStatus) {
        this.entity = entity;
        this.contractsStatistics = contractsStatistics;
        this.deviceStatus = deviceStatus;
    }

    /**
     * Every getter reads through this, using the entity's JSON as it is at the time of the call.
     */
    private JSONObject json() {
        return entity.getJson();
    }

    /**
     * isNull is true both for a missing key and for a JSON null. Testing it first keeps a JSON
     * null from coming back as the text "null".
     */
    private String optString(String key) {
        JSONObject json = json();
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /**
     * A number or numeric string passes through optString as text; for example, 1250.5 becomes
     * "1250.5". Non-numeric text makes the BigDecimal constructor throw.
     */
    private BigDecimal optDecimal(String key) {
        String value = optString(key);
        return value == null ? null : new BigDecimal(value);
    }

    /**
     * Null when there is no "requisites" object or no object under this requisite's key. Each
     * requisite getter below picks its own default for that case.
     */
    private JSONObject requisite(Requisite requisite) {
        JSONObject requisites = json().optJSONObject("requisites");
        return requisites == null ? null : requisites.optJSONObject(requisite.getKey());
    }

    public CourierEntity getEntity() {
        return entity;
    }

    public ContractsStatistics getContractsStatistics() {
        return contractsStatistics;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * A missing or non-numeric id reads as 0, as with the other optInt getters.
     */
    public int getId() {
        return json().optInt("id");
    }

    public int getRegionId() {
        return json().optInt("region_id");
    }

    public String getName() {
        return optString("name");
    }

    /**
     * Joins name then surname, so name "A" and surname "B" give "A B". With one part missing, only
     * the other is returned; with both missing, null.
     */
    public String fullName() {
        String surname = optString("surname");
        String name = getName();
        if (surname == null) return name;
        return name == null ? surname : name + " " + surname;
    }

    public String getPhone() {
        return optString("phone");
    }

    public String getEmail() {
        return optString("email");
    }

    /**
     * optBoolean also accepts the strings "true" and "false"; anything else, or a missing key,
     * gives false.
     */
    public boolean isEmailConfirmed() {
        return json().optBoolean("is_email_confirmed");
    }

    public String getInn() {
        return optString("inn");
    }

    public boolean isWorking() {
        return json().optBoolean("is_working");
    }

    /**
     * Reads the same is_working flag, so online and working never differ.
     */
    public boolean isOnline() {
        return isWorking();
    }

    public boolean isActive() {
        return json().optBoolean("is_active");
    }

    /** The link of the courier's quarantine ID document, or null when the courier has none. */
    public String getQuarantineDocumentUrl() {
        JSONObject quarantine = json().optJSONObject("quarantine");
        return quarantine == null || quarantine.isNull("document_url") ? null : quarantine.optString("document_url", null);
    }

    /** Whether the courier may send a selfie from the profile. */
    public boolean isSelfieEnabled() {
        return json().optBoolean("is_selfie_enabled");
    }

    public boolean isBlocked() {
        return json().optBoolean("is_blocked");
    }

    public boolean isSameAddress() {
        return json().optBoolean("is_same_address");
    }

    public String getRegistrationAddress() {
        return optString("registration_address");
    }

    public String getRegistrationPostalCode() {
        return optString("registration_postal_code");
    }

    public BigDecimal getBalance() {
        // A missing or JSON-null balance reads as BigDecimal.ZERO rather than null.
        BigDecimal balance = optDecimal("balance");
        return balance == null ? BigDecimal.ZERO : balance;
    }

    public String getBankAccount() {
        return optString("bank_account");
    }

    public String getBankId() {
        return optString("bank_id");
    }

    /**
     * The BIC is read from bank_id, so both getters return the same value.
     */
    public String getBankBic() {
        return getBankId();
    }

    public String getBankName() {
        return optString("bank_name");
    }

    /**
     * A missing array gives an empty list, and a non-string element comes back as its text.
     */
    public List<String> getBankCards() {
        return strings("bank_cards");
    }

    public List<String> getPaymentSystems() {
        return strings("payment_systems");
    }

    public boolean isBankCardBindingAllowed() {
        return json().optBoolean("is_bank_card_binding_allowed");
    }

    public String getCodPaymentMethod() {
        return optString("cod_payment_method");
    }

    public String getCodPaymentDescription() {
        return optString("cod_payment_description");
    }

    /** Whether taxi-mode orders are assigned to the courier on their own (the auto-assign setting). */
    public boolean isEnabledForTaxi() {
        return json().optBoolean("is_enabled_for_taxi");
    }

    /** Whether the courier works in taxi mode: the taxi home and its orders instead of the order lists. */
    public boolean isWorkingInTaxiMode() {
        return json().optBoolean("is_working_in_taxi_mode");
    }

    public boolean isAutoUpdateEnabled() {
        return json().optBoolean("is_auto_update_enabled");
    }

    public boolean isSpecialChannelEnabled() {
        return json().optBoolean("is_special_channel_enabled");
    }

    public boolean isMapAvailable() {
        return json().optBoolean("is_map_available");
    }

    public int getActiveSlotsCount() {
        return json().optInt("active_slots_count");
    }

    public int getSurgePricingPercent() {
        return json().optInt("surge_pricing_percent");
    }

    /**
     * Separates an absent or JSON-null value (null) from a real 0, which optInt alone cannot. A
     * present but non-numeric value still gives 0.
     */
    public Integer onDemandBonusPoints() {
        JSONObject json = json();
        return json.isNull("on_demand_bonus_points") || !json.has("on_demand_bonus_points") ? null : json.optInt("on_demand_bonus_points");
    }

    public boolean contractsChanged() {
        return json().optBoolean("contracts_changed");
    }

    /**
     * An absent, null or unknown status falls back to UNAVAILABLE inside fromValue.
     */
    public RussianSelfEmployedStatus getRussianSelfEmployedStatus() {
        return RussianSelfEmployedStatus.fromValue(optString("russian_self_employed_status"));
    }

    public RussianSelfEmployedStatus getSelfEmployedStatus() {
        return getRussianSelfEmployedStatus();
    }

    /**
     * Null only when there is no ban object; the fields inside it may still be null.
     */
    public Ban getBan() {
        JSONObject ban = json().optJSONObject("ban");
        return ban == null ? null : Ban.fromJson(ban);
    }

    /**
     * Parsed by Joda's ISO date-time parser. Text that does not parse throws rather than giving
     * null.
     */
    public DateTime getBannedUntil() {
        String value = optString("banned_until");
        return value == null ? null : DateTime.parse(value);
    }

    public String getBanTitle() {
        return optString("ban_title");
    }

    public String getBanMessage() {
        return optString("ban_message");
    }

    /**
     * A missing array gives an immutable empty list. Otherwise it returns a new list with one
     * Vehicle per element, in array order.
     */
    public List<Vehicle> getVehicles() {
        JSONArray array = json().optJSONArray("vehicles");
        if (array == null) return Collections.emptyList();
        List<Vehicle> vehicles = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            vehicles.add(Vehicle.fromJson(array.optJSONObject(i)));
        }
        return vehicles;
    }

    /**
     * Unknown layer names are dropped; for example, ["orders","foo"] gives just ORDERS.
     */
    public List<MapLayer> getMapLayers() {
        List<MapLayer> layers = new ArrayList<>();
        for (String value : strings("map_layers")) {
            MapLayer layer = MapLayer.fromValue(value);
            if (layer != null) layers.add(layer);
        }
        return layers;
    }

    /**
     * Never null: a missing block is replaced by an empty object, so both counts read as 0.
     */
    public OrderStats getOrderStats() {
        JSONObject stats = json().optJSONObject("order_stats");
        return new OrderStats(stats == null ? new JSONObject() : stats);
    }

    /**
     * Unlike getOrderStats, this returns null when the block is missing.
     */
    public Details getDetails() {
        JSONObject details = json().optJSONObject("details");
        return details == null ? null : new Details(details);
    }

    /**
     * Looks up the type's key inside "photos". A missing object, missing key or JSON null all give
     * null.
     */
    public String getPhotoUrl(Photo.Type type) {
        JSONObject photos = json().optJSONObject("photos");
        return photos == null || photos.isNull(type.getKey()) ? null : photos.optString(type.getKey(), null);
    }

    public String photoUrl(Photo.Type type) {
        return getPhotoUrl(type);
    }

    public boolean hasPhoto(Photo.Type type) {
        return getPhotoUrl(type) != null;
    }

    public boolean hasRequisite(Requisite requisite) {
        return getRequisiteValue(requisite) != null;
    }

    /**
     * The value comes back as org.json holds it: String, Number, Boolean, JSONObject or JSONArray.
     */
    public Object getRequisiteValue(Requisite requisite) {
        JSONObject state = requisite(requisite);
        return state == null || state.isNull("value") ? null : state.opt("value");
    }

    /**
     * A text requisite's value as text; null when it has none.
     */
    public String getRequisiteValue(TextRequisite requisite) {
        // The cast makes Java pick the Requisite overload instead of this one.
        Object value = getRequisiteValue((Requisite) requisite);
        return value == null ? null : value.toString();
    }

    /**
     * The values of all the courier's requisites that hold one, by requisite key.
     */
    public Map<String, Object> getRequisiteValues() {
        // Returns a new HashMap, so the JSON order is lost. Entries that are not objects, or whose
        // value is missing or null, are skipped.
        Map<String, Object> values = new HashMap<>();
        JSONObject requisites = json().optJSONObject("requisites");
        if (requisites == null) return values;
        Iterator<String> keys = requisites.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject state = requisites.optJSONObject(key);
            if (state != null && !state.isNull("value")) {
                values.put(key, state.opt("value"));
            }
        }
        return values;
    }

    /**
     * Whether the requisite with this key holds a value.
     */
    public boolean isRequisiteFilled(StringId key) {
        // The same test as hasRequisite, addressed by a key value instead of a Requisite.
        JSONObject requisites = json().optJSONObject("requisites");
        JSONObject state = requisites == null ? null : requisites.optJSONObject(key.getValue());
        return state != null && !state.isNull("value");
    }

    /**
     * Availability comes from the entity's key list, not from the "requisites" JSON. A requisite
     * can therefore be available with no state, or have state without being available.
     */
    public boolean isRequisiteAvailable(Requisite requisite) {
        return entity.getRequisiteKeys().contains(requisite.getKey());
    }

    /**
     * With no state entry, a requisite reads as hidden, editable and not blocked. With an entry, a
     * missing flag defaults to visible, editable and not blocked.
     */
    public boolean isRequisiteVisible(Requisite requisite) {
        JSONObject state = requisite(requisite);
        return state != null && state.optBoolean("is_visible", true);
    }

    public boolean isRequisiteEditable(Requisite requisite) {
        JSONObject state = requisite(requisite);
        return state == null || state.optBoolean("is_editable", true);
    }

    public boolean isRequisiteBlocked(Requisite requisite) {
        JSONObject state = requisite(requisite);
        return state != null && state.optBoolean("is_blocked");
    }

    /**
     * No state or no array gives an empty list. A non-string reason comes back as its text.
     */
    public List<String> rejectionReasons(Requisite requisite) {
        JSONObject state = requisite(requisite);
        if (state == null) return Collections.emptyList();
        JSONArray array = state.optJSONArray("rejection_reasons");
        List<String> reasons = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            reasons.add(array.optString(i));
        }
        return reasons;
    }

    /**
     * Whether any of the courier's requisites was rejected with a reason, so that it has to be
     * sent again.
     */
    public boolean hasRejectedRequisites() {
        // Returns at the first requisite with a non-empty rejection_reasons array; an empty array
        // does not count.
        JSONObject requisites = json().optJSONObject("requisites");
        if (requisites == null) return false;
        Iterator<String> keys = requisites.keys();
        while (keys.hasNext()) {
            JSONObject state = requisites.optJSONObject(keys.next());
            JSONArray reasons = state == null ? null : state.optJSONArray("rejection_reasons");
            if (reasons != null && reasons.length() > 0) return true;
        }
        return false;
    }

    /**
     * A missing key or a value that is not an array gives an immutable empty list.
     */
    private List<String> strings(String key) {
        JSONArray array = json().optJSONArray(key);
        if (array == null) return Collections.emptyList();
        List<String> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            values.add(array.optString(i));
        }
        return values;
    }

    /**
     * Counts of the courier's completed orders.
     */
    public static final class OrderStats {
        private final JSONObject json;

        /**
         * Package-private, so only code in this package, such as Courier, creates these.
         */
        OrderStats(JSONObject json) {
            this.json = json;
        }

        public int getOrdersCount() {
            return json.optInt("orders_count");
        }

        public int getCashlessOrdersCount() {
            return json.optInt("cashless_orders_count");
        }
    }

    /**
     * Wraps the record's details block, of which only the phone is read.
     */
    public static final class Details {
        private final JSONObject json;

        Details(JSONObject json) {
            this.json = json;
        }

        /**
         * A missing phone or a JSON null gives null.
         */
        public String getPhone() {
            return json.isNull("phone") ? null : json.optString("phone", null);
        }
    }
}
