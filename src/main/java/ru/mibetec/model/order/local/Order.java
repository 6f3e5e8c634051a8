/*
 * Holds one order as Gson builds it from the server's JSON, with each field read from the key
 * named in its SerializedName. Getters hand the fields back as they are, except that the two route
 * getters turn a missing list into an empty one. Only contractId and the viewed flag can be
 * changed after loading. The point helpers scan points in list order and stop at the first match,
 * so they need the points list to be present. As an OrderListItem it always reports the ORDER
 * type.
 */
package ru.mibetec.model.order.local;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import com.google.gson.annotations.SerializedName;

import ru.mibetec.base.model.location.GeoPoint;
import ru.mibetec.model.analytics.events.OrderEvents;
import ru.mibetec.model.shared.MapPoint;
import ru.mibetec.model.shared.order_list.OrderListItem;
import ru.mibetec.model.shared.order_list.OrderListItemType;

/**
 * An order as the server sends it, with its points in route order.
 */
public final class Order implements OrderListItem, Serializable {
    /**
     * OrderProvider keeps the order under this key and matches changes for observers by it;
     * getOrderId returns this same value.
     */
    @SerializedName("id")
    private String id;

    /**
     * This field is a primitive, so a reply without the key leaves it 0. The boolean and int
     * fields below likewise fall back to false and 0.
     */
    @SerializedName("unique_id")
    private long uniqueId;

    @SerializedName("name")
    private String name;

    /**
     * Gson maps the JSON string through each constant's SerializedName; a string that matches none
     * of them leaves the field null.
     */
    @SerializedName("type")
    private Type type;

    /**
     * Unlike the routes, this list gets no default. The point helpers below loop over it directly
     * and need it non-null.
     */
    @SerializedName("points")
    private List<Point> points;

    /**
     * The JSON may leave this out; its getter turns null into an empty list.
     */
    @SerializedName("obfuscated_route")
    private List<GeoPoint> obfuscatedRoute;

    @SerializedName("polyline_route")
    private List<GeoPoint> polylineRoute;

    @SerializedName("start_date")
    private DateTime startDate;

    @SerializedName("next_date")
    private DateTime nextDate;

    @SerializedName("arrive_before")
    private DateTime arriveBefore;

    @SerializedName("public_client_name")
    private String publicClientName;

    @SerializedName("deny_reason")
    private String denyReason;

    @SerializedName("deny_reason_code")
    private DenyReasonCode denyReasonCode;

    @SerializedName("is_denied")
    private boolean isDenied;

    /**
     * The field is boxed, so null stands apart from 0. It is one of the two fields with a setter.
     */
    @SerializedName("contract_id")
    private Integer contractId;

    @SerializedName("is_contract_order")
    private boolean isContractOrder;

    @SerializedName("is_completed")
    private boolean isCompleted;

    @SerializedName("is_activated")
    private boolean isActivated;

    @SerializedName("is_waiting")
    private boolean isWaiting;

    @SerializedName("is_paid_waiting")
    private boolean isPaidWaiting;

    @SerializedName("is_finished")
    private boolean isFinished;

    @SerializedName("is_backpayment_complete")
    private boolean isBackpaymentCompelete;

    @SerializedName("is_switching_to_external_navigator_allowed")
    private boolean isSwitchingToExternalNavigatorAllowed;

    @SerializedName("is_client_tariff_waiting_compensation_hidden")
    private boolean isClientTariffWaitingCompensationHidden;

    @SerializedName("is_tap_to_go_payment_instruction_visible")
    private boolean isTapToGoPaymentInstructionVisible;

    @SerializedName("is_paid_waiting_handled_automatically")
    private boolean isPaidWaitingHandledAutomatically;

    @SerializedName("is_paid_out")
    private boolean isPaidOut;

    @SerializedName("is_lifting_required")
    private boolean isLiftingRequared;

    @SerializedName("is_editable")
    private boolean isEditable;

    @SerializedName("is_customer_block_hidden")
    private boolean isCustomerBlockHidden;

    @SerializedName("is_courier_cod_payment_photo_required")
    private boolean isCourierCodPaymentPhotoRequired;

    @SerializedName("is_courier_cod_payment_photo_complete")
    private boolean isCourierCodPaymentPhotoComplete;

    @SerializedName("is_backpayment_photo_required")
    private boolean isBackpaymentPhotoRequired;

    @SerializedName("is_viewed_by_courier")
    private boolean isViewedByCourier;

    @SerializedName("tap_to_go_payment_instruction_url")
    private String tapToGoPaymentInstructionUrl;

    @SerializedName("tap_to_go_spec")
    private TapToGoSpec tapToGoSpec;

    @SerializedName("paid_waiting_timespan_length_minutes")
    private int paidWaitingTimespanLengthMinutes;

    @SerializedName("paid_waiting_timespan_amount_points")
    private BigDecimal paidWaitingTimespanAmountPoints;

    @SerializedName("paid_waiting_timespan_amount_money")
    private BigDecimal paidWaitingTimespanAmountMoney;

    @SerializedName("max_paid_waiting_minutes")
    private int maxPaidWaitingMinutes;

    /**
     * The field is boxed, so it is null when the reply carries no rating, unlike the primitive
     * ints.
     */
    @SerializedName("given_client_rating")
    private Integer givenClientRating;

    @SerializedName("given_client_comment")
    private String givenClientComment;

    @SerializedName("private_note")
    private String privateNote;

    @SerializedName("mibetec_note")
    private String mibetecNote;

    @SerializedName("note")
    private String note;

    @SerializedName("matter")
    private String matter;

    @SerializedName("matter_note")
    private String matterNote;

    @SerializedName("contact_person")
    private String contactPerson;

    @SerializedName("contact_phone")
    private String contactPhone;

    @SerializedName("contact_phone_alt")
    private String contactPhoneAlt;

    @SerializedName("payment_method")
    private PaymentMethod paymentMethod;

    @SerializedName("instructions")
    private List<OrderInstruction> instructions;

    @SerializedName("abandon_state")
    private AbandonState abandonState;

    @SerializedName("buyout_amount")
    private BigDecimal buyoutAmount;

    @SerializedName("taking_amount")
    private BigDecimal takingAmount;

    @SerializedName("backpayment")
    private BigDecimal backpayment;

    @SerializedName("back_payment_details")
    private String backPaymentDetails;

    @SerializedName("payment_details")
    private String paymentDetails;

    @SerializedName("bonus_details")
    private String bonusDetails;

    @SerializedName("commission_details")
    private CommissionDetails commissionDetails;

    @SerializedName("detail_currency_from_client")
    private BigDecimal detailCurrencyFromClient;

    @SerializedName("detail_currency_courier_cod_payment")
    private BigDecimal detailCurrencyCourierCodPayment;

    @SerializedName("courier_cod_payment_photo_url")
    private String courierCodPaymentPhotoUrl;

    @SerializedName("withdraw_rating_change")
    private Integer withdrawRatingChange;

    @SerializedName("rating_motivation_template")
    private String ratingMotivationTemplate;

    @SerializedName("order_rating_changes_title_template")
    private String orderRatingChangesTitleTemplate;

    @SerializedName("order_rating_changes_body_template")
    private String orderRatingChangesBodyTemplate;

    @SerializedName("vehicle_type_id")
    private Integer vehicleTypeId;

    @SerializedName("on_demand_points_earnings")
    private BigDecimal onDemandPointsEarnings;

    @SerializedName("on_demand_currency_earnings")
    private BigDecimal onDemandCurrencyEarnings;

    @SerializedName("on_map_amount")
    private BigDecimal onMapAmount;

    @SerializedName("total_weight_label")
    private String totalWeightLabel;

    @SerializedName("invoices")
    private List<String> invoices;

    /**
     * The type is Object, so Gson fills the list with its generic shapes: maps for JSON objects,
     * lists, strings, doubles and booleans.
     */
    @SerializedName("detail_items")
    private List<Object> detailItems;

    @SerializedName("taxi_mode_activity_rating_change_order_accept")
    private int taxiModeActivityRatingChangeOrderAccept;

    @SerializedName("taxi_mode_activity_rating_change_order_reject")
    private int taxiModeActivityRatingChangeOrderReject;

    public String getId() {
        return id;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public List<Point> getPoints() {
        // Returns the field itself, not a copy, so a change to the list shows in this order. It is
        // null when the reply lacked points.
        return points;
    }

    public List<GeoPoint> getObfuscatedRoute() {
        // Collections.emptyList is shared and immutable, so callers must not add to what this
        // returns.
        return obfuscatedRoute == null ? Collections.<GeoPoint>emptyList() : obfuscatedRoute;
    }

    /**
     * The road route through the points; empty until the order is loaded on its own.
     */
    public List<GeoPoint> getPolylineRoute() {
        return polylineRoute == null ? Collections.<GeoPoint>emptyList() : polylineRoute;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public DateTime getNextDate() {
        return nextDate;
    }

    public DateTime getArriveBefore() {
        return arriveBefore;
    }

    public String getPublicClientName() {
        return publicClientName;
    }

    public String getDenyReason() {
        return denyReason;
    }

    public DenyReasonCode getDenyReasonCode() {
        return denyReasonCode;
    }

    /**
     * Gives false both when the order is not denied and when the reply lacks the flag.
     */
    public boolean isDenied() {
        return isDenied;
    }

    /**
     * Null when there is no contract id. Kotlin or Java callers that unbox it to int must check
     * for null first.
     */
    public Integer getContractId() {
        return contractId;
    }

    /**
     * Overwrites the value Gson read; passing null clears it.
     */
    public void setContractId(Integer contractId) {
        this.contractId = contractId;
    }

    public boolean isContractOrder() {
        return isContractOrder;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public boolean isWaiting() {
        return isWaiting;
    }

    public boolean isPaidWaiting() {
        return isPaidWaiting;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isBackpaymentCompelete() {
        return isBackpaymentCompelete;
    }

    public boolean isSwitchingToExternalNavigatorAllowed() {
        return isSwitchingToExternalNavigatorAllowed;
    }

    public boolean isClientTariffWaitingCompensationHidden() {
        return isClientTariffWaitingCompensationHidden;
    }

    public boolean isTapToGoPaymentInstructionVisible() {
        return isTapToGoPaymentInstructionVisible;
    }

    public boolean isPaidWaitingHandledAutomatically() {
        return isPaidWaitingHandledAutomatically;
    }

    public boolean isPaidOut() {
        return isPaidOut;
    }

    public boolean isLiftingRequared() {
        return isLiftingRequared;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public boolean isCustomerBlockHidden() {
        return isCustomerBlockHidden;
    }

    public boolean isCourierCodPaymentPhotoRequired() {
        return isCourierCodPaymentPhotoRequired;
    }

    public boolean isCourierCodPaymentPhotoComplete() {
        return isCourierCodPaymentPhotoComplete;
    }

    public boolean isBackpaymentPhotoRequired() {
        return isBackpaymentPhotoRequired;
    }

    public boolean isViewedByCourier() {
        return isViewedByCourier;
    }

    /**
     * If this instance is the one OrderProvider keeps, later getOrder calls there see the change,
     * and no change event is sent.
     */
    public void setViewedByCourier(boolean isViewedByCourier) {
        this.isViewedByCourier = isViewedByCourier;
    }

    public String getTapToGoPaymentInstructionUrl() {
        return tapToGoPaymentInstructionUrl;
    }

    public TapToGoSpec getTapToGoSpec() {
        return tapToGoSpec;
    }

    public int getPaidWaitingTimespanLengthMinutes() {
        return paidWaitingTimespanLengthMinutes;
    }

    public BigDecimal getPaidWaitingTimespanAmountPoints() {
        return paidWaitingTimespanAmountPoints;
    }

    public BigDecimal getPaidWaitingTimespanAmountMoney() {
        return paidWaitingTimespanAmountMoney;
    }

    public int getMaxPaidWaitingMinutes() {
        return maxPaidWaitingMinutes;
    }

    public Integer getGivenClientRating() {
        return givenClientRating;
    }

    public String getGivenClientComment() {
        return givenClientComment;
    }

    public String getPrivateNote() {
        return privateNote;
    }

    public String getMibetecNote() {
        return mibetecNote;
    }

    public String getNote() {
        return note;
    }

    public String getMatter() {
        return matter;
    }

    public String getMatterNote() {
        return matterNote;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactPhoneAlt() {
        return contactPhoneAlt;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public List<OrderInstruction> getInstructions() {
        return instructions;
    }

    public AbandonState getAbandonState() {
        return abandonState;
    }

    public BigDecimal getBuyoutAmount() {
        return buyoutAmount;
    }

    public BigDecimal getTakingAmount() {
        return takingAmount;
    }

    public BigDecimal getBackpayment() {
        return backpayment;
    }

    public String getBackPaymentDetails() {
        return backPaymentDetails;
    }

    public String getPaymentDetails() {
        return paymentDetails;
    }

    public String getBonusDetails() {
        return bonusDetails;
    }

    public CommissionDetails getCommissionDetails() {
        return commissionDetails;
    }

    public BigDecimal getDetailCurrencyFromClient() {
        return detailCurrencyFromClient;
    }

    public BigDecimal getDetailCurrencyCourierCodPayment() {
        return detailCurrencyCourierCodPayment;
    }

    public String getCourierCodPaymentPhotoUrl() {
        return courierCodPaymentPhotoUrl;
    }

    public Integer getWithdrawRatingChange() {
        return withdrawRatingChange;
    }

    public String getRatingMotivationTemplate() {
        return ratingMotivationTemplate;
    }

    public String getOrderRatingChangesTitleTemplate() {
        return orderRatingChangesTitleTemplate;
    }

    public String getOrderRatingChangesBodyTemplate() {
        return orderRatingChangesBodyTemplate;
    }

    public Integer getVehicleTypeId() {
        return vehicleTypeId;
    }

    public BigDecimal getOnDemandPointsEarnings() {
        return onDemandPointsEarnings;
    }

    public BigDecimal getOnDemandCurrencyEarnings() {
        return onDemandCurrencyEarnings;
    }

    /** The amount the map's marker shows for the order. */
    public BigDecimal getOnMapAmount() {
        return onMapAmount;
    }

    public String getTotalWeightLabel() {
        return totalWeightLabel;
    }

    public List<String> getInvoices() {
        return invoices;
    }

    public List<Object> getDetailItems() {
        return detailItems;
    }

    public int getTaxiModeActivityRatingChangeOrderAccept() {
        return taxiModeActivityRatingChangeOrderAccept;
    }

    public int getTaxiModeActivityRatingChangeOrderReject() {
        return taxiModeActivityRatingChangeOrderReject;
    }

    /**
     * Reads the same field as getName, under a second getter name.
     */
    public String getOrderName() {
        return name;
    }

    /**
     * Reads the same field as getId.
     */
    public String getOrderId() {
        return id;
    }

    /**
     * The points under the name the code check-in reads them by.
     */
    public List<Point> getAddresses() {
        // Returns the same list object as getPoints, not a copy.
        return points;
    }

    public OrderListItemType getOrderListType() {
        // The result is constant and never varies with the fields.
        return OrderListItemType.ORDER;
    }

    public boolean hasTapToGo() {
        // Only checks that a spec came; its contents are not looked at.
        return tapToGoSpec != null;
    }

    public boolean hasInvoice() {
        // A missing list and an empty one both give false; a list holding one invoice gives true.
        return invoices != null && !invoices.isEmpty();
    }

    /**
     * Null when no point has that id.
     */
    public Point getPoint(String pointId) {
        // Scans linearly in route order; if ids are duplicated, the first point wins.
        for (Point point : points) {
            // A null pointId matches nothing, since equals(null) is false, so the method returns
            // null.
            if (point.getId().equals(pointId)) {
                return point;
            }
        }
        return null;
    }

    /**
     * Returns null for an empty list, since there is no first point. Otherwise it builds a new
     * MapPoint from the first point's latitude and longitude.
     */
    public MapPoint getFirstPointLocation() {
        return points.isEmpty() ? null : new MapPoint(points.get(0).getLat(), points.get(0).getLon());
    }

    /**
     * The point the courier is executing now: started and not yet finished.
     */
    public Point getStartedPointOrNull() {
        // Scans in route order, so if several points are started and unfinished, the earliest one
        // is returned.
        for (Point point : points) {
            if (point.isExecutionStarted() && !point.isFinished()) {
                return point;
            }
        }
        return null;
    }

    /**
     * The name starts with get, so Kotlin callers see this as the property areAllPointsFinished.
     */
    public boolean getAreAllPointsFinished() {
        // Returns true for an order with no points, since no point fails the check.
        for (Point point : points) {
            if (!point.isFinished()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether any point was started or finished.
     */
    public boolean isStartedOrFinished() {
        // With no points nothing matches, so the result is false.
        for (Point point : points) {
            // Unlike getStartedPointOrNull, a point that is already finished counts here too.
            if (point.isStartedOrFinished()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Which list an order sits in.
     */
    public enum Type {
        /**
         * The JSON string "available" becomes AVAILABLE, and the other two map the same way.
         */
        @SerializedName("available")
        AVAILABLE,
        @SerializedName("active")
        ACTIVE,
        @SerializedName("completed")
        COMPLETED;

        public OrderEvents.OrderType toAnalyticsType() {
            // Looks up the analytics constant of the same name, so ACTIVE gives OrderType.ACTIVE.
            // A name with no such constant makes valueOf throw IllegalArgumentException.
            return OrderEvents.OrderType.valueOf(name());
        }
    }

    /**
     * How the courier meets the client at a point.
     */
    public enum MeetingType {
        /**
         * Gson reads the lower-case JSON values into these constants; any other string gives null.
         */
        @SerializedName("not_defined")
        NOT_DEFINED,
        @SerializedName("door_to_door")
        DOOR_TO_DOOR,
        @SerializedName("house_to_house")
        HOUSE_TO_HOUSE
    }

    /**
     * Each constant is mapped from its JSON string by its SerializedName; an unknown string leaves
     * paymentMethod null.
     */
    public enum PaymentMethod {
        @SerializedName("cash")
        CASH,
        @SerializedName("qiwi")
        QIWI,
        @SerializedName("on_account")
        ON_ACCOUNT,
        @SerializedName("bank_card")
        BANK_CARD,
        @SerializedName("payment_system")
        PAYMENT_SYSTEM
    }

}
