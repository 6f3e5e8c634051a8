/*
 * Drives a courier's actions on an order: taking it, abandoning it, confirming arrival at a point,
 * starting a point, and checking in with a photo, a PIN code or no proof at all, plus uploading
 * backpayment and COD photos. Each action starts a network call through a provider or interactor
 * and shows a progress indicator. The result comes back on the main thread as a dialog, a snackbar
 * or a callback to the OrderActionHandler list that BaseOrderPresenter supplies through
 * getActionHandlers(). Camera and gallery screens are started with request codes, so the host must
 * forward onActivityResult here to finish those flows. Every check-in result passes through
 * checkInArrivalResult, which may show an NPS survey once the order is completed.
 */
package com.zenberel.delivery.ui.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.ColorRes;
import app.resources.ResourceIds2;

import com.zenberel.delivery.model.BaseOrderPresenter;
import com.zenberel.delivery.model.order.OrderProviderContractExtKt;
import com.zenberel.delivery.ui.camera.CameraActivity;
import com.zenberel.delivery.ui.camera.SelectImageUtils;
import com.zenberel.delivery.ui.checkin.code.CodeCheckInActivity;
import com.zenberel.delivery.ui.main.MainActivity;
import com.zenberel.delivery.ui.main.MainPath;
import com.zenberel.delivery.ui.order_bottom_button.AddressAction;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleActivity;
import com.zenberel.delivery.ui.top_up.TopUpBalanceActivity;
import com.zenberel.utils.BitmapEncoder;
import com.zenberel.utils.BitmapLoader;

import kotlin.jvm.functions.Function3;

import errors.ApiErrorDetails;

import orderapi.ChatAvailability;
import orderapi.OrderAbandonRequest;
import orderapi.OrderApi;
import orderapi.OrderInteractor;
import orderapi.StartPointRequest;
import orderapi.TakeOrderRequest;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;

import session.Chat;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Minutes;
import org.joda.time.base.AbstractInstant;

import schedulers.AppSchedulers;

import ru.mibetec.base.formatter.datetime.DateTimeFormat;
import ru.mibetec.base.formatter.datetime.IntervalFormat;
import ru.mibetec.base.logging.Log;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.error.ApiErrorCode;
import ru.mibetec.base.model.network.error.ApiException;
import ru.mibetec.base.model.templates.local.ApiTemplate;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.base.ui.alerts.AlertButton;
import ru.mibetec.base.ui.alerts.AlertDialogAppearance;
import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.ui.alerts.AlertDialogUtilsKt;
import ru.mibetec.base.ui.alerts.AlertStyle;
import ru.mibetec.base.ui.alerts.DAlertDialog;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.base.ui.alerts.PhotoSource;
import ru.mibetec.base.ui.snackbar.SnackbarPlus;
import ru.mibetec.base.ui.views.LinkableTextView;
import ru.mibetec.base.utils.AppUtils;
import ru.mibetec.base.utils.DelayedProgressCompletableDialogTransformer;
import ru.mibetec.base.utils.DelayedProgressSingleDialogTransformer;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.ArrivalAttemptEvent;
import ru.mibetec.model.analytics.events.ArrivalConfirmedEvent;
import ru.mibetec.model.analytics.events.ArrivalFailedEvent;
import ru.mibetec.model.analytics.events.FirstOrderTakenEvent;
import ru.mibetec.model.analytics.events.OrderEvents;
import ru.mibetec.model.analytics.events.OrderTakenEvent;
import ru.mibetec.model.analytics.events.TopUpEvents;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.appconfig.client.local.ChatType;
import ru.mibetec.model.checkin.CheckInProvider;
import ru.mibetec.model.checkin.local.CheckInResult;
import ru.mibetec.model.checkin.local.OfflineRequestException;
import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.courier.local.models.Courier;
import ru.mibetec.model.location.LocationTrackingProvider;
import ru.mibetec.model.nps_survey.NpsSurveyProvider;
import ru.mibetec.model.order.OrderProvider;
import ru.mibetec.model.order.local.AbandonReasonResource;
import ru.mibetec.model.order.local.ArrivalStatus;
import ru.mibetec.model.order.local.DenyReasonCode;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrdersUpdateContext;
import ru.mibetec.model.order.local.Point;
import ru.mibetec.model.order_list.OrderListItemsMode;
import ru.mibetec.model.order_list.OrderListProvider;
import ru.mibetec.model.vehicle.VehicleProvider;
import ru.mibetec.model.vehicle.local.CourierTransportType;
import ru.mibetec.ui.camera.CameraActivityV2;
import ru.mibetec.ui.camera.PhotoType;
import ru.mibetec.ui.checkin_issues.CheckInIssuesActivity;
import ru.mibetec.ui.nps_survey.flow.NpsSurveyFlowFragment;

import templates.ApiTemplateFormatter;

import abtesting.AbTestingProvider;

import time.Clock;

/**
 * Holds no mutable state of its own: every field is final and set once in the constructor, so one
 * instance can serve many calls in a row. Results reach the UI through dialogs and through the
 * handler list inherited from BaseOrderPresenter.
 */
public class OrderCheckInPresenter extends BaseOrderPresenter {

    private final Country country;
    private final CheckInProvider checkInProvider;
    private final OrderApi orderApi;
    private final AppConfigProvider appConfigProvider;
    private final OrderListProvider orderListProvider;
    /**
     * Despite its name this is a Clock. showArrivalStatusDialog reads now() from it to measure
     * time until paid waiting or the correct arrival, and showAbandonReasons passes it to
     * AbandonReasonResource.
     */
    private final Clock apiResources;
    private final Chat chat;
    /**
     * Used only in takeOrder, to test both the location permission and whether location is enabled
     * before reporting hasGpsPermission to the server.
     */
    private final AppUtils connectivityChecker;
    private final OrderInteractor orderInteractor;
    private final LocationTrackingProvider locationTracker;
    private final StringResources stringsProvider;
    private final CourierProvider courierProvider;
    private final VehicleProvider vehicleProvider;
    private final OrderProvider orderProvider;
    private final NpsSurveyProvider npsSurveyProvider;
    private final ApiTemplateFormatter templateFormatter;
    /**
     * Its isCameraV2Enabled() flag chooses between CameraActivityV2 and CameraActivity in both
     * places that open the camera, so the two launch points stay in step.
     */
    private final AbTestingProvider featureFlags;

    /**
     * Stores all seventeen dependencies as given, with no null checks. A missing dependency only
     * shows up as a NullPointerException when a method that uses it runs.
     */
    public OrderCheckInPresenter(OrderApi orderApi,
                                 AppConfigProvider appConfigProvider,
                                 OrderProvider orderProvider,
                                 OrderListProvider orderListProvider,
                                 CheckInProvider checkInProvider,
                                 CourierProvider courierProvider,
                                 NpsSurveyProvider npsSurveyProvider,
                                 Country country,
                                 Chat chat,
                                 AppUtils connectivityChecker,
                                 OrderInteractor orderInteractor,
                                 LocationTrackingProvider locationTracker,
                                 Clock apiResources,
                                 StringResources stringsProvider,
                                 ApiTemplateFormatter templateFormatter,
                                 VehicleProvider vehicleProvider,
                                 AbTestingProvider featureFlags) {
        this.appConfigProvider = appConfigProvider;
        this.courierProvider = courierProvider;
        this.orderProvider = orderProvider;
        this.orderListProvider = orderListProvider;
        this.checkInProvider = checkInProvider;
        this.npsSurveyProvider = npsSurveyProvider;
        this.country = country;
        this.chat = chat;
        this.orderApi = orderApi;
        this.connectivityChecker = connectivityChecker;
        this.apiResources = apiResources;
        this.stringsProvider = stringsProvider;
        this.orderInteractor = orderInteractor;
        this.locationTracker = locationTracker;
        this.templateFormatter = templateFormatter;
        this.vehicleProvider = vehicleProvider;
        this.featureFlags = featureFlags;
    }

    /**
     * Success handler for the backpayment upload in uploadCheckInPhoto. A null server message
     * means nothing further needs to be said, so a fixed "photo uploaded" dialog appears;
     * otherwise the server's templated title and body go through showCheckInMessage instead.
     */
    private void handleCheckInResult(final AppCompatActivity activity, final CheckInResult result) {
        if (result.getMessage() == null) {
            new AlertDialogBuilder(activity)
                    .setMessage(ResourceIds2.backpayment_photo_uploaded)
                    .setCancelable(false)
                    .setPositiveButton(ResourceIds2.ok, null)
                    .build()
                    .show(activity);
        } else {
            showCheckInMessage(activity, result.getMessage());
        }
    }

    /**
     * Error handler for the backpayment upload. A null error code is replaced by UNKNOWN_ERROR so
     * the equals() call below always has a non-null receiver. Only
     * COURIER_PAYMENT_PHOTO_IS_INVALID gets its own text; every other code shares the generic
     * backpayment upload error.
     */
    private static void showCheckInPhotoError(final AppCompatActivity activity, final Throwable t) {
        ApiErrorCode errorCode = ((ApiException) t).getError().getCode();
        if (errorCode == null) {
            errorCode = ApiErrorCode.UNKNOWN_ERROR;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);

        builder.setTitle(ResourceIds2.error);

        if (errorCode.equals(ApiErrorCode.COURIER_PAYMENT_PHOTO_IS_INVALID)) {
            builder.setMessage(ResourceIds2.payment_photo_invalid);
        } else {
            builder.setMessage(ResourceIds2.backpayment_photo_upload_error);
        }

        builder.setCancelable(false)
                .setPositiveButton(ResourceIds2.ok, null)
                .build()
                .show(activity);
    }

    /**
     * Asks for confirmation before abandoning an order. Only the positive button does anything: it
     * runs abandonOrder with the same context and order id, and the negative button just closes
     * the dialog.
     */
    public void showCancelOrderDialog(final Context context, final String orderId) {
        new AlertDialogBuilder(context)
                .setTitle(ResourceIds2.abandon_order_title)
                .setMessage(ResourceIds2.abandon_order_confirmation)
                .setPositiveButton(context.getString(ResourceIds2.abandon_order_button), (dialog, button) -> abandonOrder(context, orderId, dialog, button))
                .setNegativeButton(ResourceIds2.cancel, null)
                .build()
                .show(context);
    }

    /**
     * Reasons are loaded through AbandonReasonResource with the order id and the Clock; the load
     * is returned for the caller to dispose.
     */
    public Disposable showAbandonReasons(final Context context, final String orderId, final Function3 callback) {
        return AbandonReasonView.loadAndShow(context, new AbandonReasonResource(orderApi, orderId, apiResources), callback);
    }

    /**
     * Opens the camera for a check-in photo under request code 101. The four extras ride in a bare
     * Intent handed to the camera screen, and onActivityResult expects them back inside the
     * "returnable_data" extra when 101 returns, where it reads them to call checkInWithRecipient.
     */
    public void startCheckInPhotoCamera(final AppCompatActivity activity,
                                        final String orderId,
                                        final String addressId,
                                        final String courierFullName,
                                        final Location currentLocation,
                                        final Integer paidWaitDuration) {
        // The Intent names no target component; it serves only as a bundle of extras for the
        // camera screen to hand back.
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        intent.putExtra("address_id", addressId);
        intent.putExtra("courier_location", currentLocation);
        // paidWaitDuration is a boxed Integer, so Java picks the putExtra(String, Serializable)
        // overload without unboxing. A null value is allowed, and the reader must use
        // getSerializableExtra, as onActivityResult does.
        intent.putExtra("paid_wait_minutes", paidWaitDuration);
        // With the flag on, the newer camera screen is used; both branches pass the same request
        // code, photo type and extras, so the result path in onActivityResult is the same either
        // way.
        if (featureFlags.isCameraV2Enabled()) {
            CameraActivityV2.Companion.start(
                    activity,
                    101,
                    courierFullName,
                    PhotoType.CHECKIN,
                    intent
            );
        } else {
            CameraActivity.launchFromActivity(activity,
                    101,
                    courierFullName,
                    PhotoType.CHECKIN,
                    intent);
        }
    }

    /**
     * Adds nothing of its own: it hands the result unchanged to checkInArrivalResult, which
     * decides whether to ask about the NPS survey.
     */
    private SingleSource<CheckInResult> fetchOrderAfterCheckIn(final AppCompatActivity activity, final CheckInResult result) {
        return checkInArrivalResult(activity, result);
    }

    /**
     * Success path for the photo check-in started by checkInWithRecipient. Handlers learn which
     * point was checked in and whether the server sent a message, and they run before that message
     * dialog appears.
     */
    private void notifyCheckInSuccess(final Order order, final String addressId, final AppCompatActivity activity, final CheckInResult result) {
        for (OrderActionHandler handler : (List<OrderActionHandler>) getActionHandlers()) {
            handler.onPhotoCheckInCompleted(order.getPoint(addressId), result.getMessage() != null);
        }
        if (result.getMessage() != null) {
            showCheckInMessage(activity, result.getMessage());
        }
    }

    /**
     * Error path for the photo check-in. Only an OfflineRequestException can lead to the retry or
     * far-away branches; any other throwable keeps UNKNOWN_ERROR and false, so it ends in the
     * generic check_in_error dialog.
     */
    private void handleCheckInError(final AppCompatActivity activity, final Throwable t) {
        boolean showRetryDialog = false;
        ApiErrorCode code = ApiErrorCode.UNKNOWN_ERROR;
        if (t instanceof OfflineRequestException) {
            OfflineRequestException offlineException = (OfflineRequestException) t;
            showRetryDialog = offlineException.getCanBeResent();
            code = offlineException.getApiErrorCode();
        }
        // canBeResent takes priority: when it is true the far-away dialog is not shown even if the
        // code is FAR_AWAY_FROM_POINT. The handlers are told the check-in is queued right after
        // the dialog is shown, not after it is closed.
        if (showRetryDialog) {
            new AlertDialogBuilder(activity)
                    .setTitle(ResourceIds2.error)
                    .setMessage(ResourceIds2.check_in_will_be_resent)
                    .setCancelable(false)
                    .setPositiveButton(ResourceIds2.ok, null)
                    .build()
                    .show(activity);
            for (OrderActionHandler orderActionHandler : (List<OrderActionHandler>) getActionHandlers()) {
                orderActionHandler.onCheckInQueued();
            }
        } else if (code == ApiErrorCode.FAR_AWAY_FROM_POINT) {
            showFarAwayDialog(activity);
        } else {
            new AlertDialogBuilder(activity)
                    .setTitle(ResourceIds2.error)
                    .setMessage(ResourceIds2.check_in_error)
                    .setCancelable(false)
                    .setPositiveButton(ResourceIds2.ok, null)
                    .build()
                    .show(activity);
        }
    }

    /**
     * Same four extras as startCheckInPhotoCamera, but the launch goes through
     * PhotoCaptureLauncher together with the address type. The result comes back under
     * PhotoCaptureLauncher.REQUEST_CODE, and that branch uploads through uploadRecipientCheckIn
     * rather than checkInWithRecipient.
     */
    public void startCheckInPhotoWithExtras(final AppCompatActivity activity,
                                            final String orderId,
                                            final String addressId,
                                            final String addressType,
                                            final String courierFullName,
                                            final Location currentLocation,
                                            final Integer paidWaitDuration) {
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        intent.putExtra("address_id", addressId);
        intent.putExtra("courier_location", currentLocation);
        intent.putExtra("paid_wait_minutes", paidWaitDuration);
        PhotoCaptureLauncher.launch(activity, courierFullName, addressType, intent);
    }

    /**
     * Check-in without a photo. The progress dialog opens before subscribing, and doFinally closes
     * it on success or error. Because observeOn comes before doFinally and subscribe, the
     * dismissal, the handler callbacks and any dialogs all run on the main thread.
     */
    public void checkInArrival(final AppCompatActivity activity,
                               final Order order,
                               final Point point,
                               final Location arrivalLocation,
                               final Integer paidWaitDuration) {
        final Dialog progress = DProgressDialog.showProgress(activity, null, activity.getString(ResourceIds2.please_wait));

        checkInProvider.checkIn(
                order.getId(),
                point,
                arrivalLocation,
                paidWaitDuration)
                .flatMap(checkInResult -> fetchOrderAfterArrival(activity, checkInResult))
                .observeOn(AppSchedulers.mainThread())
                .doFinally(progress::dismiss)
                .subscribe(
                        checkInResult -> notifyArrivalCheckIn(point, activity, checkInResult),
                        t -> handleArrivalCheckInError(activity, t)
                )
                .isDisposed();
    }

    /**
     * Repeats the branching of handleCheckInError for the no-photo check-in, including the queued,
     * far-away and generic cases. handleRecipientCheckInError is a third copy, so a change in one
     * should be mirrored in the others to keep messages the same.
     */
    private void handleArrivalCheckInError(final AppCompatActivity activity, final Throwable t) {
        boolean showRetryDialog = false;
        ApiErrorCode code = ApiErrorCode.UNKNOWN_ERROR;
        if (t instanceof OfflineRequestException) {
            OfflineRequestException offlineException = (OfflineRequestException) t;
            showRetryDialog = offlineException.getCanBeResent();
            code = offlineException.getApiErrorCode();
        }
        if (showRetryDialog) {
            new AlertDialogBuilder(activity)
                    .setTitle(ResourceIds2.error)
                    .setMessage(ResourceIds2.check_in_will_be_resent)
                    .setCancelable(false)
                    .setPositiveButton(ResourceIds2.ok, null)
                    .build()
                    .show(activity);
            for (OrderActionHandler orderActionHandler : (List<OrderActionHandler>) getActionHandlers()) {
                orderActionHandler.onCheckInQueued();
            }
        } else if (code == ApiErrorCode.FAR_AWAY_FROM_POINT) {
            showFarAwayDialog(activity);
        } else {
            new AlertDialogBuilder(activity)
                    .setTitle(ResourceIds2.error)
                    .setMessage(ResourceIds2.check_in_error)
                    .setCancelable(false)
                    .setPositiveButton(ResourceIds2.ok, null)
                    .build()
                    .show(activity);
        }
    }

    /**
     * Passes the arrival check-in result straight to checkInArrivalResult, like the other
     * fetchOrderAfter methods.
     */
    private SingleSource<CheckInResult> fetchOrderAfterArrival(final AppCompatActivity activity, final CheckInResult result) {
        return checkInArrivalResult(activity, result);
    }


    /**
     * Unlike the photo variants, it reports the Point the caller passed in rather than looking it
     * up again in the order, and it fires onCheckInCompleted.
     */
    private void notifyArrivalCheckIn(final Point point, final AppCompatActivity activity, final CheckInResult result) {
        for (OrderActionHandler handler : (List<OrderActionHandler>) getActionHandlers()) {
            handler.onCheckInCompleted(point, result.getMessage() != null);
        }
        if (result.getMessage() != null) {
            showCheckInMessage(activity, result.getMessage());
        }
    }

    /**
     * Only forwards to CheckInIssuesActivity.start; no request is made and no handler is told.
     */
    public void openCheckInIssues(
            final AppCompatActivity activity,
            final String orderId,
            final String addressId,
            final Location courierLocation
    ) {
        CheckInIssuesActivity.start(activity, orderId, addressId, courierLocation);
    }

    /**
     * Upload path for photos taken through PhotoCaptureLauncher. requireNonNull makes an address
     * id that is not on the order throw NullPointerException here, before the request is built.
     */
    private void uploadRecipientCheckIn(
            final AppCompatActivity activity,
            final Bitmap bitmap,
            final Order order,
            final String addressId,
            final String recipientPosition,
            final String recipientFullName,
            final Location currentLocation,
            final Integer paidWaitDuration
    ) {
        final Dialog progress = DProgressDialog.showProgress(activity, null,
                activity.getString(ResourceIds2.please_wait));

        Point point = order.getPoint(addressId);
        Objects.requireNonNull(point);
        // Sends the recipient's position and full name, the paid-wait minutes and the photo
        // encoded by BitmapEncoder. Success goes to notifyPhotoCheckInSuccess and failure to
        // handleRecipientCheckInError.
        checkInProvider.checkInWithRecipientPhoto(
                order.getId(),
                point,
                currentLocation,
                recipientPosition,
                recipientFullName,
                paidWaitDuration,
                BitmapEncoder.encode(bitmap))
                .flatMap(checkInResult -> fetchOrderAfterRecipientPhoto(activity, checkInResult))
                .observeOn(AppSchedulers.mainThread())
                .doFinally(progress::dismiss)
                .subscribe(
                        checkInResult -> notifyPhotoCheckInSuccess(order, addressId, activity, checkInResult),
                        t -> handleRecipientCheckInError(activity, t)
                )
                .isDisposed();
    }

    /**
     * Passes the recipient-photo result through checkInArrivalResult unchanged unless the survey
     * check applies.
     */
    private SingleSource<CheckInResult> fetchOrderAfterRecipientPhoto(final AppCompatActivity activity, final CheckInResult result) {
        return checkInArrivalResult(activity, result);
    }

    /**
     * Reports onRecipientPhotoCheckInCompleted for the point looked up by address id, then shows
     * the server message if there is one.
     */
    private void notifyPhotoCheckInSuccess(final Order order, final String addressId, final AppCompatActivity activity, final CheckInResult result) {
        for (OrderActionHandler handler : (List<OrderActionHandler>) getActionHandlers()) {
            handler.onRecipientPhotoCheckInCompleted(order.getPoint(addressId), result.getMessage() != null);
        }
        if (result.getMessage() != null) {
            showCheckInMessage(activity, result.getMessage());
        }
    }

    /**
     * Third copy of the check-in error branching, used by the recipient-photo upload: a resendable
     * offline failure queues, FAR_AWAY_FROM_POINT opens the far-away dialog, and anything else
     * shows check_in_error.
     */
    private void handleRecipientCheckInError(final AppCompatActivity activity, final Throwable t) {
        boolean showRetryDialog = false;
        ApiErrorCode code = ApiErrorCode.UNKNOWN_ERROR;
        if (t instanceof OfflineRequestException) {
            OfflineRequestException offlineException = (OfflineRequestException) t;
            showRetryDialog = offlineException.getCanBeResent();
            code = offlineException.getApiErrorCode();
        }
        if (showRetryDialog) {
            new AlertDialogBuilder(activity)
                    .setTitle(ResourceIds2.error)
                    .setMessage(ResourceIds2.check_in_will_be_resent)
                    .setCancelable(false)
                    .setPositiveButton(ResourceIds2.ok, null)
                    .build()
                    .show(activity);
            for (OrderActionHandler orderActionHandler : (List<OrderActionHandler>) getActionHandlers()) {
                orderActionHandler.onCheckInQueued();
            }
        } else if (code == ApiErrorCode.FAR_AWAY_FROM_POINT) {
            showFarAwayDialog(activity);
        } else {
            new AlertDialogBuilder(activity)
                    .setTitle(ResourceIds2.error)
                    .setMessage(ResourceIds2.check_in_error)
                    .setCancelable(false)
                    .setPositiveButton(ResourceIds2.ok, null)
                    .build()
                    .show(activity);
        }
    }

    /**
     * Returns true when the result was consumed and false only for an RESULT_OK result whose
     * request code matches none below. Any other result code returns true before the request code
     * is checked, so a cancelled camera or gallery screen does nothing and is still reported as
     * handled.
     */
    public boolean onActivityResult(final AppCompatActivity activity,
                                    final Order order,
                                    final int requestCode,
                                    final int resultCode,
                                    final Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return true;
        }

        // Request code 110 only notifies every handler through onCheckInConfirmed; no data is read
        // from the intent.
        if (requestCode == 110) {
            for (OrderActionHandler orderActionHandler : (List<OrderActionHandler>) getActionHandlers()) {
                orderActionHandler.onCheckInConfirmed();
            }
            return true;
        }
        // 124 is the request code startCodeCheckInScreen uses for CodeCheckInActivity, so getting
        // here means the PIN check-in finished. The message has an empty body.
        if (requestCode == 124) {
            DAlertDialog.showMessage(activity, activity.getString(ResourceIds2.code_check_in_completed), "");
            return true;
        }

        if (requestCode == PhotoCaptureLauncher.REQUEST_CODE) {
            // The data passed to the photo screen comes back as a nested intent
            Intent extras = (Intent) data.getParcelableExtra("returnable_data");
            // Reads back the same keys that startCheckInPhotoWithExtras put into the nested
            // intent, so the keys on both sides must match.
            String addressId = extras.getStringExtra("address_id");
            Location courierLocation = (Location) extras.getParcelableExtra("courier_location");
            // Comes back as Serializable and is cast to Integer. It is null when the launcher was
            // given null.
            Integer paidWaitDuration = (Integer) extras.getSerializableExtra("paid_wait_minutes");
            // The recipient's name and position come from the result intent itself, not from the
            // nested returnable_data intent.
            String recipientFullName = data.getStringExtra("INTENT_PARAM_RECIPIENT_FULL_NAME");
            String recipientPosition = data.getStringExtra("INTENT_PARAM_RECIPIENT_POSITION");

            Bitmap bitmap;
            try {
                // The photo is read from the shared temp file at SelectImageUtils.getTempFile. The
                // upload sits inside the try, so an IOException from loading skips it and shows
                // the error instead.
                bitmap = BitmapLoader.loadBitmap(SelectImageUtils.getTempFile(activity));
                uploadRecipientCheckIn(
                        activity,
                        bitmap,
                        order,
                        addressId,
                        recipientPosition,
                        recipientFullName,
                        courierLocation,
                        paidWaitDuration);
            } catch (IOException e) {
                // The request code is still reported as handled after a load failure, so the host
                // does not process it again.
                DAlertDialog.showMessage(activity,
                        activity.getString(ResourceIds2.error),
                        activity.getString(ResourceIds2.photo_load_error));
                e.printStackTrace();
            }
            return true;
        }

        // The five codes this branch accepts: 101 from startCheckInPhotoCamera, 102 and 121 from
        // the camera in startPhotoPicker, and 103 and 122 from the gallery in startPhotoPicker.
        if (requestCode == 101 ||
                requestCode == 102 ||
                requestCode == 103 ||
                requestCode == 122 ||
                requestCode == 121) {
            Bitmap bitmap;
            try {
                // Gallery picks are copied to the temp file first
                if (requestCode == 103 ||
                        requestCode == 122) {
                    // The gallery codes return a content URI instead of writing the temp file.
                    // Copying it there first lets one loadBitmap call serve camera and gallery
                    // alike.
                    SelectImageUtils.copyUriToTempFile(activity, data.getData());
                }
                bitmap = BitmapLoader.loadBitmap(SelectImageUtils.getTempFile(activity));
            } catch (IOException e) {
                DAlertDialog.showMessage(activity,
                        activity.getString(ResourceIds2.error),
                        activity.getString(ResourceIds2.photo_load_error));
                // Returns after a load error so the null-bitmap check and the uploads below are
                // skipped.
                return true;
            }
            // A successful load can still give no bitmap. This dialog has no buttons and can be
            // cancelled, unlike the other dialogs in this method.
            if (bitmap == null) {
                new AlertDialogBuilder(activity)
                        .setMessage(ResourceIds2.photo_not_loaded)
                        .setCancelable(true)
                        .build()
                        .show(activity);
                return true;
            }

            // 121 and 122 are the codes startPhotoPicker gives to every photo type other than
            // BACKPAYMENT, so these go to the COD upload.
            if (requestCode == 121 ||
                    requestCode == 122) {
                uploadDeliveryPhoto(activity, order, bitmap);
                return true;
            }
            // After the filter above only 101, 102 and 103 can reach this switch, and each has a
            // case, so default is never taken for them.
            switch (requestCode) {
                case 101:
                    // Same extras as the PhotoCaptureLauncher branch, but this path uploads
                    // through checkInWithRecipient, which calls checkInWithPhoto instead of
                    // checkInWithRecipientPhoto.
                    Intent extras = (Intent) data.getParcelableExtra("returnable_data");
                    String addressId = extras.getStringExtra("address_id");
                    Location courierLocation = (Location) extras.getParcelableExtra("courier_location");
                    Integer paidWaitDuration = (Integer) extras.getSerializableExtra("paid_wait_minutes");
                    String recipientFullName = data.getStringExtra("INTENT_PARAM_RECIPIENT_FULL_NAME");
                    String recipientPosition = data.getStringExtra("INTENT_PARAM_RECIPIENT_POSITION");

                    checkInWithRecipient(activity,
                            order,
                            addressId,
                            bitmap,
                            recipientPosition,
                            recipientFullName,
                            courierLocation,
                            paidWaitDuration);
                    return true;
                // 102 (camera) and 103 (gallery) are the BACKPAYMENT codes from startPhotoPicker,
                // so both go to the backpayment upload.
                case 102:
                case 103:
                    uploadCheckInPhoto(activity, order, bitmap);
                    return true;
                default:
                    break;
            }
        }

        // No branch claimed this request code, so the host may handle it itself.
        return false;
    }

    /**
     * Backpayment upload. The location is read from locationTracker when the upload starts, not
     * when the photo was taken, and it may be null. Results go to handleCheckInResult or
     * showCheckInPhotoError.
     */
    private void uploadCheckInPhoto(
            final AppCompatActivity activity,
            final Order order,
            final Bitmap bitmap
    ) {
        final Dialog progress = DProgressDialog.showProgress(activity, null,
                activity.getString(ResourceIds2.please_wait));

        checkInProvider.uploadBackpaymentPhoto(
                order.getId(),
                locationTracker.getLastLocation(),
                BitmapEncoder.encode(bitmap))
                .flatMap(checkInResult -> fetchOrderAfterPhoto(activity, checkInResult))
                .observeOn(AppSchedulers.mainThread())
                .doFinally(progress::dismiss)
                .subscribe(
                        checkInResult -> handleCheckInResult(activity, checkInResult),
                        t -> showCheckInPhotoError(activity, t)
                )
                .isDisposed();
    }

    /**
     * Photo check-in for request code 101. Like uploadRecipientCheckIn, it needs the address id to
     * resolve to a point on the order, or requireNonNull throws before any request.
     */
    private void checkInWithRecipient(
            final AppCompatActivity activity,
            final Order order,
            final String addressId,
            final Bitmap bitmap,
            final String recipientPosition,
            final String recipientFullName,
            final Location currentLocation,
            final Integer paidWaitDuration
    ) {
        final Dialog progress = DProgressDialog.showProgress(activity, null,
                activity.getString(ResourceIds2.please_wait));

        Point point = order.getPoint(addressId);
        Objects.requireNonNull(point);
        checkInProvider.checkInWithPhoto(
                order.getId(),
                point,
                currentLocation,
                recipientPosition,
                recipientFullName,
                paidWaitDuration,
                BitmapEncoder.encode(bitmap)
        )
                .flatMap(result -> fetchOrderAfterCheckIn(activity, result))
                .observeOn(AppSchedulers.mainThread())
                .doFinally(progress::dismiss)
                .subscribe(
                        result -> notifyCheckInSuccess(order, addressId, activity, result),
                        t -> handleCheckInError(activity, t)
                )
                .isDisposed();
    }

    /**
     * Runs three gates in order before taking the order. First a vehicle check for RU; then, if
     * the order has a deny reason, a dialog explaining it; otherwise a take-order confirmation
     * whose positive button leads through takeOrderConfirmed to takeOrder.
     */
    public void confirmOrderTake(final AppCompatActivity activity,
                                 final Order order,
                                 final OrderEvents.Source source,
                                 final OrderTakenCallback orderTakenCallback) {
        final Courier courier = courierProvider.getCourier();
        // The courier must already be loaded; requireNonNull throws NullPointerException
        // otherwise, before any dialog.
        Objects.requireNonNull(courier);
        // A null transport type short-circuits the vehicle condition below, so no vehicle is
        // demanded when the type is unknown.
        final CourierTransportType type = vehicleProvider.getTransportType();

        // For example, a courier in RU whose transport type requires a vehicle but who has an
        // empty vehicle list sees vehicle_required, and OK opens SelectVehicleActivity; the order
        // is not taken on this path.
        if (country == Country.RU && type != null && type.isVehicleRequired() && courier.getVehicles().isEmpty()) {
            new AlertDialogBuilder(activity)
                    .setMessage(ResourceIds2.vehicle_required)
                    .setCancelable(false)
                    .setPositiveButton(ResourceIds2.ok, (dialog, which) -> openVehicleSelection(activity, dialog, which))
                    .build()
                    .show(activity);
        } else {
            // Whether the order is blocked depends on the deny-reason text being non-null. The
            // deny-reason code below only picks the title and the button.
            if (order.getDenyReason() != null) {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                DenyReasonCode denyReasonCode = order.getDenyReasonCode();

                // A COD-debt denial offers a top-up button that opens TopUpBalanceActivity. The
                // COD-order-in-progress case and every other code get a plain OK button.
                if (denyReasonCode == DenyReasonCode.COD_ORDERS_NOT_ALLOWED_FOR_COURIERS_WITH_COD_DEBT) {
                    builder.setTitle(ResourceIds2.cod_debt_title)
                            .setPositiveButton(ResourceIds2.top_up_balance, (dialog, which) -> openTopUpBalance(activity, dialog, which));
                } else if (denyReasonCode == DenyReasonCode.COD_ORDERS_NOT_ALLOWED_FOR_COURIERS_WITH_COD_ORDER) {
                    builder.setTitle(ResourceIds2.cod_order_in_progress_title)
                            .setPositiveButton(ResourceIds2.ok, null);
                } else {
                    builder.setTitle(ResourceIds2.order_denied_title)
                            .setPositiveButton(ResourceIds2.ok, null);
                }

                // The deny reason is set on a LinkableTextView colored with deny_reason_text and
                // passed to DAlertDialog as a custom view, instead of through setMessage on the
                // builder.
                TextView messageView = new LinkableTextView(activity);
                messageView.setText(order.getDenyReason());
                messageView.setTextColor(activity.getResources().getColor(ColorRes.deny_reason_text));
                DAlertDialog dialog = new DAlertDialog(activity, builder.build(), messageView);
                dialog.show();
            } else {
                // Plain confirmation. Cancel just closes; confirming calls takeOrder with
                // openMainScreenOnSuccess false.
                new AlertDialogBuilder(activity)
                        .setMessage(ResourceIds2.take_order_confirmation)
                        .setTitle(ResourceIds2.take_order_title)
                        .setPositiveButton(ResourceIds2.take_order_button, (dialog, which) -> takeOrderConfirmed(activity,
                                order,
                                source,
                                orderTakenCallback,
                                dialog,
                                which))
                        .setNegativeButton(ResourceIds2.take_order_cancel, null)
                        .build()
                        .show(activity);
            }
        }
    }

    /**
     * Confirms arrival at a point. With no location fix, no request is sent and the far-away
     * dialog is shown at once. This early return also guarantees handleArrivalError always gets a
     * non-null location.
     */
    public void arriveAtPoint(final Context context, final AddressAction action, final Location location) {
        if (location == null) {
            showFarAwayDialog(context);
            return;
        }

        // Emits a Pair of the updated Order and an ArrivalStatus. The delayed-progress transformer
        // is composed after observeOn, so its dialog work happens on the main thread.
        orderProvider.confirmArrival(action.getOrderId(), action.getAddressId(), location)
                .observeOn(AppSchedulers.mainThread())
                .compose(new DelayedProgressSingleDialogTransformer<>(context))
                .subscribe(pair -> onArrivalConfirmed(action, pair),
                        t -> handleArrivalError(context, location, action, t));
    }

    /**
     * The Pair is raw, so both parts are cast: the first to Order and the second to ArrivalStatus.
     * The attempt event is tracked every time this succeeds.
     */
    private void onArrivalConfirmed(final AddressAction action, Pair pair) {
        Analytics.track(new ArrivalAttemptEvent(action.getOrderId(), action.getAddressId(), action.getSequence()));

        final Order order = (Order) pair.component1();
        final ArrivalStatus arrivalStatus = (ArrivalStatus) pair.component2();
        Point arrivedPoint = order.getPoint(action.getAddressId());

        // ArrivalConfirmedEvent is tracked only when the point in the returned order has no
        // arrival time yet, so a repeated confirmation of an already-arrived point records just
        // the attempt.
        if (arrivedPoint.getArrivalDateTime() == null) {
            Analytics.track(new ArrivalConfirmedEvent(action.getOrderId(), action.getAddressId(), action.getSequence()));
        }

        // Each handler gets the order, the point looked up again by address id, and the status,
        // which showArrivalStatusDialog can turn into a message.
        for (OrderActionHandler handler : (List<OrderActionHandler>) getActionHandlers()) {
            handler.onArrivedAtPoint(order, order.getPoint(action.getAddressId()), arrivalStatus);
        }
    }

    /**
     * A non-ApiException maps to UNKNOWN_ERROR, and an ApiException with no code gives null; both
     * fall into the generic arrival_error dialog. After any message, the failure is tracked with
     * location metrics.
     */
    private void handleArrivalError(final Context context, final Location location, final AddressAction action, final Throwable t) {
        ApiErrorCode errorCode = ApiErrorCode.UNKNOWN_ERROR;
        if (t instanceof ApiException) {
            errorCode = ((ApiException) t).getError().getCode();
        }

        if (errorCode == ApiErrorCode.FAR_AWAY_FROM_POINT) {
            showFarAwayDialog(context);
        } else if (errorCode == ApiErrorCode.COURIER_ALREADY_SET_POINT_ARRIVAL || errorCode == ApiErrorCode.POINT_MUST_NOT_BE_FINISHED) {
            orderListProvider.refresh();
            DAlertDialog.showMessage(context, context.getString(ResourceIds2.arrival_already_set_title), context.getString(ResourceIds2.arrival_already_set_message));
        } else {
            DAlertDialog.showMessage(context, context.getString(ResourceIds2.error), context.getString(ResourceIds2.arrival_error));
        }

        // Log arrival fail
        float distanceToAddress = location.distanceTo(action.getAddressLocation());
        // Age of the fix in whole seconds, cut off by integer division. For example, with a
        // current time of 95,500 ms and a fix time of 60,000 ms, (95,500 − 60,000) / 1000 gives
        // 35.
        long stalenessSeconds = (System.currentTimeMillis() - location.getTime()) / 1000L;
        double currentLatitude = location.getLatitude();
        double currentLongitude = location.getLongitude();
        float currentAccuracy = location.getAccuracy();

        Analytics.track(new ArrivalFailedEvent(
                action.getOrderId(), action.getAddressId(), action.getSequence(), errorCode,
                distanceToAddress, stalenessSeconds, currentLatitude, currentLongitude, currentAccuracy
        ));
    }

    /**
     * Starts work on a point. The location is read from the last fix, the start request completes,
     * then the order is fetched again so the confirmation can use fresh point data. Errors go to
     * showStartPointError, whose retry calls this method again and reads the location anew.
     */
    public void startPointExecution(final Context context,
                                    final String addressId,
                                    final String orderId) {
        final Location lastLocation = locationTracker.getLastLocation();
        // Boxed Doubles let the request carry null coordinates when no fix exists, instead of
        // sending a false 0,0.
        Double latitude = null;
        Double longitude = null;
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
        }

        StartPointRequest request = new StartPointRequest(addressId, latitude, longitude);
        orderInteractor.startPointExecution(request)
                .andThen(orderProvider.fetchOrder(orderId))
                .observeOn(AppSchedulers.mainThread())
                .compose(new DelayedProgressSingleDialogTransformer<>(context))
                .subscribe(order -> showDepartureConfirmation(addressId, context, orderId, order),
                        t -> showStartPointError(context, addressId, orderId, t));
    }

    /**
     * Takes an order. hasGpsPermission is true only when the permission is granted and location is
     * enabled. There is no doFinally here, so the progress dialog must be dismissed by both
     * onOrderTaken and showTakeOrderError.
     */
    private void takeOrder(
            final AppCompatActivity activity,
            final Order order,
            final boolean openMainScreenOnSuccess,
            final OrderEvents.Source sourceEventOrder,
            final OrderTakenCallback orderTakenCallback
    ) {
        Double latitude = null;
        Double longitude = null;
        boolean hasGpsPermission = connectivityChecker.hasLocationPermission(activity) && connectivityChecker.isLocationEnabled();
        Location location = locationTracker.getLastLocation();
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        final DProgressDialog progress = DProgressDialog.showProgress(activity, null,
                activity.getString(ResourceIds2.please_wait));

        // After the take completes, the order is refreshed in orderProvider before success is
        // reported, so the callback and handlers see the taken state.
        orderInteractor.take(new TakeOrderRequest(order.getId(), latitude, longitude, hasGpsPermission))
                .andThen(OrderProviderContractExtKt.refreshOrder(orderProvider, order.getId()))
                .observeOn(AppSchedulers.mainThread())
                .subscribe(
                        () -> onOrderTaken(sourceEventOrder, progress, activity, openMainScreenOnSuccess, orderTakenCallback, order),
                        t -> showTakeOrderError(progress, activity, t)
                );
    }

    /**
     * Success steps in order: analytics, close progress, show the "order taken" popup, refresh the
     * order list and update it in MIXED mode, track a first-order event if it applies, then hand
     * the order to the caller's callback.
     */
    private void onOrderTaken(
            final OrderEvents.Source source,
            final DProgressDialog progress,
            final AppCompatActivity activity,
            final boolean openMainScreenOnSuccess,
            final OrderTakenCallback orderTakenCallback,
            final Order order
    ) {
        Analytics.track(new OrderTakenEvent(source));
        progress.dismiss();
        // The OK button runs openMainIfNeeded. Taking through confirmOrderTake passes false, so
        // there OK only closes the popup. The dismiss and cancel actions do nothing.
        AlertDialogUtilsKt.showAlertWithCallbacks(activity, AlertStyle.POPUP_DIALOG,
                AlertDialogAppearance.Info.INSTANCE, null, activity.getString(ResourceIds2.order_taken),
                new AlertButton(activity.getString(ResourceIds2.ok), AlertButton.AlertButtonStyle.Positive.INSTANCE,
                        () -> openMainIfNeeded(openMainScreenOnSuccess, activity)),
                null, false, () -> noopDismissAction(), () -> noopCancelAction());
        orderListProvider.refresh();
        orderListProvider.update(OrderListItemsMode.MIXED, OrdersUpdateContext.AUTO_BY_UI);
        Courier courier = courierProvider.getCourier();
        // The first taken order is tracked separately
        if (courier != null && courier.getOrderStats().getOrdersCount() == 0) {
            Analytics.track(new FirstOrderTakenEvent(source));
        }
        orderTakenCallback.onOrderTaken(order);
    }

    /**
     * Builds the post-arrival dialog from an ArrivalStatus. Durations are measured from the
     * Clock's now() and shown in minutes through formatDurationMinutes. The dialog cannot be
     * cancelled and has only an OK button.
     */
    public void showArrivalStatusDialog(final AppCompatActivity activity, final Order order,
                                        final Point point, final ArrivalStatus arrivalStatus) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity).setCancelable(false)
                .setPositiveButton(ResourceIds2.ok, null);

        String dialogTitle = null;
        String dialogMessage;

        switch (arrivalStatus) {
            case ON_TIME:
                dialogTitle = stringsProvider.getString(ResourceIds2.arrival_on_time_title);
                if (point.getStartPaidWaitingDateTime() != null) {
                    // For example, if now is 10:00 and paid waiting starts at 10:17, the duration
                    // is 17 minutes and the message fills time_until_paid_waiting with the plural
                    // form for 17. If paid waiting has already started, the duration and the
                    // minute count are negative.
                    Duration durationToPaidWaiting = new Duration(apiResources.now(),
                            point.getStartPaidWaitingDateTime());

                    dialogMessage = stringsProvider.formatNamed(ResourceIds2.arrival_on_time_paid_waiting_message, new Pair<>("time_until_paid_waiting", formatDurationMinutes(durationToPaidWaiting)));
                } else {
                    dialogMessage = stringsProvider.getString(ResourceIds2.arrival_on_time_message);
                }
                break;
            case LATE:
                dialogTitle = stringsProvider.getString(ResourceIds2.arrival_late_title);
                dialogMessage = stringsProvider.getString(ResourceIds2.arrival_late_message);
                break;
            case EARLY:
                dialogTitle = stringsProvider.getString(ResourceIds2.arrival_early_title);
                DateTime now = apiResources.now();
                // The start time is preferred and the finish time is the fallback. Both are
                // measured from the same now so the two durations in the paid-waiting message
                // agree.
                DateTime courierDateTimeForArrival =
                        point.getCourierStartDateTime() != null ? point.getCourierStartDateTime()
                                : point.getCourierFinishDateTime();
                Duration durationToStart = new Duration(now, courierDateTimeForArrival);

                if (point.getStartPaidWaitingDateTime() != null) {
                    Duration durationToPaidWaiting = new Duration(now, point.getStartPaidWaitingDateTime());
                    dialogMessage = stringsProvider.formatNamed(ResourceIds2.arrival_early_paid_waiting_message, new Pair<>("time_until_correct_arrival", formatDurationMinutes(durationToStart)), new Pair<>("time_until_paid_waiting", formatDurationMinutes(durationToPaidWaiting)));
                } else {
                    dialogMessage = stringsProvider.formatNamed(ResourceIds2.arrival_early_message, new Pair<>("time_until_correct_arrival", formatDurationMinutes(durationToStart)));
                }
                break;
            // Any other status gives a dialog with a null title and a null message, with only the
            // OK button.
            default:
                dialogMessage = null;
                break;
        }

        dialogBuilder.setTitle(dialogTitle)
                .setMessage(dialogMessage)
                .build()
                .show(activity);
    }

    /**
     * toStandardMinutes cuts off partial minutes: 9 minutes 59 seconds gives 9. The count picks
     * one of three plural string forms through stringsProvider.getPlural.
     */
    private String formatDurationMinutes(Duration durationToCorrectArrival) {
        return stringsProvider.getPlural(durationToCorrectArrival.toStandardMinutes().getMinutes(), ResourceIds2.minutes_one,
                ResourceIds2.minutes_few,
                ResourceIds2.minutes_many);
    }

    /**
     * Shows whether the courier arrived on time. A null point does nothing, and contract orders
     * always get one fixed info message. Otherwise the arrival time is compared with the courier
     * finish time.
     */
    public void showArrivalTimeDialog(final Context context, final Order order, final Point point) {
        if (point == null) {
            return;
        }

        if (order.isContractOrder()) {
            AlertDialogUtilsKt.showAlertWithCallbacks(context, AlertStyle.POPUP_DIALOG,
                    AlertDialogAppearance.Info.INSTANCE, null, stringsProvider.getString(ResourceIds2.contract_order_arrival_message),
                    new AlertButton(stringsProvider.getString(ResourceIds2.ok), AlertButton.AlertButtonStyle.Positive.INSTANCE,
                            () -> noopContractOkAction()), null,
                    true, () -> noopContractDismissAction(), () -> noopContractCancelAction());
            return;
        }

        // The recorded arrival time is preferred; the visited time is the fallback.
        AbstractInstant arrivalDateTime = point.getArrivalDateTime() != null ? point.getArrivalDateTime() :
                point.getVisitedDateTime();
        // With no finish time, the device's current time from new DateTime() is used, not the
        // Clock that showArrivalStatusDialog uses.
        DateTime finishDateTime = point.getCourierFinishDateTime() != null ? point.getCourierFinishDateTime() : new
                DateTime();
        boolean isLate = arrivalDateTime.isAfter(finishDateTime);

        String dialogTitle;
        String dialogMessage;
        if (isLate) {
            // The shown delay is minutesBetween plus one. For example, a finish at 12:00:00 and an
            // arrival at 12:04:30 give 4 whole minutes, shown as 5, and an arrival 20 seconds late
            // gives 0, shown as 1.
            Minutes delayed = Minutes.minutesBetween(finishDateTime, arrivalDateTime);
            dialogTitle = stringsProvider.getString(ResourceIds2.arrival_time_late_title);
            dialogMessage = stringsProvider.format(
                    ResourceIds2.arrival_time_late_message,
                    (delayed.getMinutes() + 1) + " " + context.getString(ResourceIds2.minutes_short));
        } else {
            dialogTitle = stringsProvider.getString(ResourceIds2.arrival_time_on_time_title);
            dialogMessage = stringsProvider.getString(ResourceIds2.arrival_time_on_time_message);
        }
        // Late arrivals use the Warning appearance and on-time ones use Info. The dialog can be
        // cancelled, and all three callbacks do nothing.
        AlertDialogUtilsKt.showAlertWithCallbacks(context, AlertStyle.POPUP_DIALOG, isLate ? AlertDialogAppearance.Warning.INSTANCE : AlertDialogAppearance.Info.INSTANCE, dialogTitle, dialogMessage,
                new AlertButton(stringsProvider.getString(ResourceIds2.ok),
                        AlertButton.AlertButtonStyle.Positive.INSTANCE,
                        () -> noopArrivalOkAction()),
                null, true, () -> noopArrivalDismissAction(), () -> noopArrivalCancelAction());
    }

    /**
     * PIN check-in: first asks the server to send a code. Only when that request completes does
     * onCodeCheckInSucceeded open CodeCheckInActivity. Failures go to showCodeCheckInError, whose
     * buttons can open the same screen without a new request.
     */
    public void startCodeCheckIn(final AppCompatActivity activity, final Order order, final String addressId,
                                 final Location lastLocation, final Integer paidWaitDuration) {
        Log.debug("start code checkin  addressId:  " + addressId);
        checkInProvider.requestCheckInCode(order.getId(), addressId)
                .observeOn(AppSchedulers.mainThread())
                .compose(new DelayedProgressCompletableDialogTransformer(activity))
                .subscribe(
                        () -> onCodeCheckInSucceeded(activity, order, addressId, lastLocation, paidWaitDuration),
                        t -> showCodeCheckInError(activity, order, addressId, lastLocation, paidWaitDuration, t)
                );
    }

    /**
     * Uses request code 124, which onActivityResult answers with the code_check_in_completed
     * message.
     */
    private void startCodeCheckInScreen(final AppCompatActivity activity, final Order order, final String addressId,
                                        final Location lastLocation, final Integer paidWaitDuration) {
        activity.startActivityForResult(
                CodeCheckInActivity.Companion.createIntent(activity, order.getId(), addressId, lastLocation, paidWaitDuration),
                124);
    }

    /**
     * COD photo upload. It has the same shape as uploadCheckInPhoto but calls uploadCodPhoto and
     * has its own success and error texts. It is reached from onActivityResult for request codes
     * 121 and 122.
     */
    private void uploadDeliveryPhoto(
            final AppCompatActivity activity,
            final Order order,
            final Bitmap bitmap
    ) {
        final Dialog progress = DProgressDialog.showProgress(activity, null,
                activity.getString(ResourceIds2.please_wait));

        checkInProvider.uploadCodPhoto(
                order.getId(),
                locationTracker.getLastLocation(),
                BitmapEncoder.encode(bitmap))
                .flatMap(checkInResult -> fetchOrderAfterDeliveryPhoto(activity, checkInResult))
                .observeOn(AppSchedulers.mainThread())
                .doFinally(progress::dismiss)
                .subscribe(
                        checkInResult -> handlePhotoCheckInResult(activity, checkInResult),
                        t -> showPhotoCheckInError(activity, t)
                )
                .isDisposed();
    }

    /**
     * Used by the backpayment upload; it only hands off to checkInArrivalResult.
     */
    private SingleSource<CheckInResult> fetchOrderAfterPhoto(final AppCompatActivity activity, final CheckInResult result) {
        return checkInArrivalResult(activity, result);
    }

    /**
     * Same logic as handleCheckInResult, but the fixed success text is cod_photo_uploaded.
     */
    private void handlePhotoCheckInResult(final AppCompatActivity activity, final CheckInResult result) {
        if (result.getMessage() == null) {
            new AlertDialogBuilder(activity)
                    .setMessage(ResourceIds2.cod_photo_uploaded)
                    .setCancelable(false)
                    .setPositiveButton(ResourceIds2.ok, null)
                    .build()
                    .show(activity);
        } else {
            showCheckInMessage(activity, result.getMessage());
        }
    }

    /**
     * Used by the COD upload; it only hands off to checkInArrivalResult.
     */
    private SingleSource<CheckInResult> fetchOrderAfterDeliveryPhoto(final AppCompatActivity activity, final CheckInResult result) {
        return checkInArrivalResult(activity, result);
    }

    /**
     * A null code is replaced by UNKNOWN_ERROR before equals() is called. The invalid-photo text
     * is shared with the backpayment path, and the fallback is the COD-specific upload error.
     */
    private static void showPhotoCheckInError(final AppCompatActivity activity, final Throwable t) {
        ApiErrorCode errorCode = ((ApiException) t).getError().getCode();
        if (errorCode == null) {
            errorCode = ApiErrorCode.UNKNOWN_ERROR;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);

        builder.setTitle(ResourceIds2.error);

        if (errorCode.equals(ApiErrorCode.COURIER_PAYMENT_PHOTO_IS_INVALID)) {
            builder.setMessage(ResourceIds2.payment_photo_invalid);
        } else {
            builder.setMessage(ResourceIds2.cod_photo_upload_error);
        }

        builder.setCancelable(false)
                .setPositiveButton(ResourceIds2.ok, null)
                .build()
                .show(activity);
    }

    /**
     * BACKPAYMENT maps to codes 102 (camera) and 103 (gallery) in startPhotoPicker.
     */
    public void startBackpaymentPhoto(final AppCompatActivity activity) {
        startPhotoPicker(activity, PhotoType.BACKPAYMENT);
    }

    /**
     * COD maps to codes 121 (camera) and 122 (gallery) in startPhotoPicker.
     */
    public void startCodPhoto(final AppCompatActivity activity) {
        startPhotoPicker(activity, PhotoType.COD);
    }

    /**
     * The throwable is ignored; every abandon failure shows the same message.
     */
    private static void showAbandonError(Context context, Throwable e) {
        DAlertDialog.showMessage(context, context.getString(ResourceIds2.error), context.getString(ResourceIds2.abandon_order_error));
    }

    /**
     * The dialog and button arguments exist only to match the click-listener shape and are not
     * used. The request's ChatAvailability reply decides the next step, and the progress dialog
     * closes in doFinally whatever the outcome.
     */
    private void abandonOrder(Context context, String orderId, DialogInterface dialogInterface, int which) {
        Dialog progress = DProgressDialog.showProgress(context, null, context.getString(ResourceIds2.please_wait));
        orderApi.requestOrderAbandon(new OrderAbandonRequest(orderId))
                .observeOn(AppSchedulers.mainThread())
                .doFinally(progress::dismiss)
                .subscribe(availability -> showChatUnavailableDialog(context, orderId, availability), e -> showAbandonError(context, e));
    }

    private void showChatUnavailableDialog(Context context, String orderId, ChatAvailability chatAvailability) {
        // True when either the main chat type or the support chat type is INTERCOM.
        boolean newChatAvailable = appConfigProvider.getClientConfig().getChatType() == ChatType.INTERCOM || appConfigProvider.getClientConfig().getSupportChatType() == ChatType.INTERCOM;

        // When the server reports the order abandoned, or neither chat type is INTERCOM, a dialog
        // confirms the request and OK leads to the active-orders list. Otherwise a support chat
        // opens with a message prefilled with the order id.
        if (chatAvailability.isAbandoned() || !newChatAvailable) {
            new AlertDialogBuilder(context)
                    .setTitle(ResourceIds2.abandon_order_title)
                    .setMessage(ResourceIds2.abandon_order_requested)
                    .setPositiveButton(ResourceIds2.ok, (dialog, which) -> openActiveOrders(context, dialog, which))
                    .setCancelable(false)
                    .build()
                    .show(context);
        } else {
            String message = context.getString(ResourceIds2.abandon_order_chat_message, orderId);
            chat.openChat(context, message);
        }
    }

    /**
     * Refreshes the list first so the active-orders screen it navigates to does not show the
     * abandoned order as still active.
     */
    private void openActiveOrders(Context context, DialogInterface dialog, int which) {
        orderListProvider.refresh();
        MainActivity.navigate(context, MainPath.Orders.Active.INSTANCE);
    }

    /**
     * Picks a capture code and a gallery code for the type: BACKPAYMENT gets 102 and 103, and
     * every other type, not only COD, gets 121 and 122. onActivityResult then routes those pairs
     * to the backpayment and COD uploads.
     */
    public void startPhotoPicker(final AppCompatActivity activity, final PhotoType photoType) {
        int photoCaptureChip =
                photoType == PhotoType.BACKPAYMENT ? 102
                        : 121;

        int photoPickerChip =
                photoType == PhotoType.BACKPAYMENT ? 103
                        : 122;

        // The chooser's selection is passed to openPhotoSource, which starts either the camera or
        // the gallery with the matching code.
        AlertDialogUtilsKt.showPhotoSourcePicker(activity,
                source -> openPhotoSource(activity, photoCaptureChip, photoType, photoPickerChip, source));

    }

    /**
     * Shared last step of every check-in and photo-upload chain. Only when the returned order
     * exists and is COMPLETED does it ask whether to show the NPS survey. The check is limited to
     * 5 seconds, and onErrorReturnItem turns a timeout or error into false, so the check-in result
     * is still emitted. The final map drops the boolean and returns the original result.
     */
    private Single<CheckInResult> checkInArrivalResult(AppCompatActivity activity, CheckInResult checkInResult) {
        Order checkedInOrder = checkInResult.getOrder();
        if (checkedInOrder != null && checkedInOrder.getType() == Order.Type.COMPLETED) {
            // onErrorReturnItem sits after doOnSuccess, so a false substituted for an error never
            // reaches showNpsSurvey, and no survey appears.
            return npsSurveyProvider.shouldShowSurvey()
                    .timeout(5L, TimeUnit.SECONDS)
                    .observeOn(AppSchedulers.mainThread())
                    .doOnSuccess((showNpsSurvey) -> showNpsSurvey(checkInResult, activity, showNpsSurvey))
                    .onErrorReturnItem(Boolean.FALSE)
                    .map((showNpsSurvey) -> passThroughCheckIn(checkInResult, showNpsSurvey));
        } else {
            return Single.just(checkInResult);
        }
    }

    /**
     * Only reached for a COMPLETED order, so getOrder() is non-null here. The fragment is shown
     * under the tag "nps".
     */
    private static void showNpsSurvey(CheckInResult checkInResult, final AppCompatActivity activity, Boolean showNpsSurvey) {
        if (showNpsSurvey) {
            NpsSurveyFlowFragment fragment = NpsSurveyFlowFragment.Companion.newInstance(checkInResult.getOrder().getId());
            fragment.show(activity.getSupportFragmentManager(), "nps");
        }
    }

    /**
     * Lets the map step return the original check-in result while ignoring the survey flag.
     */
    private static CheckInResult passThroughCheckIn(CheckInResult checkInResult, Boolean showNpsResult) {
        return checkInResult;
    }

    /**
     * The dialog and button arguments are not used. openMainScreenOnSuccess is always false from
     * here.
     */
    private void takeOrderConfirmed(
            final AppCompatActivity activity,
            final Order order,
            final OrderEvents.Source source,
            final OrderTakenCallback orderTakenCallback,
            final DialogInterface dialog,
            final int button
    ) {
        takeOrder(activity, order, false, source, orderTakenCallback);
    }

    private static void openVehicleSelection(final AppCompatActivity activity, DialogInterface
            dialog, final int i) {
        SelectVehicleActivity.start(activity);
    }

    private static void openTopUpBalance(final AppCompatActivity activity, final DialogInterface dialog, final int which) {
        TopUpBalanceActivity.start(activity, TopUpEvents.Source.ORDER_DETAILS);
    }

    /**
     * Returns Unit so it can serve as a Kotlin lambda for the AlertButton action.
     */
    private static Unit openMainIfNeeded(boolean openMainScreenOnSuccess, AppCompatActivity activity) {
        if (openMainScreenOnSuccess) {
            MainActivity.open(activity);
        }
        return Unit.INSTANCE;
    }

    /**
     * Closes the progress dialog first, then shows the error as a snackbar. The codes are tested
     * in a fixed order and the first match wins: if the list holds both ORDER_NOT_AVAILABLE and
     * NETWORK_ERROR, order_not_available is shown. A non-ApiException, or no matching code, gives
     * take_order_error.
     */
    private static void showTakeOrderError(DProgressDialog progress, AppCompatActivity activity, Throwable t) {
        progress.dismiss();
        int messageId = ResourceIds2.take_order_error;
        if (t instanceof ApiException) {
            ApiErrorDetails error = ((ApiException) t).getError();
            if (error.getCodes().contains(ApiErrorCode.INVALID_PARAMETERS)) {
                messageId = ResourceIds2.take_order_invalid_parameters;
            } else if (error.getCodes().contains(ApiErrorCode.ORDER_NOT_AVAILABLE)) {
                messageId = ResourceIds2.order_not_available;
            } else if (error.getCodes().contains(ApiErrorCode.ORDER_CANNOT_ACCEPT_BY_DEDICATED_COURIER)) {
                messageId = ResourceIds2.order_for_dedicated_courier;
            } else if (error.getCodes().contains(ApiErrorCode.ORDER_AUTOCLICKER_FORBIDDEN)) {
                messageId = ResourceIds2.order_autoclicker_forbidden;
            } else if (error.getCodes().contains(ApiErrorCode.ORDER_DENIED_BY_ACCEPT_TESTER)) {
                messageId = ResourceIds2.order_denied_by_accept_tester;
            } else if (error.getCodes().contains(ApiErrorCode.NETWORK_ERROR)) {
                messageId = ResourceIds2.take_order_network_error;
            }
        }

        SnackbarPlus.show(activity, SnackbarPlus.Style.ERROR, activity.getString(messageId));
    }

    /**
     * Shown when the server reports FAR_AWAY_FROM_POINT or no location fix is available. It cannot
     * be cancelled; Settings opens this app's system details page and OK just closes.
     */
    private void showFarAwayDialog(final Context context) {
        new AlertDialogBuilder(context)
                .setTitle(ResourceIds2.far_from_point_title)
                .setMessage(ResourceIds2.far_from_point_message)
                .setCancelable(false)
                .setNegativeButton(ResourceIds2.settings, (dialog, which) -> openAppSettingsFromDialog(context, dialog, which))
                .setPositiveButton(ResourceIds2.ok, (dialog, which) -> ignoreDialogClick(dialog, which))
                .build()
                .show(context);
    }

    /**
     * Click listener that only closes the dialog.
     */
    private static void ignoreDialogClick(final DialogInterface dialog, final int which) {
        // ignore click
    }

    private void openAppSettingsFromDialog(final Context context, final DialogInterface dialog, final int which) {
        openAppSettings(context);
    }

    /**
     * Opens the system settings page for this app, identified by a "package:" URI built from the
     * context's package name.
     */
    private void openAppSettings(final Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Gets the fresh order from startPointExecution. Looking up the point may throw; the error is
     * logged and the base message is still shown, just without the code hint.
     */
    private void showDepartureConfirmation(String addressId, Context context, String orderId, Order updatedOrder) {
        Point updatedPoint = null;
        try {
            updatedPoint = updatedOrder.getPoint(addressId);
        } catch (Exception e) {
            Log.error("Cannot load order after departure", e);
        }

        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(context.getResources().getString(ResourceIds2.departure_confirmed));
        // if checkin by pin code
        if (updatedPoint != null && updatedPoint.getCheckInMethods().contains(Point.CheckInMethod.CODE)) {
            messageBuilder.append("\n");
            messageBuilder.append(context.getResources().getString((ResourceIds2.check_in_code_hint)));
        }
        // The builder is made without a context here; the context is supplied at show(). OK
        // notifies every handler that departure is confirmed.
        new AlertDialogBuilder()
                .setMessage(messageBuilder.toString())
                .setCancelable(false)
                .setPositiveButton(ResourceIds2.ok, (dialog, which) -> notifyDepartureConfirmed(orderId, addressId, dialog, which))
                .build()
                .show(context);
    }

    /**
     * The dialog and button arguments are not used; each handler gets the order id and address id.
     */
    private void notifyDepartureConfirmed(String orderId, String addressId, DialogInterface dialog, int i) {
        for (OrderActionHandler handler : (List<OrderActionHandler>) getActionHandlers()) {
            handler.onDepartureConfirmed(orderId, addressId);
        }
    }

    /**
     * INVALID_ROUTE_SEQUENCE gets only OK, since retrying the same start would not succeed. Every
     * other error offers Retry, which calls startPointExecution again, and Cancel.
     */
    private void showStartPointError(Context context, String addressId, String orderId, Throwable t) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder();

        if (t instanceof ApiException && ((ApiException) t).getError().getCode() == ApiErrorCode.INVALID_ROUTE_SEQUENCE) {
            dialogBuilder.setMessage(ResourceIds2.invalid_route_sequence)
                    .setPositiveButton(ResourceIds2.ok, null);
        } else {
            dialogBuilder.setMessage(ResourceIds2.start_point_error)
                    .setPositiveButton(ResourceIds2.retry, (dialog, which) -> retryStartPointExecution(context, addressId, orderId, dialog, which))
                    .setNegativeButton(ResourceIds2.cancel, null);
        }

        dialogBuilder.setCancelable(false)
                .build()
                .show(context);
    }

    /**
     * Re-runs the whole start sequence, including reading the last location again.
     */
    private void retryStartPointExecution(Context context, String addressId, String orderId, DialogInterface dialogInterface, int which) {
        startPointExecution(context, addressId, orderId);
    }

    /**
     * Runs after the server accepts the code request and opens the code entry screen.
     */
    private void onCodeCheckInSucceeded(
            final AppCompatActivity activity,
            final Order order,
            final String addressId,
            final Location lastLocation,
            final Integer paidWaitDuration) {
        startCodeCheckInScreen(activity, order, addressId, lastLocation, paidWaitDuration);
    }

    /**
     * A non-ApiException leaves the code null and reaches the generic branch. The two rate-limit
     * codes get a warning with an action that opens the code screen directly, so the courier can
     * enter a code already received. NETWORK_ERROR only swaps the text in the generic dialog.
     */
    private void showCodeCheckInError(final AppCompatActivity activity,
                                      final Order order,
                                      final String addressId,
                                      final Location lastLocation,
                                      final Integer paidWaitDuration,
                                      final Throwable t) {
        ApiErrorCode errorCode = null;
        if (t instanceof ApiException) {
            errorCode = ((ApiException) t).getError().getCode();
        }

        if (errorCode == ApiErrorCode.TOO_MANY_SEND_CHECKIN_CODE) {
            AlertDialogUtilsKt.showAlert(activity,
                    AlertStyle.POPUP_DIALOG,
                    AlertDialogAppearance.Warning.INSTANCE,
                    null,
                    activity.getString(ResourceIds2.too_many_check_in_codes),
                    new AlertButton(
                            activity.getString(ResourceIds2.too_many_check_in_codes_action),
                            AlertButton.AlertButtonStyle.Default.INSTANCE,
                            () -> retryCodeCheckIn(activity, order, addressId, lastLocation, paidWaitDuration)
                    ),
                    new AlertButton(
                            activity.getString(ResourceIds2.too_many_check_in_codes_cancel),
                            AlertButton.AlertButtonStyle.CancelButtonStyle.INSTANCE
                    ),
                    false
            );
        } else if (errorCode == ApiErrorCode.TOO_OFTEN_SEND_CHECKIN_CODE) {
            AlertDialogUtilsKt.showAlert(activity,
                    AlertStyle.POPUP_DIALOG,
                    AlertDialogAppearance.Warning.INSTANCE,
                    null,
                    activity.getString(ResourceIds2.too_often_check_in_codes),
                    new AlertButton(
                            activity.getString(ResourceIds2.too_often_check_in_codes_action),
                            AlertButton.AlertButtonStyle.Default.INSTANCE,
                            () -> retryCodeCheckInAfterDelay(activity, order, addressId, lastLocation, paidWaitDuration)
                    ),
                    new AlertButton(
                            activity.getString(ResourceIds2.too_often_check_in_codes_cancel),
                            AlertButton.AlertButtonStyle.CancelButtonStyle.INSTANCE
                    ),
                    false
            );

        } else {
            int stringId = ResourceIds2.check_in_code_error;
            if (errorCode == ApiErrorCode.NETWORK_ERROR) {
                stringId = ResourceIds2.network_error;
            }
            AlertDialogUtilsKt.showAlert(activity,
                    AlertStyle.POPUP_DIALOG,
                    AlertDialogAppearance.AlertDialogPreset.INSTANCE,
                    null,
                    activity.getString(stringId),
                    new AlertButton(
                            activity.getString(ResourceIds2.ok),
                            AlertButton.AlertButtonStyle.Default.INSTANCE
                    ),
                    null,
                    false
            );
        }
    }

    /**
     * This and the other noop methods below each return Unit.INSTANCE, so they can be passed where
     * the alert helpers expect Kotlin function values.
     */
    private static Unit noopCancelAction() {
        return Unit.INSTANCE;
    }

    /**
     * Opens the code screen at once, exactly like retryCodeCheckIn; no delay is applied here.
     */
    private Unit retryCodeCheckInAfterDelay(AppCompatActivity activity, Order order, String addressId,
                                            Location lastLocation, Integer paidWaitDuration) {
        startCodeCheckInScreen(activity, order, addressId, lastLocation, paidWaitDuration);
        return Unit.INSTANCE;
    }

    private static Unit noopDismissAction() {
        return Unit.INSTANCE;
    }

    private static Unit noopContractOkAction() {
        return Unit.INSTANCE;
    }

    private static Unit noopContractDismissAction() {
        return Unit.INSTANCE;
    }

    private static Unit noopContractCancelAction() {
        return Unit.INSTANCE;
    }

    private static Unit noopArrivalOkAction() {
        return Unit.INSTANCE;
    }

    private static Unit noopArrivalDismissAction() {
        return Unit.INSTANCE;
    }

    private static Unit noopArrivalCancelAction() {
        return Unit.INSTANCE;
    }

    /**
     * Opens the code screen with the same arguments as the first attempt, without asking the
     * server for a new code.
     */
    private Unit retryCodeCheckIn(AppCompatActivity activity, Order order, String addressId,
                                  Location lastLocation, Integer paidWaitDuration) {
        startCodeCheckInScreen(activity, order, addressId, lastLocation, paidWaitDuration);
        return Unit.INSTANCE;
    }

    /**
     * Skipped entirely once the fragment manager has saved its state, because committing a
     * DialogFragment after onSaveInstanceState throws IllegalStateException; in that case the
     * message is dropped.
     */
    private void showCheckInMessage(AppCompatActivity activity, CheckInResult.CheckInMessage message) {
        if (!activity.getSupportFragmentManager().isStateSaved()) {
            CheckInDialogFragment
                    .Companion
                    .newInstance(
                            formatTemplateDate(message.getTitle()),
                            formatTemplateDate(message.getBody()),
                            appConfigProvider.getAppConfig().getCheckInDialogSetting()
                    )
                    .show(activity.getSupportFragmentManager(), "CheckInMessage");
        }
    }

    /**
     * Formats a server template with short date and interval styles. A null template becomes an
     * empty string, so a missing title or body leaves that part of the dialog blank.
     */
    private CharSequence formatTemplateDate(ApiTemplate apiTemplate) {
        if (apiTemplate != null) {
            return templateFormatter.format(apiTemplate, DateTimeFormat.DATE_SHORT,
                    IntervalFormat.SHORT
            );
        } else {
            return "";
        }
    }

    /**
     * CAMERA opens one of the two camera screens with the capture code, a null courier name and no
     * extras. GALLERY opens the picker with the gallery code. Any other source does nothing, and
     * Unit is returned for the Kotlin caller.
     */
    private Unit openPhotoSource(final AppCompatActivity activity,
                                 final int photoCaptureChip,
                                 final PhotoType photoType,
                                 final int photoPickerChip,
                                 PhotoSource source) {
        switch (source) {
            case CAMERA:
                if (featureFlags.isCameraV2Enabled()) {
                    CameraActivityV2.Companion.start(activity, photoCaptureChip, null, photoType, null);
                } else {
                    CameraActivity.launchFromActivity(activity, photoCaptureChip, null, photoType, null);
                }
                break;
            case GALLERY:
                BitmapLoader.pickFromGallery(activity, photoPickerChip);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
