/*
 * Holds one static int per string resource, each copied from the R.string entry of exactly the
 * same name when the class is first initialized. Because no field is final, none is a compile-time
 * constant, so every read fetches the field's current value rather than a number fixed into the
 * reading class. A value assigned to a field at run time is what all later readers of that field
 * see. The class is abstract and declares no methods, so it serves only as a namespace for these
 * ids.
 */
package resources;

import com.zenberel.delivery.R;

/**
 * Resource ids read by name. The fields are not final, so other classes read them at run time.
 */
public abstract class ResourceIds {
  /**
   * Initializers run in textual order during class initialization, which the first read of any
   * field here triggers; each copies one id from R.string at that moment, and the field and the
   * R.string entry stay independent afterwards.
   */
  public static int BOOKING_CONFIRM_TITLE = R.string.BOOKING_CONFIRM_TITLE;

  /**
   * Upper-case, camel-case and snake_case names sit side by side because each field repeats its
   * resource entry name exactly; renaming a field without its entry breaks the one-to-one match of
   * field name to resource name.
   */
  public static int BOOKING_FAILED_ERROR = R.string.BOOKING_FAILED_ERROR;

  public static int SELECTED_DAYS_FORMAT = R.string.SELECTED_DAYS_FORMAT;

  public static int SLOTS_UNAVAILABLE_ERROR = R.string.SLOTS_UNAVAILABLE_ERROR;

  public static int TIME_RANGE_FORMAT = R.string.TIME_RANGE_FORMAT;

  public static int abandonSuccessfulTitle = R.string.abandonSuccessfulTitle;

  public static int addressLabel = R.string.addressLabel;

  /**
   * Like every field here, this one starts with the id of its same-named resource and keeps it
   * unless something assigns it a new value.
   */
  public static int app_contact_copy_string_to_clipboard = R.string.app_contact_copy_string_to_clipboard;

  public static int backgroundLocationPermissionRequired = R.string.backgroundLocationPermissionRequired;

  public static int balanceBelowMinimum = R.string.balanceBelowMinimum;

  public static int balanceBelowMinimumWithAmount = R.string.balanceBelowMinimumWithAmount;

  public static int balanceInstructions = R.string.balanceInstructions;

  public static int cancel = R.string.cancel;

  /**
   * The camel-case checkIn entries and the snake_case check_in_code entries further down are
   * separate resources with separate ids, not aliases of one another.
   */
  public static int checkInCancelledMessage = R.string.checkInCancelledMessage;

  public static int checkInCancelledTitle = R.string.checkInCancelledTitle;

  public static int checkInClose = R.string.checkInClose;

  public static int checkInFailedHint = R.string.checkInFailedHint;

  public static int checkInFailedTitle = R.string.checkInFailedTitle;

  public static int checkInFinishingMessage = R.string.checkInFinishingMessage;

  public static int checkInFinishingTitle = R.string.checkInFinishingTitle;

  public static int checkInRepeat = R.string.checkInRepeat;

  public static int checkInRequestedMessage = R.string.checkInRequestedMessage;

  public static int checkInRequestedTitle = R.string.checkInRequestedTitle;

  public static int checkInSucceededMessage = R.string.checkInSucceededMessage;

  public static int checkInSucceededTitle = R.string.checkInSucceededTitle;

  public static int checkInUndefinedMessage = R.string.checkInUndefinedMessage;

  public static int checkInUndefinedTitle = R.string.checkInUndefinedTitle;

  /**
   * First of the snake_case check_in_code group; each member copies its own R.string entry, so
   * none of them shares an id with the camel-case checkIn fields above.
   */
  public static int check_in_code_hint = R.string.check_in_code_hint;

  public static int check_in_code_invalid = R.string.check_in_code_invalid;

  public static int check_in_code_no_phone_message = R.string.check_in_code_no_phone_message;

  public static int check_in_code_phone_message = R.string.check_in_code_phone_message;

  public static int check_in_code_resend_hint = R.string.check_in_code_resend_hint;

  public static int check_in_code_resend_timer = R.string.check_in_code_resend_timer;

  public static int check_in_code_send_error = R.string.check_in_code_send_error;

  public static int check_in_code_title = R.string.check_in_code_title;

  public static int check_in_code_too_many_requests = R.string.check_in_code_too_many_requests;

  public static int coarseLocationPermissionRequired = R.string.coarseLocationPermissionRequired;

  public static int codDebtMessage = R.string.codDebtMessage;

  /**
   * The negative and positive variants are two distinct resources, so whichever reads them picks
   * one of the two ids; this class holds no logic that chooses between them.
   */
  public static int codDebtNegative = R.string.codDebtNegative;

  public static int codDebtPositive = R.string.codDebtPositive;

  public static int codDebtTitle = R.string.codDebtTitle;

  public static int confirm = R.string.confirm;

  public static int courierNotWorkingMessage = R.string.courierNotWorkingMessage;

  public static int courierNotWorkingTitle = R.string.courierNotWorkingTitle;

  public static int courierOnDemandEnabled = R.string.courierOnDemandEnabled;

  public static int courierTemporarilyBanned = R.string.courierTemporarilyBanned;

  public static int defaultPushTitle = R.string.defaultPushTitle;

  public static int demandPushText = R.string.demandPushText;

  public static int demandPushTitle = R.string.demandPushTitle;

  /**
   * One of several error entries here. Each copies a different resource, so code that reads one of
   * them does not get the text of the others.
   */
  public static int errorMessage = R.string.errorMessage;

  public static int error_identity_document_update_fail_default = R.string.error_identity_document_update_fail_default;

  public static int error_identity_document_update_fail_value_unchanged = R.string.error_identity_document_update_fail_value_unchanged;

  public static int error_invalid_parameter_label = R.string.error_invalid_parameter_label;

  public static int error_list_empty_data = R.string.error_list_empty_data;

  public static int fileAttachedMessage = R.string.fileAttachedMessage;

  public static int fileAttachedSubtitle = R.string.fileAttachedSubtitle;

  public static int fileAttachedTitle = R.string.fileAttachedTitle;

  public static int fileButton = R.string.fileButton;

  public static int fileTooLargeMessage = R.string.fileTooLargeMessage;

  public static int fineLocationPermissionRequired = R.string.fineLocationPermissionRequired;

  public static int finishRegistration = R.string.finishRegistration;

  /**
   * This field and generic_error below copy two different R.string entries; they differ only by
   * naming style and are not one value under two names.
   */
  public static int genericError = R.string.genericError;

  public static int generic_error = R.string.generic_error;

  public static int googlePlayText = R.string.googlePlayText;

  public static int grantLocationPermission = R.string.grantLocationPermission;

  public static int huaweiText = R.string.huaweiText;

  public static int intervalText = R.string.intervalText;

  public static int lastUpdatedAt = R.string.lastUpdatedAt;

  public static int loadingOrders = R.string.loadingOrders;

  public static int locationOutdated = R.string.locationOutdated;

  public static int locationProblemTitle = R.string.locationProblemTitle;

  /**
   * Same pattern as the generic error pair: networkError and network_error each hold the id of
   * their own resource.
   */
  public static int networkError = R.string.networkError;

  public static int network_error = R.string.network_error;

  public static int nextStep = R.string.nextStep;

  public static int noAvailableOrderBatches = R.string.noAvailableOrderBatches;

  public static int noAvailableOrders = R.string.noAvailableOrders;

  public static int noInternetConnection = R.string.noInternetConnection;

  public static int noSubsidies = R.string.noSubsidies;

  /**
   * The ok and okButton fields copy two separate resources, so setting one at run time leaves the
   * other unchanged.
   */
  public static int ok = R.string.ok;

  public static int okButton = R.string.okButton;

  public static int openLink = R.string.openLink;

  public static int openLocationSettings = R.string.openLocationSettings;

  public static int openNotificationSettings = R.string.openNotificationSettings;

  public static int orderActivePushText = R.string.orderActivePushText;

  public static int orderChangePushTitle = R.string.orderChangePushTitle;

  public static int orderCompletedPushText = R.string.orderCompletedPushText;

  public static int orderNameFormat = R.string.orderNameFormat;

  /**
   * The one, few and many forms are three plain string ids rather than one plural resource, so
   * choosing the form that fits a count is left to the code that reads them.
   */
  public static int ordersCountFew = R.string.ordersCountFew;

  public static int ordersCountMany = R.string.ordersCountMany;

  public static int ordersCountOne = R.string.ordersCountOne;

  public static int ordersDisabledInRegion = R.string.ordersDisabledInRegion;

  public static int ordersUpdateError = R.string.ordersUpdateError;

  public static int ordersUpdatedMessage = R.string.ordersUpdatedMessage;

  public static int payViaCash = R.string.payViaCash;

  public static int payViaLink = R.string.payViaLink;

  public static int personalMessagePushTitle = R.string.personalMessagePushTitle;

  public static int photoAdded = R.string.photoAdded;

  public static int photoAttachedMessage = R.string.photoAttachedMessage;

  public static int photoAttachedSubtitle = R.string.photoAttachedSubtitle;

  public static int photoAttachedTitle = R.string.photoAttachedTitle;

  public static int photoButton = R.string.photoButton;

  public static int photoCacheSent = R.string.photoCacheSent;

  public static int referralCompletePushText = R.string.referralCompletePushText;

  public static int referralPushTitle = R.string.referralPushTitle;

  public static int referralRegisteredPushText = R.string.referralRegisteredPushText;

  public static int refreshLocation = R.string.refreshLocation;

  /**
   * Copied like the rest; a string id here says nothing about how many format arguments the text
   * expects, which is set only in the resource itself.
   */
  public static int registrationStepCounter = R.string.registrationStepCounter;

  public static int rejectionReasonsSubtitle = R.string.rejectionReasonsSubtitle;

  public static int resumeWork = R.string.resumeWork;

  public static int retakePhoto = R.string.retakePhoto;

  public static int retakePhotoDescription = R.string.retakePhotoDescription;

  public static int saveSubsidiesError = R.string.saveSubsidiesError;

  public static int selectFileButton = R.string.selectFileButton;

  /**
   * First of the selfEmployed group, one field per resource entry, each copied independently at
   * class initialization.
   */
  public static int selfEmployedCanceledText = R.string.selfEmployedCanceledText;

  public static int selfEmployedCompletedText = R.string.selfEmployedCompletedText;

  public static int selfEmployedMultipleInnFoundText = R.string.selfEmployedMultipleInnFoundText;

  public static int selfEmployedNotRegisteredText = R.string.selfEmployedNotRegisteredText;

  public static int selfEmployedPermissionsApprovementText = R.string.selfEmployedPermissionsApprovementText;

  public static int selfEmployedPushTitle = R.string.selfEmployedPushTitle;

  public static int skip = R.string.skip;

  public static int subsidiesNotSelectedError = R.string.subsidiesNotSelectedError;

  public static int subsidiesWarning = R.string.subsidiesWarning;

  public static int takePhoto = R.string.takePhoto;

  public static int timeLabel = R.string.timeLabel;

  public static int titleText = R.string.titleText;

  public static int title_contact_info = R.string.title_contact_info;

  public static int topUpBalance = R.string.topUpBalance;

  /**
   * Yet another error entry, distinct from errorMessage, genericError and generic_error, each
   * holding its own resource's id.
   */
  public static int unknownError = R.string.unknownError;

  public static int updateOutdatedLocation = R.string.updateOutdatedLocation;

  public static int updatingLocation = R.string.updatingLocation;

  public static int urgentPushTitle = R.string.urgentPushTitle;

  public static int userBanned = R.string.userBanned;

  public static int videoTutorial = R.string.videoTutorial;

  public static int waitingForLocation = R.string.waitingForLocation;

  /**
   * First of the wallet_payout_history group; the four fields copy four separate resources, one
   * per name suffix.
   */
  public static int wallet_payout_history_completed = R.string.wallet_payout_history_completed;

  public static int wallet_payout_history_failed = R.string.wallet_payout_history_failed;

  public static int wallet_payout_history_waiting = R.string.wallet_payout_history_waiting;

  /**
   * The last initializer to run, since static fields are initialized in textual order. A read of
   * any field happens only after class initialization has finished, so by then all of them hold
   * their copied ids.
   */
  public static int wallet_payout_history_waits_for_approval = R.string.wallet_payout_history_waits_for_approval;
}
