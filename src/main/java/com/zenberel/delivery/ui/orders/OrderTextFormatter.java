/*
 * Static helpers that turn orders and points into display text: labels, order names, check-in
 * hints, money amounts with a bold value, and address or instruction lines. For check-in,
 * isCheckInBlocked combines the contract rule with a missing check-in record. getCheckInHint uses
 * that result to choose a hint, while isCheckInAllowed takes the blocked flag as an input. Span
 * helpers build their output through makeBoldLabel and return null when there is nothing to show,
 * so callers can hide the row.
 */
package com.zenberel.delivery.ui.orders;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import app.resources.ResourceIds2;
import com.zenberel.delivery.R;

import java.math.BigDecimal;
import java.util.List;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.CountryPreferences;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.base.utils.MoneyUtils;
import ru.mibetec.model.checkin.CheckInProvider;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.Point;

abstract public class OrderTextFormatter {

    /**
     * Null or empty text gives "" rather than a label with an empty value.
     */
    public static String formatFirstLabel(Context ctx, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return ctx.getString(ResourceIds2.firstLabelFormat, text);
    }

    /**
     * The order's name; an order without one is named after its id.
     */
    public static String format(Order order, StringResources strings) {
        if (!TextUtils.isEmpty(order.getName())) {
            return order.getName();
        }
        return strings.format(R.string.orderNameFormat, order.getId());
    }

    public static String formatSecondLabel(Context ctx, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return ctx.getString(ResourceIds2.secondLabelFormat, text);
    }

    /**
     * Returns a hint or null. When blocked, a CODE method wins over everything, even for contract
     * orders. A blocked contract order without start permission gets the contract hint only before
     * execution starts, and null after it starts. Any other blocked case gets the generic blocked
     * hint.
     */
    public static String getCheckInHint(
      StringResources strings,
      CheckInProvider checkInProvider,
      List<Point.CheckInMethod> checkInMethods,
      boolean activeOrder,
      boolean finished,
      String orderId,
      String pointId,
      boolean executionStarted,
      boolean isContractOrder,
      boolean isStartPointExecutionAllowed
    ) {
        if (OrderTextFormatter.isCheckInBlocked(
          checkInProvider,
          activeOrder,
          executionStarted,
          orderId,
          pointId,
          isContractOrder,
          isStartPointExecutionAllowed
        )) {
            if (checkInMethods.contains(Point.CheckInMethod.CODE)) {
                return strings.getString(ResourceIds2.checkInCodeBlockedHint);
            }
            if (isContractOrder && !isStartPointExecutionAllowed) {
                if (!executionStarted) {
                    return strings.getString(ResourceIds2.checkInContractHint);
                }
            } else {
                return strings.getString(ResourceIds2.checkInBlockedHint);
            }
        } else {
            // When not blocked, an active order gets no hint whatever its methods are.
            if (activeOrder) {
                return null;
            }

            if (!finished) {
                // Signature or photo outranks code: for example, methods [CODE, PHOTO] give the
                // signature-or-photo hint.
                if (checkInMethods.contains(Point.CheckInMethod.SIGNATURE) || checkInMethods.contains(Point.CheckInMethod.PHOTO)) {
                    return strings.getString(ResourceIds2.checkInSignatureOrPhotoHint);
                }
                if (checkInMethods.contains(Point.CheckInMethod.CODE)) {
                    return strings.getString(ResourceIds2.checkInCodeHint);
                }
            }
        }
        return null;
    }

    /**
     * Unpacks the point and order for getCheckInHint, where activeOrder means Order.Type.ACTIVE.
     */
    public static String getCheckInHintForPoint(
      StringResources strings,
      CheckInProvider checkInProvider,
      Point point,
      Order order
    ) {
        return getCheckInHint(
          strings,
          checkInProvider,
          point.getCheckInMethods(),
          order.getType() == Order.Type.ACTIVE,
          point.isFinished(),
          order.getId(),
          point.getId(),
          point.isExecutionStarted(),
          order.isContractOrder(),
          point.isStartPointExecutionAllowed()
        );
    }

    /**
     * Returns null for null or empty text, so an absent amount produces no span.
     */
    public static SpannableString makeFirstSpan(StringResources strings, final String text) {
        SpannableString sp = null;
        if (!TextUtils.isEmpty(text)) {
            String label = strings.getString(ResourceIds2.buyoutLabel);
            sp = makeBoldLabel(label, text);
        }
        return sp;
    }

    public static SpannableString getBuyoutAmountSpan(
      StringResources strings,
      Point p,
      CurrencyFormatUtils currencyFormatter
    ) {
        // A zero buyout amount is passed as null, so the result is a null span rather than a
        // formatted zero.
        return makeFirstSpan(
          strings,
          MoneyUtils.isNotZero(p.getBuyoutAmount()) ? currencyFormatter.format(p.getBuyoutAmount()) : null
        );
    }

    public static String getCodAmountText(Context context, BigDecimal codAmount, CurrencyFormatUtils formatter) {
        return context.getString(ResourceIds2.codAmountFormat, formatter.formatAmount(codAmount));
    }

    /**
     * The fixed order is floor, apartment, entrance, intercom, joined by ", ", then the navigation
     * instructions on a new line. Empty values are left out; with none, the result is "".
     */
    public static String getInvisibleMileInstructionString(StringResources strings, String floorNumber, String apartmentNumber, String entranceNumber, String intercomCode, String navigationInstructions) {
        StringBuilder sb = new StringBuilder();
        appendLabeled(sb, strings.getString(R.string.floorLabel), floorNumber);
        appendLabeled(sb, strings.getString(R.string.apartmentLabel), apartmentNumber);
        appendLabeled(sb, strings.getString(R.string.entranceLabel), entranceNumber);
        appendLabeled(sb, strings.getString(R.string.intercomLabel), intercomCode);
        if (!TextUtils.isEmpty(navigationInstructions)) {
            if (sb.length() != 0) {
                sb.append("\n");
            }
            sb.append(navigationInstructions);
        }
        return sb.toString();
    }

    /**
     * Skips null or empty values. For example, floor "3" on an empty builder appends label, colon,
     * two spaces, "3"; a later apartment "12" is preceded by ", ".
     */
    private static void appendLabeled(StringBuilder sb, String label, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (sb.length() != 0) {
            sb.append(", ");
        }
        sb.append(label).append(":  ").append(value);
    }

    /**
     * Output order is address, contact, recipient company, recipient name, joined by ", ", then
     * the comment on a new line. This differs from the parameter order. Empty values are skipped,
     * and if all are empty the result is "".
     */
    public static String buildPointDetails(StringResources strings, String recipientCompany, String recipientName, String address, String contactName, String orderComment) {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(address)) {
            if (sb.length() != 0) {
                sb.append(", ");
            }
            sb.append(strings.getString(ResourceIds2.addressLabel)).append(":  ").append(address);
        }
        if (!TextUtils.isEmpty(contactName)) {
            if (sb.length() != 0) {
                sb.append(", ");
            }
            sb.append(strings.getString(ResourceIds2.contactNameLabel)).append(":  ").append(contactName);
        }
        if (!TextUtils.isEmpty(recipientCompany)) {
            if (sb.length() != 0) {
                sb.append(", ");
            }
            sb.append(strings.getString(ResourceIds2.recipientCompanyLabel)).append(":  ").append(recipientCompany);
        }
        if (!TextUtils.isEmpty(recipientName)) {
            if (sb.length() != 0) {
                sb.append(", ");
            }
            sb.append(strings.getString(ResourceIds2.recipientNameLabel));
            // For Country.BR the recipient label is followed by two spaces with no colon.
            if (CountryPreferences.getInstance().getCountry() == Country.BR) {
                sb.append("  ");
            } else {
                sb.append(":  ");
            }
            sb.append(recipientName);
        }
        if (!TextUtils.isEmpty(orderComment)) {
            if (sb.length() != 0) {
                sb.append("\n");
            }
            sb.append(orderComment);
        }
        return sb.toString();
    }

    /**
     * Returns null when there is no cash text, otherwise the cash label with a bold value.
     */
    public static SpannableString getCashLabelSpan(StringResources strings, String cashForHelpers) {
        if (!TextUtils.isEmpty(cashForHelpers)) {
            String cashLabel = strings.getString(ResourceIds2.cashLabel);
            return makeBoldLabel(cashLabel, cashForHelpers);
        }
        return null;
    }

    public static SpannableString getTakingAmountSpan(
      StringResources strings,
      Order order,
      Point p,
      CurrencyFormatUtils currencyFormatter
    ) {
        // The point's own amount is used if positive. Otherwise the client's detail amount is
        // used, but only when the order's taking amount is zero, payment happens at this point,
        // and that amount is positive. For example, point amount 0, order amount 0, payment here
        // and client amount 150 give a span for 150; any other non-positive case gives null.
        BigDecimal amount = p.getTakingAmount();
        BigDecimal cod = order.getDetailCurrencyFromClient();
        if (!MoneyUtils.isPositive(amount)) {
            if (!MoneyUtils.isNotZero(order.getTakingAmount()) && p.isOrderPaymentHere() && MoneyUtils.isPositive(cod)) {
                amount = cod;
            } else {
                amount = null;
            }
        }
        if (amount != null && MoneyUtils.isNotZero(amount)) {
            return getCashLabelSpan(strings, currencyFormatter.format(amount));
        }
        return null;
    }


    /**
     * The label and value are joined with one space. The span starts at label.length(), so the
     * separating space and the whole value are bold and the label is not.
     */
    public static SpannableString makeBoldLabel(final String label, final String value) {
        String text = TextUtils.join(" ", new String[]{label, value});
        SpannableString sp = new SpannableString(text);
        sp.setSpan(
          new StyleSpan(Typeface.BOLD),
          label.length(),
          sp.length(),
          0
        );
        return sp;
    }

    /**
     * A COD point is decided first, by isCodCheckRequired and not blocked, ignoring the active and
     * finished flags. Otherwise, inactive or finished gives false; once execution has started, the
     * result is not blocked and not a contract order. Before start it is not blocked and either
     * required or start-allowed. For example, active, unfinished, not started, unblocked, not
     * required and start-allowed gives true.
     */
    public static boolean isCheckInAllowed(
      boolean isActiveOrder,
      boolean isFinished,
      boolean isExecutionStarted,
      boolean isCheckInBlocked,
      boolean isCheckInRequired,
      boolean isContractOrder,
      boolean isStartPointExecutionAllowed,
      boolean isCodPoint,
      boolean isCodCheckRequired
    ) {
        if (isCodPoint) {
            return isCodCheckRequired && !isCheckInBlocked;
        }

        if (!isActiveOrder) return false;

        if (isFinished) {
            return false;
        }

        if (isExecutionStarted) {
            return !isCheckInBlocked && !isContractOrder;
        } else {
            return !isCheckInBlocked && (isCheckInRequired || isStartPointExecutionAllowed);
        }
    }

    public static boolean hasCheckInRecord(CheckInProvider checkInProvider, boolean activeOrder, String orderId, String pointId) {
        // The provider is queried only for active orders; an inactive order never counts as having
        // a record.
        return activeOrder && checkInProvider.hasCheckIn(orderId, pointId);
    }

    /**
     * A contract order without start permission is always blocked. Otherwise an active order is
     * blocked before execution starts until a check-in record exists for this order and point. For
     * example, active, not started and no record is blocked; once a record exists it is not.
     */
    public static boolean isCheckInBlocked(
      CheckInProvider checkInProvider,
      boolean activeOrder,
      boolean executionStarted,
      String orderId,
      String pointId,
      boolean isContractOrder,
      boolean isStartPointExecutionAllowed
    ) {
        return isContractOrder && !isStartPointExecutionAllowed ||
               !hasCheckInRecord(checkInProvider, activeOrder, orderId, pointId) && activeOrder && !executionStarted;
    }
}
