/*
 * Holds one address of an order as Gson fills it from the server's JSON, using the SerializedName
 * key on each field, and hands the values out through getters. Every value except the
 * execution-started flag is read-only after parsing. That flag has a setter, and
 * isStartedOrFinished combines it with the finished flag, so setting it changes that answer at
 * once. The raw phone text and its masked flag are stored apart and are joined only when getPhone
 * builds a PhoneNumber. Primitive fields missing from the JSON keep Java's defaults, 0 or false,
 * while objects, dates, amounts and lists stay null.
 */
package ru.mibetec.model.order.local;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.joda.time.DateTime;

import com.google.gson.annotations.SerializedName;

import ru.mibetec.base.model.phone.PhoneNumber;

/**
 * One address of an order, as the server sends it.
 */
public final class Point implements Serializable {
    @SerializedName("id")
    private String id;

    /**
     * A primitive int, so it reads 0 when the JSON leaves it out, just like every other primitive
     * field here.
     */
    @SerializedName("substitute_radius_meters")
    private int substituteRadiusMeters;

    /**
     * Gson matches the lowercase strings given on State's constants, so a string that none of them
     * carries yields null rather than an error.
     */
    @SerializedName("state")
    private State pointState;

    @SerializedName("sequence")
    private int sequence;

    @SerializedName("address")
    private String address;

    /**
     * Lat and lon are primitives, so a missing coordinate reads as 0.0 and a caller cannot tell it
     * apart from a real zero.
     */
    @SerializedName("lat")
    private double lat;

    @SerializedName("lon")
    private double lon;

    @SerializedName("person")
    private String person;

    /**
     * The raw number text; only getPhone reads it, and it pairs it with phoneMasked.
     */
    @SerializedName("phone")
    private String phone;

    /**
     * Decides which PhoneNumber kind getPhone builds; it is false when the server omits it.
     */
    @SerializedName("is_phone_masked")
    private boolean phoneMasked;

    @SerializedName("note")
    private String note;

    /**
     * Parsed by Gson through Order.MeetingType's own names; a value that none of them matches
     * gives null.
     */
    @SerializedName("meeting_type")
    private Order.MeetingType meetingType;

    @SerializedName("client_order_id")
    private String clientOrderId;

    @SerializedName("loyalty_card_number")
    private String loyaltyCardNumber;

    @SerializedName("loyalty_card_image_url")
    private String loyaltyCardImageUrl;

    /**
     * A nested object read with PointNavigation's own keys; it is null when absent. Java
     * serialization writes it along with this point, so it implements Serializable too.
     */
    @SerializedName("point_navigation")
    private PointNavigation pointNavigation;

    /**
     * Floor, apartment, entrance and intercom are kept as strings and passed through unparsed, so
     * values that are not numbers survive intact.
     */
    @SerializedName("floor_number")
    private String floorNumber;

    @SerializedName("apartment_number")
    private String apartmentNumber;

    @SerializedName("entrance_number")
    private String entranceNumber;

    @SerializedName("intercom_code")
    private String intercomCode;

    @SerializedName("invisible_mile_navigation_instructions")
    private String invisibleMileNavigationInstructions;

    @SerializedName("weight")
    private int weight;

    /**
     * The flags from here on are primitive booleans, so each one reads false when the server omits
     * it.
     */
    @SerializedName("is_pickup")
    private boolean isPickup;

    @SerializedName("is_finished")
    private boolean isFinished;

    @SerializedName("is_completed")
    private boolean isCompleted;

    @SerializedName("is_waiting")
    private boolean isWaiting;

    @SerializedName("is_paid_waiting")
    private boolean isPaidWaiting;

    @SerializedName("is_paid_out")
    private boolean isPaidOut;

    /**
     * The only field that changes after parsing, through setExecutionStarted; isStartedOrFinished
     * also reads it.
     */
    @SerializedName("is_execution_started")
    private boolean isExecutionStarted;

    @SerializedName("is_worksheet_required")
    private boolean isWorksheetRequired;

    @SerializedName("is_recipient_document_required")
    private boolean isRecipientDocumentRequired;

    @SerializedName("is_pack_id_verification_required")
    private boolean isPackIdVerificationRequired;

    @SerializedName("is_contactless_delivery")
    private boolean isContactlessDelivery;

    @SerializedName("is_cod_cash_voucher_required")
    private boolean isCodCashVoucherRequired;

    @SerializedName("is_empty_time_start")
    private boolean isEmptyTimeStart;

    @SerializedName("is_date_time_window_visible")
    private boolean isDateTimeWindowVisible;

    @SerializedName("is_start_point_execution_allowed")
    private boolean isStartPointExecutionAllowed;

    @SerializedName("is_order_payment_here")
    private boolean isOrderPaymentHere;

    /**
     * The dates stay null when absent, and no getter here replaces a null with a default.
     */
    @SerializedName("arrival_datetime")
    private DateTime arrivalDateTime;

    @SerializedName("start_paid_waiting_datetime")
    private DateTime startPaidWaitingDateTime;

    @SerializedName("courier_start_datetime")
    private DateTime courierStartDateTime;

    @SerializedName("courier_finish_datetime")
    private DateTime courierFinishDateTime;

    @SerializedName("visited_datetime")
    private DateTime visitedDatetime;

    @SerializedName("estimated_visited_datetime")
    private DateTime estimatedVisitedDatetime;

    @SerializedName("estimated_arrival_datetime")
    private DateTime estimatedArrivalDateTime;

    @SerializedName("arrive_before")
    private DateTime arriveBefore;

    /**
     * The amounts are BigDecimal, so they stay exact; each is null when absent.
     */
    @SerializedName("wait_compensation_amount_points")
    private BigDecimal waitCompensationAmountPoints;

    @SerializedName("wait_compensation_amount_money")
    private BigDecimal waitCompensationAmountMoney;

    @SerializedName("buyout_amount")
    private BigDecimal buyoutAmount;

    @SerializedName("taking_amount")
    private BigDecimal takingAmount;

    /**
     * A constant unknown to CheckInMethod comes out as a null element in the list, not as a parse
     * error.
     */
    @SerializedName("check_in_methods")
    private List<CheckInMethod> checkInMethods;

    @SerializedName("cod_payment_types")
    private List<CodPaymentType> codPaymentTypes;

    @SerializedName("packages")
    private List<Package> packages;

    /**
     * May be null or empty; hasInvisibleMileHints treats both cases the same way.
     */
    @SerializedName("invisible_mile_hints")
    private List<String> invisibleMileHints;

    public String getId() {
        return id;
    }

    public int getSubstituteRadiusMeters() {
        return substituteRadiusMeters;
    }

    public State getPointState() {
        return pointState;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getPerson() {
        return person;
    }

    /**
     * The contact's number: a masked one only forwards calls, so it can't take messages.
     */
    public PhoneNumber getPhone() {
        // With no raw number there is no PhoneNumber at all, whatever the masked flag says.
        if (phone == null) return null;
        // The same text goes into either kind and only the flag chooses: masked true gives a
        // Masked wrapper, false gives a Direct one.
        return phoneMasked ? new PhoneNumber.Masked(phone) : new PhoneNumber.Direct(phone);
    }

    public String getNote() {
        return note;
    }

    public Order.MeetingType getMeetingType() {
        return meetingType;
    }

    public String getClientOrderId() {
        return clientOrderId;
    }

    public String getLoyaltyCardNumber() {
        return loyaltyCardNumber;
    }

    public String getLoyaltyCardImageUrl() {
        return loyaltyCardImageUrl;
    }

    public PointNavigation getPointNavigation() {
        return pointNavigation;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public String getApartmentNumber() {
        return apartmentNumber;
    }

    public String getEntranceNumber() {
        return entranceNumber;
    }

    public String getIntercomCode() {
        return intercomCode;
    }

    public String getInvisibleMileNavigationInstructions() {
        return invisibleMileNavigationInstructions;
    }

    /** In kilograms; 0 when not given. */
    public int getWeight() {
        return weight;
    }

    public boolean isPickup() {
        return isPickup;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isWaiting() {
        return isWaiting;
    }

    public boolean isPaidWaiting() {
        return isPaidWaiting;
    }

    public boolean isPaidOut() {
        return isPaidOut;
    }

    public boolean isExecutionStarted() {
        return isExecutionStarted;
    }

    /**
     * Changes only this object; a point parsed again from a server reply carries the server's
     * value instead.
     */
    public void setExecutionStarted(boolean isExecutionStarted) {
        this.isExecutionStarted = isExecutionStarted;
    }

    public boolean isWorksheetRequired() {
        return isWorksheetRequired;
    }

    public boolean isRecipientDocumentRequired() {
        return isRecipientDocumentRequired;
    }

    public boolean isPackIdVerificationRequired() {
        return isPackIdVerificationRequired;
    }

    public boolean isContactlessDelivery() {
        return isContactlessDelivery;
    }

    public boolean isCodCashVoucherRequired() {
        return isCodCashVoucherRequired;
    }

    public boolean isEmptyTimeStart() {
        return isEmptyTimeStart;
    }

    public boolean isDateTimeWindowVisible() {
        return isDateTimeWindowVisible;
    }

    public boolean isStartPointExecutionAllowed() {
        return isStartPointExecutionAllowed;
    }

    public boolean isOrderPaymentHere() {
        return isOrderPaymentHere;
    }

    public DateTime getArrivalDateTime() {
        return arrivalDateTime;
    }

    public DateTime getStartPaidWaitingDateTime() {
        return startPaidWaitingDateTime;
    }

    public DateTime getCourierStartDateTime() {
        return courierStartDateTime;
    }

    public DateTime getCourierFinishDateTime() {
        return courierFinishDateTime;
    }

    public DateTime getVisitedDatetime() {
        return visitedDatetime;
    }

    public DateTime getEstimatedVisitedDatetime() {
        return estimatedVisitedDatetime;
    }

    public DateTime getEstimatedArrivalDateTime() {
        return estimatedArrivalDateTime;
    }

    public DateTime getArriveBefore() {
        return arriveBefore;
    }

    public BigDecimal getWaitCompensationAmountPoints() {
        return waitCompensationAmountPoints;
    }

    public BigDecimal getWaitCompensationAmountMoney() {
        return waitCompensationAmountMoney;
    }

    public BigDecimal getBuyoutAmount() {
        return buyoutAmount;
    }

    public BigDecimal getTakingAmount() {
        return takingAmount;
    }

    /**
     * Returns the stored list itself, so a caller's change to the list shows in this point; it is
     * null when the JSON has none.
     */
    public List<CheckInMethod> getCheckInMethods() {
        return checkInMethods;
    }

    public List<CodPaymentType> getCodPaymentTypes() {
        return codPaymentTypes;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public List<String> getInvisibleMileHints() {
        return invisibleMileHints;
    }

    public boolean hasInvisibleMileHints() {
        // Example: a null list gives false, an empty list gives false, and a list with one hint
        // gives true.
        return invisibleMileHints != null && !invisibleMileHints.isEmpty();
    }

    /**
     * Reads the same field as getVisitedDatetime; the two names differ only in letter case and
     * return one value.
     */
    public DateTime getVisitedDateTime() {
        return visitedDatetime;
    }

    /**
     * Whether the courier has started or finished this point.
     */
    public boolean isStartedOrFinished() {
        // Example: started false and finished true gives true, so a point finished without the
        // started flag still counts.
        return isExecutionStarted || isFinished;
    }

    /**
     * Where the courier is with this point.
     */
    public enum State {
        /**
         * The quoted strings are what the JSON carries; a constant can be renamed without breaking
         * parsing, but changing a string breaks the match.
         */
        @SerializedName("not_started")
        NOT_STARTED,
        @SerializedName("departured")
        DEPARTURED,
        @SerializedName("arrived")
        ARRIVED,
        @SerializedName("finished")
        FINISHED
    }

    /**
     * The ways a point can be checked in.
     */
    public enum CheckInMethod {
        /**
         * Parsed the same way as State, from the lowercase strings; delivery_failed is one of the
         * four accepted values.
         */
        @SerializedName("code")
        CODE,
        @SerializedName("photo")
        PHOTO,
        @SerializedName("signature")
        SIGNATURE,
        @SerializedName("delivery_failed")
        DELIVERY_FAILED
    }

}
