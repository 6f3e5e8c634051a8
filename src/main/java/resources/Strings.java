/*
 * Static holders for string resource ids: a block of int literals followed by fields copied from
 * R.string. Each value is an id, not text; Context.getString or Resources.getString turns it into
 * the string for the current locale and configuration. No field is final, so an assignment
 * anywhere changes what every later reader gets.
 */
package resources;

import com.zenberel.delivery.R;

public abstract class Strings {
  /**
   * Four literals with the 2 suffix. They share only a naming pattern with the unsuffixed group
   * below; nothing here ties a field in one group to its namesake in the other.
   */
  public static int stringAlpha2 = 2131887057;

  public static int stringBravo2 = 2131887058;

  public static int stringCharlie2 = 2131887059;

  public static int stringDelta2 = 2131887060;

  /**
   * Twenty-six literal ids named through the alphabet. Each initializer is an independent
   * constant, so moving a field changes no value.
   */
  public static int stringAlpha = 2131887008;

  public static int stringBravo = 2131887009;

  public static int stringCharlie = 2131887012;

  public static int stringDelta = 2131887013;

  public static int stringEcho = 2131887014;

  public static int stringFoxtrot = 2131887018;

  public static int stringGolf = 2131887019;

  public static int stringHotel = 2131887020;

  public static int stringIndia = 2131887022;

  public static int stringJuliet = 2131887023;

  public static int stringKilo = 2131887024;

  public static int stringLima = 2131887028;

  public static int stringMike = 2131887029;

  public static int stringNovember = 2131887030;

  public static int stringOscar = 2131887043;

  public static int stringPapa = 2131887044;

  public static int stringQuebec = 2131887045;

  public static int stringRomeo = 2131887046;

  public static int stringSierra = 2131887047;

  public static int stringTango = 2131887048;

  public static int stringUniform = 2131887049;

  public static int stringVictor = 2131887050;

  public static int stringWhiskey = 2131887051;

  public static int stringXray = 2131887052;

  public static int stringYankee = 2131887053;

  public static int stringZulu = 2131887056;

  // Named fields: each holds the id that aapt gives the resource of that name.
  public static int DRIVER_PROFILE_EMAIL_CONFIRMATION_SUCCESS = R.string.DRIVER_PROFILE_EMAIL_CONFIRMATION_SUCCESS;

  /**
   * From here every field copies the R.string entry of the same name. The names run in
   * character-code order, capitals first, so DRIVER_ and SCR_ precede the lower-case ones. A
   * renamed or deleted resource breaks compilation at its line.
   */
  public static int SCR_CONFIRM_EMAIL_ACTION_CHANGE_EMAIL = R.string.SCR_CONFIRM_EMAIL_ACTION_CHANGE_EMAIL;

  public static int SCR_CONFIRM_EMAIL_ACTION_REPLY = R.string.SCR_CONFIRM_EMAIL_ACTION_REPLY;

  public static int SCR_CONFIRM_EMAIL_DESC = R.string.SCR_CONFIRM_EMAIL_DESC;

  public static int SCR_CONFIRM_EMAIL_H1 = R.string.SCR_CONFIRM_EMAIL_H1;

  public static int SCR_CONFIRM_EMAIL_H2 = R.string.SCR_CONFIRM_EMAIL_H2;

  public static int SCR_CONFIRM_EMAIL_NOTICE_CODE_HAS_BEEN_SENT_ALREADY = R.string.SCR_CONFIRM_EMAIL_NOTICE_CODE_HAS_BEEN_SENT_ALREADY;

  public static int SCR_CONFIRM_EMAIL_NOTICE_CODE_HAS_NOT_BEEN_SENT = R.string.SCR_CONFIRM_EMAIL_NOTICE_CODE_HAS_NOT_BEEN_SENT;

  public static int abandonLabel = R.string.abandonLabel;

  public static int accountError = R.string.accountError;

  public static int accountHint = R.string.accountHint;

  public static int accountStatusPhoto = R.string.accountStatusPhoto;

  public static int bankAccountHolderIdCardNumber = R.string.bankAccountHolderIdCardNumber;

  public static int bankAccountHolderName = R.string.bankAccountHolderName;

  public static int bankAccountNumber = R.string.bankAccountNumber;

  /**
   * Six bank_details_ ids. These and the header_bank_ ids are separate resources, so editing the
   * text of one group leaves the other unchanged.
   */
  public static int bank_details_account_info = R.string.bank_details_account_info;

  public static int bank_details_brazil_title = R.string.bank_details_brazil_title;

  public static int bank_details_footer = R.string.bank_details_footer;

  public static int bank_details_info = R.string.bank_details_info;

  public static int bank_details_pay_sys_info = R.string.bank_details_pay_sys_info;

  public static int bank_details_step_info = R.string.bank_details_step_info;

  public static int bank_details_step_warning = R.string.bank_details_step_warning;

  public static int bicError = R.string.bicError;

  public static int bicHint = R.string.bicHint;

  public static int bicInfoMessage = R.string.bicInfoMessage;

  public static int bicInfoTitle = R.string.bicInfoTitle;

  public static int cifPdf = R.string.cifPdf;

  public static int cifPdfDescription = R.string.cifPdfDescription;

  public static int cifPdfHint = R.string.cifPdfHint;

  public static int clabeNumber = R.string.clabeNumber;

  public static int criminalRecordPdf = R.string.criminalRecordPdf;

  public static int criticalNoFee = R.string.criticalNoFee;

  /**
   * One of three *TimeFormat ids, together with normalTimeFormat and warningTimeFormat. They sit
   * apart only because of the sort order, and each points at its own resource.
   */
  public static int criticalTimeFormat = R.string.criticalTimeFormat;

  public static int curp_info = R.string.curp_info;

  public static int documentFirstPagePhoto = R.string.documentFirstPagePhoto;

  public static int documentNumber = R.string.documentNumber;

  public static int document_numbers_info = R.string.document_numbers_info;

  public static int drivingLicenseNumber = R.string.drivingLicenseNumber;

  public static int drivingLicensePhoto = R.string.drivingLicensePhoto;

  public static int drivingLicensePhotoDescription = R.string.drivingLicensePhotoDescription;

  public static int drivingLicensePhotoHint = R.string.drivingLicensePhotoHint;

  public static int email_usage_info = R.string.email_usage_info;

  public static int gst_compliance_info = R.string.gst_compliance_info;

  /**
   * Start of the 35 header_ ids, which run through header_working_type. header_step_promo_code
   * belongs to this group even though its name also contains step_.
   */
  public static int header_address = R.string.header_address;

  public static int header_bank_account = R.string.header_bank_account;

  public static int header_bank_account_type = R.string.header_bank_account_type;

  public static int header_bank_details = R.string.header_bank_details;

  /**
   * header_birth_date and header_date_of_birth are two distinct resources; loading one does not
   * pick up text set in the other.
   */
  public static int header_birth_date = R.string.header_birth_date;

  public static int header_citizenship = R.string.header_citizenship;

  public static int header_criminal_record = R.string.header_criminal_record;

  public static int header_criminal_record_certificate = R.string.header_criminal_record_certificate;

  public static int header_curp = R.string.header_curp;

  public static int header_date_of_birth = R.string.header_date_of_birth;

  public static int header_document_numbers = R.string.header_document_numbers;

  public static int header_documents = R.string.header_documents;

  public static int header_driving_license = R.string.header_driving_license;

  public static int header_email = R.string.header_email;

  public static int header_face_photo = R.string.header_face_photo;

  public static int header_has_bicycle = R.string.header_has_bicycle;

  public static int header_iban = R.string.header_iban;

  public static int header_identity_card_number = R.string.header_identity_card_number;

  public static int header_identity_document = R.string.header_identity_document;

  public static int header_nbi_clearance = R.string.header_nbi_clearance;

  public static int header_passport = R.string.header_passport;

  public static int header_personal_data = R.string.header_personal_data;

  public static int header_preferred_employment_type = R.string.header_preferred_employment_type;

  public static int header_promo_code = R.string.header_promo_code;

  public static int header_proof_of_residence = R.string.header_proof_of_residence;

  public static int header_region = R.string.header_region;

  public static int header_residential_address = R.string.header_residential_address;

  public static int header_residential_address_document = R.string.header_residential_address_document;

  public static int header_step_promo_code = R.string.header_step_promo_code;

  public static int header_tax_details = R.string.header_tax_details;

  public static int header_tax_plate_record = R.string.header_tax_plate_record;

  public static int header_transport_type = R.string.header_transport_type;

  public static int header_vehicle = R.string.header_vehicle;

  public static int header_voter_id = R.string.header_voter_id;

  public static int header_working_type = R.string.header_working_type;

  /**
   * The three hint_residential_ ids are separate from homeCity, homeProvince and homeStreet just
   * below; changing one trio does not affect the other.
   */
  public static int hint_residential_city = R.string.hint_residential_city;

  public static int hint_residential_province = R.string.hint_residential_province;

  public static int hint_residential_street = R.string.hint_residential_street;

  public static int homeCity = R.string.homeCity;

  public static int homeProvince = R.string.homeProvince;

  public static int homeStreet = R.string.homeStreet;

  /**
   * hours_few, hours_many and hours_one are three plain R.string ids, not one R.plurals id, so the
   * caller chooses which to load. The minutes_ trio below works the same way.
   */
  public static int hours_few = R.string.hours_few;

  public static int hours_many = R.string.hours_many;

  public static int hours_one = R.string.hours_one;

  public static int ibanNumber = R.string.ibanNumber;

  public static int idCardFrontPhoto = R.string.idCardFrontPhoto;

  public static int identity_card_number_hint = R.string.identity_card_number_hint;

  public static int identity_document_back_photo_title = R.string.identity_document_back_photo_title;

  public static int identity_document_front_photo_title = R.string.identity_document_front_photo_title;

  /**
   * inn and innPhoto, like snils and snilsPhoto further on, are separate ids; the Photo suffix
   * does not derive one from the other.
   */
  public static int inn = R.string.inn;

  public static int innPhoto = R.string.innPhoto;

  public static int middleName = R.string.middleName;

  public static int minutes_few = R.string.minutes_few;

  public static int minutes_many = R.string.minutes_many;

  public static int minutes_one = R.string.minutes_one;

  public static int motherLastName = R.string.motherLastName;

  public static int nbiClearancePhoto = R.string.nbiClearancePhoto;

  public static int normalTimeFormat = R.string.normalTimeFormat;

  /**
   * Eight camelCase passport ids, followed by passport_photos_info. Underscores sort after letters
   * in character-code order, which is why the snake_case name comes last.
   */
  public static int passportFirstPageDescription = R.string.passportFirstPageDescription;

  public static int passportFirstPageHint = R.string.passportFirstPageHint;

  public static int passportIssueDate = R.string.passportIssueDate;

  public static int passportIssuer = R.string.passportIssuer;

  public static int passportPostalCode = R.string.passportPostalCode;

  public static int passportRegistration = R.string.passportRegistration;

  public static int passportSecondPage = R.string.passportSecondPage;

  public static int passportSecondPageHint = R.string.passportSecondPageHint;

  public static int passport_photos_info = R.string.passport_photos_info;

  public static int paysysAccount = R.string.paysysAccount;

  public static int paysysId = R.string.paysysId;

  public static int pdfFileDescription = R.string.pdfFileDescription;

  /**
   * postalCode is separate from passportPostalCode above; each names its own resource.
   */
  public static int postalCode = R.string.postalCode;

  public static int proof_of_residence_title = R.string.proof_of_residence_title;

  public static int residentialAddress = R.string.residentialAddress;

  public static int residentialAddressPdf = R.string.residentialAddressPdf;

  public static int sberbankCodLogin = R.string.sberbankCodLogin;

  public static int sberbankCodPassword = R.string.sberbankCodPassword;

  public static int snils = R.string.snils;

  public static int snilsPhoto = R.string.snilsPhoto;

  /**
   * Start of the 26 step_ ids, running through step_vehicle.
   */
  public static int step_about_you = R.string.step_about_you;

  public static int step_bank_details = R.string.step_bank_details;

  public static int step_document_numbers = R.string.step_document_numbers;

  public static int step_documents = R.string.step_documents;

  /**
   * Several steps have separate title and description ids, such as step_face_photo_title and
   * step_face_photo_description. The identity card has only a photo description here, and the
   * passport has one title with two page descriptions.
   */
  public static int step_driving_license_photo_description = R.string.step_driving_license_photo_description;

  public static int step_driving_license_photo_title = R.string.step_driving_license_photo_title;

  public static int step_face_photo_description = R.string.step_face_photo_description;

  public static int step_face_photo_title = R.string.step_face_photo_title;

  public static int step_gst_compliance = R.string.step_gst_compliance;

  public static int step_identity_card = R.string.step_identity_card;

  public static int step_identity_card_photo_description = R.string.step_identity_card_photo_description;

  public static int step_nbi_clearance_description = R.string.step_nbi_clearance_description;

  public static int step_nbi_clearance_title = R.string.step_nbi_clearance_title;

  public static int step_passport_main_page_description = R.string.step_passport_main_page_description;

  public static int step_passport_registration_page_description = R.string.step_passport_registration_page_description;

  public static int step_passport_title = R.string.step_passport_title;

  /**
   * step_personal_data and step_personal_info are distinct ids, as are step_transport,
   * step_vehicle and step_transport_and_vehicle.
   */
  public static int step_personal_data = R.string.step_personal_data;

  public static int step_personal_info = R.string.step_personal_info;

  public static int step_proof_of_residence_description = R.string.step_proof_of_residence_description;

  public static int step_proof_of_residence_title = R.string.step_proof_of_residence_title;

  public static int step_sim_photo_description = R.string.step_sim_photo_description;

  public static int step_sim_photo_title = R.string.step_sim_photo_title;

  public static int step_tax_documents = R.string.step_tax_documents;

  public static int step_transport = R.string.step_transport;

  public static int step_transport_and_vehicle = R.string.step_transport_and_vehicle;

  public static int step_vehicle = R.string.step_vehicle;

  public static int surnameSuffix = R.string.surnameSuffix;

  /**
   * taxIdNumber and tinNumber are separate resources, as are tax_documents_info here and
   * step_tax_documents among the step_ ids.
   */
  public static int taxIdNumber = R.string.taxIdNumber;

  public static int taxPlateRecordPdf = R.string.taxPlateRecordPdf;

  public static int tax_documents_info = R.string.tax_documents_info;

  public static int thirdPartyBankAccountAgreed = R.string.thirdPartyBankAccountAgreed;

  public static int tinNumber = R.string.tinNumber;

  public static int transport_step_info = R.string.transport_step_info;

  /**
   * validationError is separate from the field-specific accountError and bicError.
   */
  public static int validationError = R.string.validationError;

  public static int vehicleOrcrPhoto = R.string.vehicleOrcrPhoto;

  public static int vkProfileUrl = R.string.vkProfileUrl;

  public static int voterIdCardFrontPhoto = R.string.voterIdCardFrontPhoto;

  public static int warningTimeFormat = R.string.warningTimeFormat;

  public static int working_type_info = R.string.working_type_info;
}
