/*
 * Holds string resource ids for other classes in public static int fields, each set from R.string
 * when the class is first initialized. Being abstract with only static members, it is used without
 * an instance, and assigning a field changes what every later reader gets.
 */
package resources;

import com.zenberel.delivery.R;

/**
 * Resource ids must match the packaged resources. The fields are not final, so other classes read
 * them at run time instead of inlining them.
 */
public abstract class StringRes {
  /**
   * Fields are kept in ASCII order of their names, so accountNumberTitle comes before
   * account_balance because N sorts ahead of the underscore.
   */
  public static int accountNumberTitle = R.string.accountNumberTitle;

  /**
   * Every field bears the exact name of its string resource, whether camelCase or snake_case.
   * Renaming the resource means renaming this field and each reader, and a name absent from R
   * stops the build.
   */
  public static int account_balance = R.string.account_balance;

  /**
   * The address confirmation ids form a back set and a front set, each with hint, note, subtitle
   * and title, plus one photo title of their own; each side is a separate string.
   */
  public static int addressConfirmationBackPhotoHint = R.string.addressConfirmationBackPhotoHint;

  public static int addressConfirmationBackPhotoNote = R.string.addressConfirmationBackPhotoNote;

  public static int addressConfirmationBackPhotoSubtitle = R.string.addressConfirmationBackPhotoSubtitle;

  public static int addressConfirmationBackPhotoTitle = R.string.addressConfirmationBackPhotoTitle;

  public static int addressConfirmationFrontPhotoHint = R.string.addressConfirmationFrontPhotoHint;

  public static int addressConfirmationFrontPhotoNote = R.string.addressConfirmationFrontPhotoNote;

  public static int addressConfirmationFrontPhotoSubtitle = R.string.addressConfirmationFrontPhotoSubtitle;

  public static int addressConfirmationFrontPhotoTitle = R.string.addressConfirmationFrontPhotoTitle;

  public static int addressConfirmationPhotoTitle = R.string.addressConfirmationPhotoTitle;

  public static int alert_polling_error_title = R.string.alert_polling_error_title;

  public static int available_order_action = R.string.available_order_action;

  public static int available_order_information = R.string.available_order_information;

  public static int balance_label = R.string.balance_label;

  public static int bankAccountHolderNameLabel = R.string.bankAccountHolderNameLabel;

  public static int bankAccountNumberLabel = R.string.bankAccountNumberLabel;

  public static int bankAccountNumberTitle = R.string.bankAccountNumberTitle;

  public static int bankAccountTypeTitle = R.string.bankAccountTypeTitle;

  public static int bankBranchNumberTitle = R.string.bankBranchNumberTitle;

  /**
   * Bank statement ids come as a back pair and an unmarked pair, each a subtitle and a title.
   */
  public static int bankStatementBackPhotoSubtitle = R.string.bankStatementBackPhotoSubtitle;

  public static int bankStatementBackPhotoTitle = R.string.bankStatementBackPhotoTitle;

  public static int bankStatementPhotoSubtitle = R.string.bankStatementPhotoSubtitle;

  public static int bankStatementPhotoTitle = R.string.bankStatementPhotoTitle;

  public static int bankTitle = R.string.bankTitle;

  public static int banned_additional_info = R.string.banned_additional_info;

  /**
   * The banned_balance_debt_ ids are three separate strings, for button, info and top_up; which of
   * them appear is decided by the code that reads them.
   */
  public static int banned_balance_debt_button = R.string.banned_balance_debt_button;

  public static int banned_balance_debt_info = R.string.banned_balance_debt_info;

  public static int banned_balance_debt_top_up = R.string.banned_balance_debt_top_up;

  public static int banned_faq = R.string.banned_faq;

  public static int banned_support = R.string.banned_support;

  public static int banned_until = R.string.banned_until;

  public static int banned_way_to_repay = R.string.banned_way_to_repay;

  public static int button_back = R.string.button_back;

  public static int card_label = R.string.card_label;

  public static int client_order_id_header = R.string.client_order_id_header;

  public static int cnpjNumberTitle = R.string.cnpjNumberTitle;

  public static int cod_action = R.string.cod_action;

  public static int cpfNumberTitle = R.string.cpfNumberTitle;

  public static int crvPhotoTitle = R.string.crvPhotoTitle;

  public static int dateOfBirthTitle = R.string.dateOfBirthTitle;

  public static int debt_warning = R.string.debt_warning;

  public static int delivery_failed_action = R.string.delivery_failed_action;

  /**
   * details_action and details_primary_label each have a _with_timer twin, and details_timer
   * stands alone; choosing the timed form is left to the reader of these ids.
   */
  public static int details_action = R.string.details_action;

  public static int details_action_with_timer = R.string.details_action_with_timer;

  public static int details_primary_label = R.string.details_primary_label;

  public static int details_primary_label_with_timer = R.string.details_primary_label_with_timer;

  public static int details_timer = R.string.details_timer;

  public static int dialog_cancel = R.string.dialog_cancel;

  public static int documentFrontPhotoTitle = R.string.documentFrontPhotoTitle;

  public static int documentNumberTitle = R.string.documentNumberTitle;

  public static int drivingLicenseBackPhotoTitle = R.string.drivingLicenseBackPhotoTitle;

  public static int drivingLicenseFrontPhotoHeader = R.string.drivingLicenseFrontPhotoHeader;

  public static int drivingLicenseFrontPhotoSubtitle = R.string.drivingLicenseFrontPhotoSubtitle;

  public static int drivingLicenseFrontPhotoTitle = R.string.drivingLicenseFrontPhotoTitle;

  public static int drivingLicenseNumberTitle = R.string.drivingLicenseNumberTitle;

  public static int emailTitle = R.string.emailTitle;

  public static int error_generic = R.string.error_generic;

  public static int error_method_not_allowed = R.string.error_method_not_allowed;

  public static int error_retry = R.string.error_retry;

  /**
   * eula_link is an ordinary string resource, so the linked address lives in the string files, not
   * here.
   */
  public static int eula_link = R.string.eula_link;

  public static int facePhotoSubtitle = R.string.facePhotoSubtitle;

  public static int facePhotoTitle = R.string.facePhotoTitle;

  public static int gstCertificateHint = R.string.gstCertificateHint;

  public static int gstCertificateTitle = R.string.gstCertificateTitle;

  public static int gstComplianceTitle = R.string.gstComplianceTitle;

  public static int gstinNumberTitle = R.string.gstinNumberTitle;

  public static int hasBicycleTitle = R.string.hasBicycleTitle;

  /**
   * A field named just hint, apart from the document-specific Hint ids around it.
   */
  public static int hint = R.string.hint;

  public static int idCardBackPhotoTitle = R.string.idCardBackPhotoTitle;

  public static int idCardFrontPhotoHint = R.string.idCardFrontPhotoHint;

  public static int idDocumentBackPhotoTitle = R.string.idDocumentBackPhotoTitle;

  public static int idDocumentFrontPhotoTitle = R.string.idDocumentFrontPhotoTitle;

  public static int ifscNumberTitle = R.string.ifscNumberTitle;

  public static int invitation_empty_message = R.string.invitation_empty_message;

  public static int invitation_empty_title = R.string.invitation_empty_title;

  public static int legalCertificatePhotoHint = R.string.legalCertificatePhotoHint;

  public static int legalCertificatePhotoTitle = R.string.legalCertificatePhotoTitle;

  public static int logout_confirmation_text = R.string.logout_confirmation_text;

  public static int logout_confirmation_title = R.string.logout_confirmation_title;

  public static int logout_confirmation_yes = R.string.logout_confirmation_yes;

  public static int main_active_orders_banner_title = R.string.main_active_orders_banner_title;

  public static int main_notice_action_view = R.string.main_notice_action_view;

  /**
   * The five main_tabs_ ids sit in name order, which need not match the order the tabs are shown
   * in.
   */
  public static int main_tabs_contract_route = R.string.main_tabs_contract_route;

  public static int main_tabs_map = R.string.main_tabs_map;

  public static int main_tabs_orders = R.string.main_tabs_orders;

  public static int main_tabs_profile = R.string.main_tabs_profile;

  public static int main_tabs_reserving = R.string.main_tabs_reserving;

  public static int marketingNotificationsTitle = R.string.marketingNotificationsTitle;

  public static int nameTitle = R.string.nameTitle;

  /**
   * order_minute, order_minutes and order_minutes_5 are three plain R.string ids rather than one
   * plurals resource, so the caller must pick the form that fits a count.
   */
  public static int order_minute = R.string.order_minute;

  public static int order_minutes = R.string.order_minutes;

  public static int order_minutes_5 = R.string.order_minutes_5;

  /**
   * package_info_format sorts ahead of packages_header because the underscore comes before s.
   */
  public static int package_info_format = R.string.package_info_format;

  public static int packages_header = R.string.packages_header;

  public static int packages_total = R.string.packages_total;

  /**
   * The paid_waiting_ actions cover one address, the last address and several addresses, while the
   * waiting_ ones below also have a first-address form.
   */
  public static int paid_waiting_address_action = R.string.paid_waiting_address_action;

  public static int paid_waiting_last_address_action = R.string.paid_waiting_last_address_action;

  public static int paid_waiting_several_addresses_action = R.string.paid_waiting_several_addresses_action;

  /**
   * Each timer text here and under waiting_ has a _without_comp twin; the two are separate ids,
   * and the reader picks between them.
   */
  public static int paid_waiting_timer_description = R.string.paid_waiting_timer_description;

  public static int paid_waiting_timer_description_without_comp = R.string.paid_waiting_timer_description_without_comp;

  public static int panCardPhotoHint = R.string.panCardPhotoHint;

  public static int panCardPhotoSubtitle = R.string.panCardPhotoSubtitle;

  public static int pickup_action = R.string.pickup_action;

  public static int points_label = R.string.points_label;

  /**
   * The quick_link_ ids are five independent strings; adding a quick link text means a new
   * resource and a new field here.
   */
  public static int quick_link_promo = R.string.quick_link_promo;

  public static int quick_link_quarantine_id = R.string.quick_link_quarantine_id;

  public static int quick_link_selfie = R.string.quick_link_selfie;

  public static int quick_link_statistics = R.string.quick_link_statistics;

  public static int quick_link_wallet = R.string.quick_link_wallet;

  /**
   * rating_changes_body has a _with_name twin; rating_no_changes_body is a separate string, not a
   * flag on it.
   */
  public static int rating_changes_body = R.string.rating_changes_body;

  public static int rating_changes_body_with_name = R.string.rating_changes_body_with_name;

  public static int rating_changes_title = R.string.rating_changes_title;

  public static int rating_no_changes_body = R.string.rating_no_changes_body;

  public static int rating_suffix = R.string.rating_suffix;

  public static int residentialAddressTitle = R.string.residentialAddressTitle;

  /**
   * review_action, review_required_subtitle and review_subtitle are separate ids; the required
   * subtitle is not derived from the plain one.
   */
  public static int review_action = R.string.review_action;

  public static int review_required_subtitle = R.string.review_required_subtitle;

  public static int review_subtitle = R.string.review_subtitle;

  public static int self_employed_stop_error = R.string.self_employed_stop_error;

  public static int statistics_title = R.string.statistics_title;

  public static int surnameTitle = R.string.surnameTitle;

  /**
   * The tap_to_go_ group holds five separate strings for activation, code entry, install, payment
   * and subtitle.
   */
  public static int tap_to_go_activation_instruction = R.string.tap_to_go_activation_instruction;

  public static int tap_to_go_enter_code_action = R.string.tap_to_go_enter_code_action;

  public static int tap_to_go_install_action = R.string.tap_to_go_install_action;

  public static int tap_to_go_payment_instruction = R.string.tap_to_go_payment_instruction;

  public static int tap_to_go_subtitle = R.string.tap_to_go_subtitle;

  /**
   * taxAppPermissionsError follows the tap_to_go_ ids because x sorts after p.
   */
  public static int taxAppPermissionsError = R.string.taxAppPermissionsError;

  public static int text_copied = R.string.text_copied;

  public static int vehiclePlateTitle = R.string.vehiclePlateTitle;

  public static int vehicleTypeTitle = R.string.vehicleTypeTitle;

  public static int waiting_address_action = R.string.waiting_address_action;

  public static int waiting_finished = R.string.waiting_finished;

  public static int waiting_first_address_action = R.string.waiting_first_address_action;

  public static int waiting_last_address_action = R.string.waiting_last_address_action;

  public static int waiting_several_addresses_action = R.string.waiting_several_addresses_action;

  public static int waiting_timer_text = R.string.waiting_timer_text;

  public static int waiting_timer_text_without_comp = R.string.waiting_timer_text_without_comp;

  /**
   * wallet_title is distinct from quick_link_wallet above; they are two different strings.
   */
  public static int wallet_title = R.string.wallet_title;
}
