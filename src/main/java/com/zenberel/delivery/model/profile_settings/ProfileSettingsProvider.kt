/*
 * Builds the profile settings form for the courier's country and saves the values edited in it.
 * profileSettingsForm picks a fixed list of sections by country; each section's isVisible lambda
 * is later checked against the current courier and server config, as findSectionByTag does. Text,
 * option and boolean edits go through updateRequisites into saveRequisites and the profile edit
 * API, while photos and files are Base64-encoded and uploaded by saveByteArrayRequisite. Both save
 * paths hand the returned Courier to courierProvider, so later calls that read
 * courierProvider.courier see the edited profile. The constructor also stores itself in a static
 * slot that getInstance reads.
 */
package com.zenberel.delivery.model.profile_settings

import abtesting.AbTestingProvider
import android.graphics.Bitmap
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsAddressRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBackpackBlock
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankAccountType
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankCard
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankDetailsRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankSelector
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsConfirmEmail
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDefaultNavigator
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDeleteAccount
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDescriptionText
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDriversLicenseRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDrugDealer
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsFullNameField
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsHasBicycle
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsInstructionLink
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsLanguage
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsPassportRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRecommender
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRegion
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSberbankCodRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSelfEmploymentBlock
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsTransportType
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsVehicles
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBoolField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsFileField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsPhotoField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsTextField
import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import formatting.BooleanFormatter
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import app.registration.requisites.BrazilRequisites.INSTANCE as BrazilRequisites
import requisites.CommonRequisites
import app.registration.requisites.IndiaRequisites.INSTANCE as IndiaRequisites
import requisites.IndonesiaRequisites
import requisites.KoreaRequisites
import requisites.MalaysiaRequisites
import app.registration.requisites.MexicoRequisites.INSTANCE as MexicoRequisites
import app.registration.requisites.PhilippinesRequisites.INSTANCE as PhilippinesRequisites
import app.registration.requisites.RussiaRequisites.INSTANCE as RussiaRequisites
import app.registration.requisites.TurkeyRequisites.INSTANCE as TurkeyRequisites
import com.zenberel.delivery.R
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.utils.EncodingUtils
import ru.mibetec.model.abtesting.local.RegistrationBrazilBankDetails
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.appconfig.server.local.KnownInstructionType
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.model.server_locale.ServerLocaleProvider
import schedulers.AppSchedulers
import upload.UploadRequisiteFileApi
import upload.UploadRequisiteFileRequest

/**
 * Holds no form state of its own: every call rebuilds the sections from the injected providers, so
 * results follow the current courier, server config, app config and A/B setting at call time. The
 * country is fixed at construction and chooses the form branch.
 */
class ProfileSettingsProvider(
    private val abTestingProvider: AbTestingProvider,
    private val api: ProfileSettingsApi,
    private val country: Country,
    private val appConfigProvider: AppConfigProvider,
    private val serverLocaleProvider: ServerLocaleProvider,
    private val uploadRequisiteFileApi: UploadRequisiteFileApi,
    private val courierProvider: CourierProvider
) {

    init {
        // Each construction overwrites the companion's slot, so getInstance returns the most
        // recently built provider. If none has been built yet, getInstance throws.
        instance = this
    }

    /**
     * With a null courier every check is false, so the result is false unless no requisites are
     * passed; all() over an empty vararg returns true. Example: a courier with only
     * residentialAddress fails a check for residentialAddress and postalCode.
     */
    private fun hasAllRequisites(courier: Courier?, vararg requisites: Requisite): Boolean =
        requisites.all { courier?.hasRequisite(it) == true }

    /**
     * The result is true as soon as one requisite is present on the courier. It is false for a
     * null courier and for an empty vararg. Example: a courier holding only the bank requisite
     * makes a bank-details section with four requisites visible.
     */
    private fun hasAnyRequisite(courier: Courier?, vararg requisites: Requisite): Boolean =
        requisites.any { courier?.hasRequisite(it) == true }

    /**
     * Single entry point for non-file edits. saveFields, updateRequisites and
     * updateRequisiteValues all end here.
     */
    private fun saveRequisites(requisites: Map<String, Any>): Single<Courier> {
        // An empty map never reaches the API. Callers get a failed Single, or a failed Completable
        // through updateRequisites. For example, saveFields with fields whose requisitePair is
        // null all drop out here.
        if (requisites.isEmpty()) {
            return Single.error(NoSuchElementException())
        }
        // The Courier returned by the API is passed to courierProvider only on success, so a
        // failed call leaves the provider's courier unchanged.
        return api.editCourierProfile(requisites)
            .doOnSuccess(courierProvider::onCourierProfileEdited)
    }

    /**
     * Upload path for photos and files. The bytes are already in memory when this is called; only
     * the Base64 encoding and the upload happen after subscription.
     */
    private fun saveByteArrayRequisite(key: String, array: ByteArray): Completable {
        // fromCallable defers the encoding until subscription, and subscribeOn moves that
        // subscription onto the background scheduler. The upload response's courier then replaces
        // the provider's courier, and ignoreElement drops the value so callers only see completion
        // or error.
        return Single.fromCallable { UploadRequisiteFileRequest(key, EncodingUtils.toBase64(array)) }
            .subscribeOn(AppSchedulers.background())
            .flatMap(uploadRequisiteFileApi::uploadFile)
            .doOnSuccess { courierProvider.updateCourier(it.courier) }
            .ignoreElement()
    }

    /**
     * Shared by KR, BR and MX. It passes no isVisible, so the section's default visibility
     * applies.
     */
    private fun transportSection(): ProfileSettingsSection = ProfileSettingsSection(
        id = R.id.section_transport,
        title = R.string.profile_settings_transport_title,
        icon = R.drawable.ic_transport,
        blocks = listOf(ProfileSettingsTransportType())
    )

    /**
     * Added at the end of every country's list except RU, where it comes before language. It has
     * no visibility rule of its own.
     */
    private fun regionSection(): ProfileSettingsSection = ProfileSettingsSection(
        id = R.id.section_region,
        title = R.string.profile_settings_region_title,
        icon = R.drawable.ic_globe,
        blocks = listOf(ProfileSettingsRegion())
    )

    /**
     * The A/B setting is read each time the form is built, so switching variants changes the
     * section on the next call. Both branches reuse the bank-details section id, and the when
     * lists both enum values, so exactly one section is produced.
     */
    private fun bankDetailsSectionBrazil(): ProfileSettingsSection =
        when (abTestingProvider.registrationBrazilBankDetails) {
            // Manual entry: bank selector, branch, account number and account type. The section
            // appears once the courier holds any of these four requisites, including
            // CommonRequisites.bankAccountType, which the account type block is expected to edit.
            RegistrationBrazilBankDetails.MANUAL -> ProfileSettingsSection(
                id = R.id.section_bank_details,
                title = R.string.profile_settings_bank_details_brazil_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsBankSelector(CommonRequisites.bank),
                    ProfileSettingsTextField(BrazilRequisites.bankBranchNumber),
                    ProfileSettingsTextField(BrazilRequisites.bankAccountNumber),
                    ProfileSettingsBankAccountType()
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(
                        courier,
                        CommonRequisites.bank,
                        BrazilRequisites.bankBranchNumber,
                        BrazilRequisites.bankAccountNumber,
                        CommonRequisites.bankAccountType
                    )
                },
                isRequired = true
            )
            // Photo variant: front and back statement photos. isRequired is not passed, so unlike
            // the manual variant this section takes the default for that flag.
            RegistrationBrazilBankDetails.PHOTO -> ProfileSettingsSection(
                id = R.id.section_bank_details,
                title = R.string.profile_settings_bank_details_brazil_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsPhotoField(BrazilRequisites.bankAccountStatementPhoto),
                    ProfileSettingsPhotoField(BrazilRequisites.bankAccountStatementBackPhoto)
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(
                        courier,
                        BrazilRequisites.bankAccountStatementPhoto,
                        BrazilRequisites.bankAccountStatementBackPhoto
                    )
                }
            )
        }

    /**
     * The two recommender blocks take indexes 0 and 1 into a single recommenders requisite.
     * Visibility depends only on that requisite being present.
     */
    private fun courierRecommendersSection(): ProfileSettingsSection = ProfileSettingsSection(
        id = R.id.section_recommenders,
        title = R.string.profile_settings_recommenders_title,
        icon = R.drawable.ic_recommenders,
        blocks = listOf(
            ProfileSettingsDescriptionText("recommenders_description", R.string.profile_settings_recommenders_description),
            ProfileSettingsRecommender(0),
            ProfileSettingsRecommender(1)
        ),
        isVisible = { (courier) -> hasAnyRequisite(courier, CommonRequisites.recommenders) },
        isRequired = true
    )

    /**
     * Placed first in every country list except RU. It passes no isVisible, so the default
     * applies.
     */
    private fun defaultNavigatorSection(): ProfileSettingsSection = ProfileSettingsSection(
        id = R.id.section_default_navigator,
        title = R.string.profile_settings_default_navigator_title,
        subtitle = R.string.profile_settings_default_navigator_subtitle,
        icon = R.drawable.ic_navigator,
        blocks = listOf(ProfileSettingsDefaultNavigator())
    )

    /**
     * The notification toggle, the confirm-email block and the title are chosen once, when the
     * form is built. isVisible instead reads the serverConfig handed in through Params, so
     * visibility can reflect a newer config than the blocks do.
     */
    private fun emailAddressSection(): ProfileSettingsSection {
        // The subscription toggle exists only while email notifications are enabled in the server
        // config; otherwise null is dropped by listOfNotNull below.
        val notificationsField = if (appConfigProvider.serverConfig.isEmailNotificationsEnabled) {
            ProfileSettingsBoolField(CommonRequisites.emailSubscription)
        } else {
            null
        }
        // canConfirmEmail reads the courier at build time. A courier who confirms later keeps this
        // block until the form is rebuilt.
        val confirmEmail = if (canConfirmEmail()) ProfileSettingsConfirmEmail() else null
        // The order of blocks is fixed: description, email field, then the optional confirm and
        // subscription blocks.
        return ProfileSettingsSection(
            id = R.id.section_email,
            title = if (appConfigProvider.serverConfig.isEmailNotificationsEnabled) {
                // The same flag that adds the subscription toggle also picks the longer title, so
                // the title and the toggle appear together.
                R.string.profile_settings_email_with_notifications_title
            } else {
                R.string.profile_settings_email_title
            },
            icon = R.drawable.ic_email,
            blocks = listOfNotNull(
                ProfileSettingsDescriptionText(CommonRequisites.email.key, R.string.profile_settings_email_description),
                ProfileSettingsTextField(CommonRequisites.email),
                confirmEmail,
                notificationsField
            ),
            isVisible = { (courier, serverConfig) ->
                hasAnyRequisite(courier, CommonRequisites.email) || serverConfig.isEmailNotificationsEnabled
            },
            isRequired = true
        )
    }

    /**
     * The name requisites arrive in the order each country wants them shown, for example last,
     * first, middle for RU and first, middle, last, suffix for PH. The same order is used for both
     * the field and the visibility check.
     */
    private fun fullNameSection(vararg requisites: TextRequisite): ProfileSettingsSection = ProfileSettingsSection(
        id = R.id.section_full_name,
        title = R.string.profile_settings_full_name_title,
        icon = R.drawable.ic_person,
        blocks = listOfNotNull(
            ProfileSettingsFullNameField(*requisites),
            ProfileSettingsPhotoField(CommonRequisites.profilePhoto),
            deleteAccountBlock()
        ),
        isVisible = { (courier) ->
            hasAnyRequisite(courier, *requisites) ||
                hasAnyRequisite(courier, CommonRequisites.profilePhoto) ||
                appConfigProvider.appConfig.isAccountDeletionEnabled
        },
        isRequired = true
    )

    /**
     * Returns null when deletion is disabled, so listOfNotNull in fullNameSection leaves the
     * delete-account block out.
     */
    private fun deleteAccountBlock(): ProfileSettingsDeleteAccount? =
        if (appConfigProvider.appConfig.isAccountDeletionEnabled) ProfileSettingsDeleteAccount() else null

    /**
     * Shown only while the server config enables language selection; the courier is ignored.
     */
    private fun languageSection(): ProfileSettingsSection = ProfileSettingsSection(
        id = R.id.section_language,
        title = R.string.profile_settings_language_title,
        icon = R.drawable.ic_globe,
        blocks = listOf(ProfileSettingsLanguage()),
        isVisible = { (_, serverConfig) -> serverConfig.isLanguageSelectionEnabled }
    )

    /**
     * The whole file is read into memory on the calling thread when this is called, before the
     * returned Completable is subscribed. Only the encoding and upload run later.
     */
    fun saveFileRequisite(requisite: FileRequisite, file: File): Completable =
        saveByteArrayRequisite(requisite.key, file.readBytes())

    /**
     * The option index is sent as its decimal string, for example 3 becomes "3".
     */
    fun saveOptionsListRequisite(requisite: OptionsListRequisite, value: Int): Completable =
        updateRequisites(mapOf(requisite.key to value.toString()))

    /**
     * The bitmap is converted to bytes on the calling thread at call time. The upload then goes
     * through the same deferred path as files.
     */
    fun savePhotoRequisite(requisite: PhotoRequisite, photo: Bitmap): Completable =
        saveByteArrayRequisite(requisite.key, EncodingUtils.toByteArray(photo))

    /**
     * Same as saveFields with a one-element list. A field without a requisitePair therefore yields
     * the empty-map error.
     */
    fun saveField(field: RequisiteField): Single<Courier> = saveFields(listOf(field))

    /**
     * Fields whose requisitePair is null are skipped. If two fields carry the same key, toMap
     * keeps the later one.
     */
    fun saveFields(fields: List<RequisiteField>): Single<Courier> =
        saveRequisites(fields.mapNotNull { it.requisitePair }.toMap())

    /**
     * Turns the saved Courier into plain completion. The courier update in saveRequisites still
     * happens before completion.
     */
    fun updateRequisites(requisites: Map<String, Any>): Completable =
        saveRequisites(requisites).ignoreElement()

    /**
     * Lets callers pass requisite objects instead of raw keys. Only each requisite's key is sent,
     * with the value unchanged.
     */
    fun updateRequisiteValues(vararg requisites: Pair<Requisite, Any>): Completable {
        // Duplicate requisites collapse in mapOf with the later pair winning, for example (email
        // to "a", email to "b") sends only "b". An empty vararg gives an empty map and so a failed
        // Completable.
        val pairs = requisites.map { it.first.key to it.second }.toTypedArray()
        return updateRequisites(mapOf(*pairs))
    }

    /**
     * Same upload path as savePhotoRequisite, keyed by the photo type's key instead of a
     * requisite's key.
     */
    fun savePhoto(type: Photo.Type, bitmap: Bitmap): Completable =
        saveByteArrayRequisite(type.key, EncodingUtils.toByteArray(bitmap))

    // Returns the first visible section that contains a block with the given tag
    fun findSectionByTag(tag: String): ProfileSettingsSection? {
        // Without a current courier no form is built and the result is null.
        val courier = courierProvider.courier ?: return null
        // The form is rebuilt for each lookup. When several visible sections hold a block with the
        // tag, the one earliest in the country's list wins.
        return profileSettingsForm()
            .filter {
                // filter evaluates isVisible for every section before firstOrNull runs, building a
                // fresh Params each time. That Params carries the courier read above plus the
                // current server config, app config and locale.
                it.isVisible(
                    ProfileSettingsSection.Params(
                        courier,
                        appConfigProvider.serverConfig,
                        appConfigProvider.appConfig,
                        serverLocaleProvider.currentLocale
                    )
                )
            }
            .firstOrNull { section -> section.blocks.any { it.tag == tag } }
    }

    /**
     * Returns a new list of sections for the country fixed at construction. The when is an
     * expression without an else branch, so it must cover every Country value, and a new country
     * needs its own branch here. Sections are listed in display order, and visibility is left to
     * each section's isVisible.
     */
    fun profileSettingsForm(): List<ProfileSettingsSection> = when (country) {
        // RU builds its own transport and bank sections inline instead of using the shared
        // helpers, and it adds the self-employment, address, SNILS, tax-number, card, backpack,
        // COD, VK and drug-dealer sections.
        Country.RU -> {
            // Read once per build. A null courier or a null status counts as not self-employed,
            // which selects the become_self_employed title.
            val isSelfEmployed = courierProvider.courier?.russianSelfEmployedStatus?.isSelfEmployed == true
            // The self-employment section is listed first and hidden when the courier has no
            // self-employed status, including when there is no courier. The passport section also
            // turns visible when only birthDate is set. The address section uses hasAllRequisites,
            // so both residentialAddress and postalCode must be present.
            listOf(
                ProfileSettingsSection(
                    id = R.id.section_self_employment,
                    title = if (isSelfEmployed) R.string.self_employed else R.string.become_self_employed,
                    subtitle = R.string.self_employed,
                    icon = R.drawable.ic_self_employment,
                    blocks = listOf(ProfileSettingsSelfEmploymentBlock()),
                    isVisible = { (courier) -> courier?.russianSelfEmployedStatus != null },
                    isHighlighted = true,
                    highlightColor = R.color.self_employment_highlight
                ),
                fullNameSection(
                    CommonRequisites.lastName,
                    CommonRequisites.firstName,
                    RussiaRequisites.middleName
                ),
                ProfileSettingsSection(
                    id = R.id.section_passport,
                    title = R.string.profile_settings_passport_title,
                    icon = R.drawable.ic_document,
                    blocks = listOf(
                        ProfileSettingsDescriptionText("passport_description", R.string.profile_settings_passport_description),
                        ProfileSettingsPassportRussia(),
                        ProfileSettingsPhotoField(RussiaRequisites.passportFirstPage, true),
                        ProfileSettingsPhotoField(RussiaRequisites.passportSecondPage, true),
                        ProfileSettingsInstructionLink(
                            "passport_instruction",
                            R.string.instruction_how_to_make_photo,
                            R.string.instruction_how_to_make_photo,
                            KnownInstructionType.HOW_TO_MAKE_PHOTO
                        )
                    ),
                    isVisible = { (courier) ->
                        hasAnyRequisite(
                            courier,
                            RussiaRequisites.passportNumber,
                            RussiaRequisites.passportIssueDate,
                            RussiaRequisites.passportIssuer,
                            RussiaRequisites.passportPostalCode,
                            RussiaRequisites.passportFirstPage,
                            CommonRequisites.birthDate,
                            RussiaRequisites.passportSecondPage,
                            RussiaRequisites.passportRegistration
                        )
                    },
                    isRequired = true
                ),
                ProfileSettingsSection(
                    id = R.id.section_address,
                    title = R.string.profile_settings_address_title,
                    icon = R.drawable.ic_document,
                    blocks = listOf(ProfileSettingsAddressRussia()),
                    isVisible = { (courier) ->
                        hasAllRequisites(
                            courier,
                            RussiaRequisites.residentialAddress,
                            RussiaRequisites.postalCode
                        )
                    },
                    isRequired = true
                ),
                ProfileSettingsSection(
                    id = R.id.section_snils,
                    title = R.string.profile_settings_snils_title,
                    icon = R.drawable.ic_document,
                    blocks = listOf(
                        ProfileSettingsDescriptionText("snils_description", R.string.profile_settings_snils_description),
                        ProfileSettingsTextField(RussiaRequisites.snils),
                        ProfileSettingsPhotoField(RussiaRequisites.snilsPhoto),
                        ProfileSettingsInstructionLink(
                            "snils_instruction",
                            R.string.instruction_how_to_get_snils_title,
                            R.string.instruction_how_to_get_snils_text,
                            KnownInstructionType.HOW_TO_GET_SNILS
                        )
                    ),
                    isVisible = { (courier) ->
                        hasAnyRequisite(courier, RussiaRequisites.snilsPhoto, RussiaRequisites.snils)
                    },
                    isRequired = true
                ),
                ProfileSettingsSection(
                    id = R.id.section_tax_number,
                    title = R.string.profile_settings_tax_number_title,
                    icon = R.drawable.ic_document,
                    blocks = listOf(
                        ProfileSettingsTextField(RussiaRequisites.inn),
                        ProfileSettingsPhotoField(RussiaRequisites.innPhoto),
                        ProfileSettingsInstructionLink(
                            "inn_instruction",
                            R.string.instruction_how_to_get_inn_title,
                            R.string.instruction_how_to_get_inn_text,
                            KnownInstructionType.HOW_TO_GET_INN
                        )
                    ),
                    isVisible = { (courier) ->
                        hasAnyRequisite(courier, RussiaRequisites.innPhoto, RussiaRequisites.inn)
                    },
                    isRequired = true
                ),
                ProfileSettingsSection(
                    id = R.id.section_transport,
                    title = R.string.profile_settings_transport_title,
                    icon = R.drawable.ic_transport,
                    blocks = listOf(
                        ProfileSettingsTransportType(),
                        ProfileSettingsHasBicycle(),
                        ProfileSettingsDriversLicenseRussia(),
                        ProfileSettingsVehicles()
                    )
                ),
                defaultNavigatorSection(),
                ProfileSettingsSection(
                    id = R.id.section_bank_card,
                    title = R.string.profile_settings_bank_card_title,
                    icon = R.drawable.ic_bank_card,
                    blocks = listOf(ProfileSettingsBankCard()),
                    isVisible = { (_, serverConfig) -> serverConfig.isBankCardEnabled }
                ),
                ProfileSettingsSection(
                    id = R.id.section_bank_details,
                    title = R.string.profile_settings_bank_details_russia_title,
                    icon = R.drawable.ic_bank,
                    blocks = listOf(ProfileSettingsBankDetailsRussia()),
                    isVisible = { (courier) ->
                        hasAnyRequisite(courier, RussiaRequisites.paysysAccount, RussiaRequisites.paysysId)
                    },
                    isRequired = true
                ),
                emailAddressSection(),
                courierRecommendersSection(),
                regionSection(),
                languageSection(),
                ProfileSettingsSection(
                    id = R.id.section_backpack,
                    title = R.string.profile_settings_backpack_title,
                    icon = R.drawable.ic_backpack,
                    blocks = listOf(ProfileSettingsBackpackBlock()),
                    isVisible = { (_, serverConfig) -> serverConfig.isBackpackPurchaseEnabled },
                    isHighlighted = true
                ),
                ProfileSettingsSection(
                    id = R.id.section_sberbank_cod,
                    title = R.string.profile_settings_sberbank_cod_title,
                    icon = R.drawable.ic_cash,
                    blocks = listOf(ProfileSettingsSberbankCodRussia()),
                    isVisible = { (_, serverConfig) -> serverConfig.isSberbankCodEnabled },
                    isRequired = true
                ),
                ProfileSettingsSection(
                    id = R.id.section_vkontakte,
                    title = R.string.profile_settings_vkontakte_title,
                    icon = R.drawable.ic_vkontakte,
                    blocks = listOf(
                        ProfileSettingsTextField(RussiaRequisites.vkProfileUrl),
                        ProfileSettingsDescriptionText(
                            "vkontakte_description",
                            R.string.profile_settings_vkontakte_description,
                            style = ProfileSettingsDescriptionText.Style.SUBTITLE
                        )
                    ),
                    isVisible = { (courier) -> hasAnyRequisite(courier, RussiaRequisites.vkProfileUrl) }
                ),
                ProfileSettingsSection(
                    id = R.id.section_drug_dealer,
                    title = R.string.profile_settings_drug_dealer_title,
                    subtitle = R.string.profile_settings_drug_dealer_subtitle,
                    icon = R.drawable.ic_drug_dealer,
                    blocks = listOf(ProfileSettingsDrugDealer()),
                    isVisible = { (_, serverConfig) -> serverConfig.isDrugDeliveryEnabled }
                )
            )
        }
        // India: name order is first then last. The GST section holds a single block tagged "gst"
        // and passes no isVisible. The two bank fields both receive the string "bank_details". Its
        // visibility needs either the account number or IFSC.
        Country.IN -> listOf(
            defaultNavigatorSection(),
            fullNameSection(CommonRequisites.firstName, CommonRequisites.lastName),
            ProfileSettingsSection(
                id = R.id.section_gst,
                title = R.string.profile_settings_gst_title,
                icon = R.drawable.ic_document,
                blocks = listOf(TaggedProfileSettingsBlock("gst"))
            ),
            ProfileSettingsSection(
                id = R.id.section_identity_card,
                title = R.string.profile_settings_passport_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsTextField(IndiaRequisites.panNumber),
                    ProfileSettingsPhotoField(IndiaRequisites.panCardPhoto)
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(courier, IndiaRequisites.panNumber, IndiaRequisites.panCardPhoto)
                },
                isRequired = true
            ),
            ProfileSettingsSection(
                id = R.id.section_additional_document,
                title = R.string.profile_settings_document_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsTextField(IndiaRequisites.aadhaarNumber),
                    ProfileSettingsPhotoField(IndiaRequisites.addressConfirmationFrontPhoto),
                    ProfileSettingsPhotoField(IndiaRequisites.addressConfirmationBackPhoto)
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(
                        courier,
                        IndiaRequisites.aadhaarNumber,
                        IndiaRequisites.addressConfirmationFrontPhoto,
                        IndiaRequisites.addressConfirmationBackPhoto
                    )
                },
                isRequired = true
            ),
            ProfileSettingsSection(
                id = R.id.section_transport,
                title = R.string.profile_settings_transport_title,
                icon = R.drawable.ic_transport,
                blocks = listOf(
                    ProfileSettingsTransportType(),
                    ProfileSettingsTextField(IndiaRequisites.drivingLicenseNumber),
                    ProfileSettingsPhotoField(IndiaRequisites.drivingLicenseFrontPhoto),
                    ProfileSettingsPhotoField(IndiaRequisites.drivingLicenseBackPhoto),
                    ProfileSettingsVehicles()
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(
                        courier,
                        IndiaRequisites.drivingLicenseNumber,
                        IndiaRequisites.drivingLicenseFrontPhoto,
                        IndiaRequisites.drivingLicenseBackPhoto
                    )
                },
                isRequired = true
            ),
            courierRecommendersSection(),
            emailAddressSection(),
            ProfileSettingsSection(
                id = R.id.section_bank_details,
                title = R.string.profile_settings_bank_details_india_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsTextField(IndiaRequisites.accountNumber, "bank_details"),
                    ProfileSettingsTextField(IndiaRequisites.ifscNumber, "bank_details")
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(courier, IndiaRequisites.accountNumber, IndiaRequisites.ifscNumber)
                },
                isRequired = true
            ),
            regionSection(),
            languageSection()
        )
        // Korea: passport and ID-document sections each hang on a single text requisite. The
        // transport section is the shared helper, and the bank section shows once the bank, holder
        // or account number is present.
        Country.KR -> listOf(
            defaultNavigatorSection(),
            fullNameSection(CommonRequisites.firstName, CommonRequisites.lastName),
            ProfileSettingsSection(
                id = R.id.section_passport,
                title = R.string.profile_settings_passport_title,
                icon = R.drawable.ic_document,
                blocks = listOf(ProfileSettingsTextField(KoreaRequisites.passportNumber)),
                isVisible = { (courier) -> hasAnyRequisite(courier, KoreaRequisites.passportNumber) },
                isRequired = true
            ),
            ProfileSettingsSection(
                id = R.id.section_additional_document,
                title = R.string.profile_settings_document_title,
                icon = R.drawable.ic_document,
                blocks = listOf(ProfileSettingsTextField(KoreaRequisites.idDocumentNumber)),
                isVisible = { (courier) -> hasAnyRequisite(courier, KoreaRequisites.idDocumentNumber) },
                isRequired = true
            ),
            emailAddressSection(),
            transportSection(),
            ProfileSettingsSection(
                id = R.id.section_bank_details,
                title = R.string.profile_settings_bank_details_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsBankSelector(CommonRequisites.bank),
                    ProfileSettingsTextField(KoreaRequisites.bankAccountNumber, "bank_details"),
                    ProfileSettingsTextField(KoreaRequisites.bankAccountHolder, "bank_details")
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(
                        courier,
                        CommonRequisites.bank,
                        KoreaRequisites.bankAccountHolder,
                        KoreaRequisites.bankAccountNumber
                    )
                },
                isRequired = true
            ),
            regionSection(),
            languageSection()
        )
        // Turkey: address, criminal record and tax plate sections include PDF file fields, which
        // are saved through saveFileRequisite. The certificate and permit sections pass no
        // isRequired. The inline transport section has no isVisible.
        Country.TR -> listOf(
            defaultNavigatorSection(),
            fullNameSection(CommonRequisites.firstName, CommonRequisites.lastName),
            ProfileSettingsSection(
                id = R.id.section_national_id,
                title = R.string.profile_settings_passport_title,
                icon = R.drawable.ic_document,
                blocks = listOf(ProfileSettingsTextField(TurkeyRequisites.idCardNumber)),
                isVisible = { (courier) -> hasAnyRequisite(courier, TurkeyRequisites.idCardNumber) },
                isRequired = true
            ),
            ProfileSettingsSection(
                id = R.id.section_address,
                title = R.string.profile_settings_address_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsTextField(TurkeyRequisites.residentialAddress),
                    ProfileSettingsFileField(TurkeyRequisites.residentialAddressPdf)
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(courier, TurkeyRequisites.residentialAddress, TurkeyRequisites.residentialAddressPdf)
                },
                isRequired = true
            ),
            ProfileSettingsSection(
                id = R.id.section_certificate,
                title = R.string.profile_settings_certificate_title,
                icon = R.drawable.ic_document,
                blocks = listOf(ProfileSettingsFileField(TurkeyRequisites.criminalRecordPdf)),
                isVisible = { (courier) -> hasAnyRequisite(courier, TurkeyRequisites.criminalRecordPdf) }
            ),
            ProfileSettingsSection(
                id = R.id.section_permit,
                title = R.string.profile_settings_permit_title,
                icon = R.drawable.ic_document,
                blocks = listOf(ProfileSettingsFileField(TurkeyRequisites.taxPlateRecordPdf)),
                isVisible = { (courier) -> hasAnyRequisite(courier, TurkeyRequisites.taxPlateRecordPdf) }
            ),
            ProfileSettingsSection(
                id = R.id.section_tax_id,
                title = R.string.profile_settings_tax_id_title,
                icon = R.drawable.ic_document,
                blocks = listOf(ProfileSettingsTextField(TurkeyRequisites.taxIdNumber)),
                isVisible = { (courier) -> hasAnyRequisite(courier, TurkeyRequisites.taxIdNumber) },
                isRequired = true
            ),
            emailAddressSection(),
            ProfileSettingsSection(
                id = R.id.section_transport,
                title = R.string.profile_settings_transport_title,
                icon = R.drawable.ic_transport,
                blocks = listOf(
                    ProfileSettingsTransportType(),
                    ProfileSettingsPhotoField(TurkeyRequisites.drivingLicensePhoto),
                    ProfileSettingsVehicles()
                )
            ),
            courierRecommendersSection(),
            regionSection(),
            languageSection()
        )
        // Brazil: the bank section comes from bankDetailsSectionBrazil, so its blocks and required
        // flag depend on the A/B setting at build time. The address section uses the document
        // title string under the address id.
        Country.BR -> listOf(
            defaultNavigatorSection(),
            fullNameSection(CommonRequisites.firstName, CommonRequisites.lastName),
            ProfileSettingsSection(
                id = R.id.section_tax_number,
                title = R.string.profile_settings_tax_number_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsTextField(BrazilRequisites.cpfNumber),
                    ProfileSettingsTextField(BrazilRequisites.cnpjNumber)
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(courier, BrazilRequisites.cpfNumber, BrazilRequisites.cnpjNumber)
                },
                isRequired = true
            ),
            ProfileSettingsSection(
                id = R.id.section_address,
                title = R.string.profile_settings_document_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsTextField(BrazilRequisites.residentialAddress),
                    ProfileSettingsPhotoField(BrazilRequisites.addressConfirmationPhoto)
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(courier, BrazilRequisites.residentialAddress, BrazilRequisites.addressConfirmationPhoto)
                },
                isRequired = true
            ),
            bankDetailsSectionBrazil(),
            ProfileSettingsSection(
                id = R.id.section_driver_license,
                title = R.string.profile_settings_driver_license_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsTextField(BrazilRequisites.vehiclePlate),
                    ProfileSettingsPhotoField(BrazilRequisites.crvPhoto)
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(
                        courier,
                        BrazilRequisites.vehiclePlate,
                        BrazilRequisites.crvPhoto
                    )
                },
                isRequired = true
            ),
            transportSection(),
            courierRecommendersSection(),
            emailAddressSection(),
            regionSection(),
            languageSection()
        )
        // Mexico: the name has three parts, ending with motherLastName. The bank section mixes a
        // selector, a CLABE text field and a statement photo, and any of the three makes it
        // visible.
        Country.MX -> listOf(
            defaultNavigatorSection(),
            fullNameSection(
                CommonRequisites.firstName,
                CommonRequisites.lastName,
                MexicoRequisites.motherLastName
            ),
            ProfileSettingsSection(
                id = R.id.section_official_id,
                title = R.string.profile_settings_passport_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsTextField(MexicoRequisites.curpNumber),
                    ProfileSettingsPhotoField(MexicoRequisites.voterIdCardFrontPhoto)
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(courier, MexicoRequisites.curpNumber, MexicoRequisites.voterIdCardFrontPhoto)
                },
                isRequired = true
            ),
            transportSection(),
            emailAddressSection(),
            ProfileSettingsSection(
                id = R.id.section_bank_details,
                title = R.string.profile_settings_bank_details_mexico_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsBankSelector(CommonRequisites.bank),
                    ProfileSettingsTextField(MexicoRequisites.clabeNumber, "bank_details"),
                    ProfileSettingsPhotoField(MexicoRequisites.accountStatusPhoto)
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(
                        courier,
                        CommonRequisites.bank,
                        MexicoRequisites.clabeNumber,
                        MexicoRequisites.accountStatusPhoto
                    )
                },
                isRequired = true
            ),
            ProfileSettingsSection(
                id = R.id.section_tax_registration,
                title = R.string.profile_settings_tax_registration_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsTextField(MexicoRequisites.taxIdNumber),
                    ProfileSettingsFileField(MexicoRequisites.cifPdf)
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(courier, MexicoRequisites.taxIdNumber, MexicoRequisites.cifPdf)
                },
                isRequired = true
            ),
            regionSection(),
            languageSection()
        )
        // Indonesia: unlike other countries, the transport section becomes visible from
        // CommonRequisites.transportType or the registration photo. It still passes no isRequired.
        Country.ID -> listOf(
            defaultNavigatorSection(),
            fullNameSection(CommonRequisites.firstName, CommonRequisites.lastName),
            ProfileSettingsSection(
                id = R.id.section_national_id,
                title = R.string.profile_settings_passport_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsTextField(IndonesiaRequisites.idNumber),
                    ProfileSettingsPhotoField(IndonesiaRequisites.idPhoto)
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(courier, IndonesiaRequisites.idNumber, IndonesiaRequisites.idPhoto)
                },
                isRequired = true
            ),
            ProfileSettingsSection(
                id = R.id.section_address,
                title = R.string.profile_settings_address_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsTextField(IndonesiaRequisites.address),
                    ProfileSettingsPhotoField(IndonesiaRequisites.addressPhoto)
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(courier, IndonesiaRequisites.address, IndonesiaRequisites.addressPhoto)
                },
                isRequired = true
            ),
            ProfileSettingsSection(
                id = R.id.section_transport,
                title = R.string.profile_settings_transport_title,
                icon = R.drawable.ic_transport,
                blocks = listOf(
                    ProfileSettingsTransportType(),
                    ProfileSettingsPhotoField(IndonesiaRequisites.vehicleRegistrationPhoto),
                    ProfileSettingsVehicles()
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(
                        courier,
                        CommonRequisites.transportType,
                        IndonesiaRequisites.vehicleRegistrationPhoto
                    )
                }
            ),
            ProfileSettingsSection(
                id = R.id.section_bank_details,
                title = R.string.profile_settings_bank_details_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsBankSelector(CommonRequisites.bank),
                    ProfileSettingsTextField(IndonesiaRequisites.bankAccountNumber, "bank_details"),
                    ProfileSettingsTextField(IndonesiaRequisites.bankAccountHolder, "bank_details")
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(
                        courier,
                        CommonRequisites.bank,
                        IndonesiaRequisites.bankAccountHolder,
                        IndonesiaRequisites.bankAccountNumber
                    )
                },
                isRequired = true
            ),
            courierRecommendersSection(),
            emailAddressSection(),
            regionSection(),
            languageSection()
        )
        // Philippines: the address and tax sections pass no isVisible, so their default applies.
        // Transport shows only once transportType is set. Its vehicle registration and clearance
        // photos sit inside the transport section.
        Country.PH -> listOf(
            defaultNavigatorSection(),
            fullNameSection(
                CommonRequisites.firstName,
                PhilippinesRequisites.middleName,
                CommonRequisites.lastName,
                PhilippinesRequisites.surnameSuffix
            ),
            ProfileSettingsSection(
                id = R.id.section_address,
                title = R.string.profile_settings_address_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsTextField(PhilippinesRequisites.homeStreet, "address"),
                    ProfileSettingsTextField(PhilippinesRequisites.homeCity, "address"),
                    ProfileSettingsTextField(PhilippinesRequisites.homeProvince, "address")
                ),
                isRequired = true
            ),
            ProfileSettingsSection(
                id = R.id.section_tax_number,
                title = R.string.profile_settings_tax_number_title,
                icon = R.drawable.ic_document,
                blocks = listOf(ProfileSettingsTextField(PhilippinesRequisites.taxIdNumber)),
                isRequired = true
            ),
            ProfileSettingsSection(
                id = R.id.section_transport,
                title = R.string.profile_settings_transport_title,
                icon = R.drawable.ic_transport,
                blocks = listOf(
                    ProfileSettingsTransportType(),
                    ProfileSettingsTextField(PhilippinesRequisites.drivingLicenseNumber),
                    ProfileSettingsPhotoField(PhilippinesRequisites.drivingLicensePhoto),
                    ProfileSettingsPhotoField(PhilippinesRequisites.vehicleOrcrPhoto),
                    ProfileSettingsPhotoField(PhilippinesRequisites.nbiClearancePhoto),
                    ProfileSettingsVehicles()
                ),
                isVisible = { (courier) -> hasAnyRequisite(courier, CommonRequisites.transportType) },
                isRequired = true
            ),
            courierRecommendersSection(),
            emailAddressSection(),
            regionSection(),
            languageSection()
        )
        // Malaysia: the ID photo comes before the ID number. The transport section has no
        // isVisible but is required. The bank section includes a boolean field saved through
        // saveBooleanRequisite.
        Country.MY -> listOf(
            defaultNavigatorSection(),
            fullNameSection(CommonRequisites.firstName, CommonRequisites.lastName),
            ProfileSettingsSection(
                id = R.id.section_national_id,
                title = R.string.profile_settings_passport_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsPhotoField(MalaysiaRequisites.idPhoto),
                    ProfileSettingsTextField(MalaysiaRequisites.idNumber)
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(courier, MalaysiaRequisites.idPhoto, MalaysiaRequisites.idNumber)
                },
                isRequired = true
            ),
            ProfileSettingsSection(
                id = R.id.section_transport,
                title = R.string.profile_settings_transport_title,
                icon = R.drawable.ic_transport,
                blocks = listOf(
                    ProfileSettingsTransportType(),
                    ProfileSettingsTextField(MalaysiaRequisites.driverLicenseNumber),
                    ProfileSettingsPhotoField(MalaysiaRequisites.driverLicensePhoto)
                ),
                isRequired = true
            ),
            ProfileSettingsSection(
                id = R.id.section_bank_details,
                title = R.string.profile_settings_bank_details_title,
                icon = R.drawable.ic_document,
                blocks = listOf(
                    ProfileSettingsBankSelector(CommonRequisites.bank),
                    ProfileSettingsTextField(MalaysiaRequisites.bankAccountNumber),
                    ProfileSettingsTextField(MalaysiaRequisites.bankAccountHolder),
                    ProfileSettingsTextField(MalaysiaRequisites.bankAccountHolderId),
                    ProfileSettingsBoolField(MalaysiaRequisites.isOwnBankAccount)
                ),
                isVisible = { (courier) ->
                    hasAnyRequisite(
                        courier,
                        CommonRequisites.bank,
                        MalaysiaRequisites.bankAccountNumber,
                        MalaysiaRequisites.bankAccountHolder,
                        MalaysiaRequisites.bankAccountHolderId,
                        MalaysiaRequisites.isOwnBankAccount
                    )
                },
                isRequired = true
            ),
            emailAddressSection(),
            regionSection(),
            languageSection()
        )
    }

    // The email can be confirmed only when it is set and not confirmed yet
    fun canConfirmEmail(): Boolean {
        // Read once into a local so all three checks use the same courier.
        val courier = courierProvider.courier
        // A null courier or a null email gives false, so the confirm-email block is left out of
        // the email section.
        return courier != null && courier.email != null && !courier.isEmailConfirmed
    }

    /**
     * Goes straight to the API; it neither checks canConfirmEmail nor updates the courier
     * provider.
     */
    fun sendEmailConfirmation(): Completable = api.sendEmailConfirmation()

    /**
     * The boolean is turned into its string form by BooleanFormatter before joining the usual
     * profile edit.
     */
    fun saveBooleanRequisite(requisite: BooleanRequisite, value: Boolean): Completable =
        updateRequisites(mapOf(requisite.key to BooleanFormatter.format(value)))

    /**
     * Delegates to saveFileRequisite, so the file is likewise read at call time.
     */
    fun uploadFileRequisite(requisite: FileRequisite, file: File): Completable = saveFileRequisite(requisite, file)

    /**
     * Delegates to savePhotoRequisite with the same arguments.
     */
    fun uploadPhotoRequisite(requisite: PhotoRequisite, photo: Bitmap): Completable = savePhotoRequisite(requisite, photo)

    /**
     * Delegates to savePhoto, keyed by the photo type.
     */
    fun uploadPhotoByType(type: Photo.Type, bitmap: Bitmap): Completable = savePhoto(type, bitmap)

    /**
     * Delegates to saveOptionsListRequisite, so the value is sent as its decimal string.
     */
    fun saveOptionsRequisite(requisite: OptionsListRequisite, value: Int): Completable =
        saveOptionsListRequisite(requisite, value)

    /**
     * Same request as sendEmailConfirmation.
     */
    fun resendEmailConfirmation(): Completable = sendEmailConfirmation()

    /**
     * A computed property, so each read rebuilds the whole form; reading it twice gives two
     * different list instances.
     */
    val sections: List<ProfileSettingsSection> get() = profileSettingsForm()

    /**
     * Same result as profileSettingsForm for the constructor's country.
     */
    fun getSectionsForCountry(): List<ProfileSettingsSection> = profileSettingsForm()

    /**
     * The values the courier's requisites hold now, by requisite key.
     */
    fun currentValues(): Map<String, Any?> = courierProvider.courier?.requisiteValues.orEmpty()

    /**
     * Sends the values that the blocks of a section collected, as one profile edit.
     */
    @Suppress("UNCHECKED_CAST")
    fun submitRequisites(requisites: Map<String, Any?>): Completable =
        updateRequisites(requisites as Map<String, Any>)

    /**
     * Holds the static slot that the constructor fills and getInstance reads.
     */
    companion object {
        // Set by the constructor; the provider must be created before first use
        private var instance: ProfileSettingsProvider? = null

        // Throws IllegalStateException via checkNotNull while no provider has been constructed.
        // Otherwise it returns the latest one.
        fun getInstance(): ProfileSettingsProvider {
            return checkNotNull(instance) {
                "Inject ${Companion::class.java.simpleName} at Application.onCreate()"
            }
        }
    }
}
