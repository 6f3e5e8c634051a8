/*
 * Drives the self-employed registration documents screen: it works out which inputs the courier
 * must fill from the registration steps, shows their current values, checks them and submits them.
 * Each courier emission re-runs reloadRequiredFields and then updateFieldsAndButtons, so
 * requiredFields, which every other method reads, is rebuilt before the enabled state is applied.
 * Edits live in textValues only while they differ from the stored courier value. photoStatuses
 * overrides a photo's shown state while its upload is running or has failed. On next, the checked
 * values are saved and then the registration step is advanced.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import abtesting.AbTestingProvider
import android.graphics.Bitmap
import android.text.TextUtils
import com.zenberel.delivery.model.profile_settings.ProfileSettingsField
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.self_employed.local.MissingDocument
import app.registration.requisites.RussiaRequisites.INSTANCE as RussiaRequisites
import com.zenberel.delivery.R
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.views.SelectField
import ru.mibetec.base.utils.applyCompletableSchedulers
import ru.mibetec.base.utils.applyObservableSchedulers
import ru.mibetec.base.utils.RxRequestHelper
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus
import schedulers.AppSchedulers
import app.selfemployed.SelfEmployedRegistration

class SelfEmployedDocumentsPresenter(
        private val courierProvider: CourierProvider,
        private val profileSettingsProvider: ProfileSettingsProvider,
        private val selfEmployedProvider: SelfEmployedRegistration,
        private val abTestingProvider: AbTestingProvider,
        private val strings: StringResources
) : BaseMoxyPresenter<SelfEmployedDocumentsView>() {

    /**
     * Empty until reloadRequiredFields first builds it. While the courier is in a pending state it
     * keeps its previous list, because reloadRequiredFields returns before rebuilding.
     */
    private var requiredFields: List<SelfEmployedDocumentsField> = emptyList()
    /**
     * Holds user edits with dashes and spaces removed. A missing key means the stored courier
     * value applies.
     */
    private val textValues = HashMap<SelfEmployedDocumentsField, String>()
    /**
     * Holds UPLOADING or ERROR per photo type. The entry is removed on success, so the courier's
     * photo URL decides the shown status again.
     */
    private val photoStatuses = HashMap<Photo.Type, SelectField.Status>()

    /**
     * Picks one of three states. A pending search locks every required field and the next button.
     * Multiple INNs found disables only the next button and leaves the fields' enabled state as it
     * was. Any other state enables everything.
     */
    private fun updateFieldsAndButtons() {
        when {
            isPendingSearch() -> {
                requiredFields.forEach {
                    viewState.setFieldEnabled(it, false)
                }
                viewState.disableNextStepButton()
                viewState.hideExtendedWait()
            }
            isPendingMultipleInn() -> {
                viewState.showExtendedWait()
                viewState.disableNextStepButton()
            }
            else -> {
                requiredFields.forEach {
                    viewState.setFieldEnabled(it, true)
                }
                viewState.enableNextStepButton()
                viewState.showExtendedWait()
            }
        }
    }


    /**
     * Text fields show the pending edit if there is one, otherwise the stored value. A photo field
     * shows NOT_UPLOADED when the courier's URL is blank, unless photoStatuses has an override for
     * its photoType.
     */
    private fun refreshFieldValues() {
        requiredFields.forEach {
            if (it.type == SelfEmployedDocumentsField.Type.TEXT) {
                // For example, typing "1234 5678" stores "12345678", which is shown instead of the
                // courier's inn.
                val value = textValues[it] ?: getFieldValue(it)
                viewState.displayTextFieldValue(it, value)
            } else if (it.type == SelfEmployedDocumentsField.Type.PHOTO) {
                val status = when {
                    getFieldValue(it).isBlank() -> SelectField.Status.NOT_UPLOADED
                    else -> SelectField.Status.UPLOADED
                }
                viewState.displayPhotoFieldStatus(it, photoStatuses[it.photoType] ?: status)
            }
        }


    }

    /**
     * In either pending state it only switches the conflict banner and highlights, leaving
     * requiredFields and the shown values untouched.
     */
    private fun reloadRequiredFields() {
        if (isPendingSearch()) {
            viewState.hideInnConflict()
            viewState.highlightMissingFields()
            return
        } else if (isPendingMultipleInn()) {
            viewState.showInnConflict()
            viewState.highlightMissingFields()
            return
        }
        val mutableRequiredFields = mutableListOf<SelfEmployedDocumentsField>()

        selfEmployedProvider.steps.forEach {
            // Used as a value, this when must cover every MissingDocument constant, so a new
            // constant needs its own branch here.
            val fields = when (it) {
                MissingDocument.INN -> listOf(
                        SelfEmployedDocumentsField.INN,
                        SelfEmployedDocumentsField.INN_PHOTO
                )
                MissingDocument.BANK_REQUISITES -> listOf(
                        SelfEmployedDocumentsField.BANK_ID,
                        SelfEmployedDocumentsField.BANK_ACCOUNT
                )
            }
            mutableRequiredFields.addAll(fields)
        }
        requiredFields = mutableRequiredFields


        viewState.hideInnConflict()
        // The first flag is set when any INN field is required, the second when any bank field is
        // required.
        viewState.showMissingFields(
                requiredFields.contains(SelfEmployedDocumentsField.INN)
                        || requiredFields.contains(SelfEmployedDocumentsField.INN_PHOTO),
                requiredFields.contains(SelfEmployedDocumentsField.BANK_ACCOUNT)
                        || requiredFields.contains(SelfEmployedDocumentsField.BANK_ID)
        )

        refreshFieldValues()
    }

    /**
     * A null courier or a missing value gives "", so callers never see null.
     */
    private fun getFieldValue(field: SelfEmployedDocumentsField) : String {
        return when(field) {
            SelfEmployedDocumentsField.INN -> getCourier()?.inn
            SelfEmployedDocumentsField.INN_PHOTO -> getCourier()?.getPhotoUrl(Photo.Type.INN)
            SelfEmployedDocumentsField.BANK_ACCOUNT -> getCourier()?.bankAccount
            SelfEmployedDocumentsField.BANK_ID -> getCourier()?.bankId
        } ?: ""
    }

    private fun getCourier() = courierProvider.courier
    /**
     * True only when the status is PENDING_MULTIPLE_INN_FOUND and the courier either lacks the inn
     * requisite or has a non-blank inn. A null courier fails the status check.
     */
    private fun isPendingMultipleInn(): Boolean {
        if (getCourier()?.russianSelfEmployedStatus == RussianSelfEmployedStatus.PENDING_MULTIPLE_INN_FOUND
                && (getCourier()?.hasRequisite(RussiaRequisites.inn) == false || getCourier()?.inn.isNullOrBlank() == false)) {
            return true
        } else {
            return false
        }
    }
    /**
     * Any of the three search statuses counts. A null courier gives false.
     */
    private fun isPendingSearch() : Boolean {
        val status = getCourier()?.russianSelfEmployedStatus
        return status == RussianSelfEmployedStatus.PENDING_SEARCH_BY_INN
                || status == RussianSelfEmployedStatus.PENDING_SEARCH_BY_PASSPORT
                || status == RussianSelfEmployedStatus.PENDING
    }

    /**
     * Every required field is checked without stopping early, so all errors are shown at once.
     * Values must be digits only, with 12 for INN, 9 for BANK_ID and 20 for BANK_ACCOUNT. An empty
     * string is digits-only for TextUtils but fails the length test.
     */
    fun onNextStepButtonClicked() {
        var isDataCorrect = true
        val fields = mutableListOf<ProfileSettingsField>()

        if (requiredFields.contains(SelfEmployedDocumentsField.INN)) {
            val innValue = (textValues[SelfEmployedDocumentsField.INN] ?: getFieldValue(SelfEmployedDocumentsField.INN))
            if (TextUtils.isDigitsOnly(innValue) && innValue.length == 12) {
                fields.add(ProfileSettingsField(SelfEmployedDocumentsField.INN.key, innValue))
            } else  {
                isDataCorrect = false
                viewState.displayTextFieldError(SelfEmployedDocumentsField.INN, strings.getString(R.string.self_employed_registration_field_error_inn))

            }
        }

        // Checked against the courier's stored URL, not photoStatuses. Nothing is added to fields,
        // because the photo was already sent by onPhotoSelected.
        if (requiredFields.contains(SelfEmployedDocumentsField.INN_PHOTO)) {
            if (getCourier()?.getPhotoUrl(Photo.Type.INN).isNullOrBlank()) {
                isDataCorrect = false
                viewState.displayPhotoFieldError(SelfEmployedDocumentsField.INN_PHOTO, strings.getString(R.string.self_employed_registration_field_error_document))

            }
        }

        if (requiredFields.contains(SelfEmployedDocumentsField.BANK_ID)) {
            val bankIdValue = (textValues[SelfEmployedDocumentsField.BANK_ID] ?: getFieldValue(SelfEmployedDocumentsField.BANK_ID))
            if (TextUtils.isDigitsOnly(bankIdValue) && bankIdValue.length == 9) {
                fields.add(ProfileSettingsField(SelfEmployedDocumentsField.BANK_ID.key, bankIdValue))
            } else  {
                isDataCorrect = false
                viewState.displayTextFieldError(SelfEmployedDocumentsField.BANK_ID, strings.getString(R.string.self_employed_registration_field_error_bank_id))

            }
        }

        if (requiredFields.contains(SelfEmployedDocumentsField.BANK_ACCOUNT)) {
            val bankAccountValue = (textValues[SelfEmployedDocumentsField.BANK_ACCOUNT] ?: getFieldValue(SelfEmployedDocumentsField.BANK_ACCOUNT))
            if (TextUtils.isDigitsOnly(bankAccountValue) && bankAccountValue.length == 20) {
                fields.add(ProfileSettingsField(SelfEmployedDocumentsField.BANK_ACCOUNT.key, bankAccountValue))
            } else  {
                isDataCorrect = false
                viewState.displayTextFieldError(SelfEmployedDocumentsField.BANK_ACCOUNT, strings.getString(R.string.self_employed_registration_field_error_bank_account))

            }
        }

        if (!isDataCorrect) {
            return
        }

        // Set only when INN is required, so a bank-only pass leaves it unchanged.
        if (requiredFields.contains(SelfEmployedDocumentsField.INN)) {
            selfEmployedProvider.setDocumentsUploaded(true)
        }


        // Saves, then advances the step, with results on the main thread. Fields are disabled on
        // subscribe, and doFinally restores them through updateFieldsAndButtons after success or
        // error.
        profileSettingsProvider.saveFields(fields)
                .ignoreElement()
                .andThen(selfEmployedProvider.advanceStep())
                .observeOn(AppSchedulers.mainThread())
                .let { RxRequestHelper.withProgress(it,
                        {viewState.showNextStepProgress()},
                        {viewState.hideNextStepProgress()}) }
                .doOnSubscribe {
                    requiredFields.forEach {
                        viewState.setFieldEnabled(it, false)
                    }
                }
                .doFinally { updateFieldsAndButtons() }
                .subscribe(
                {},
                { e->
                    val error = if (e is ApiException) {
                        // Only the first field-error key picks the message. For INN, the message
                        // is formatted with the INN value that was sent.
                        val field = e.error.fieldErrors.keys.firstOrNull()
                        if (field == SelfEmployedDocumentsField.INN.key)
                            strings.getFormattedString(R.string.self_employed_registration_field_error, textValues[SelfEmployedDocumentsField.INN] ?: getFieldValue(SelfEmployedDocumentsField.INN))
                        else if (field == SelfEmployedDocumentsField.BANK_ID.key || field == SelfEmployedDocumentsField.BANK_ACCOUNT.key) strings.getString(R.string.self_employed_registration_field_error_fields)
                        else strings.getString(R.string.self_employed_registration_field_error_other)
                    } else { strings.getString(R.string.self_employed_registration_field_error_other) }

                    viewState.displayNextStepError(error)
                })
                .disposeOnDestroy()
    }

    /**
     * A second pick for the same type is ignored while its upload is running. Every status and
     * error is shown on INN_PHOTO whatever the type. ERROR stays until the next pick.
     */
    fun onPhotoSelected(type: Photo.Type, photo: Bitmap) {
        if (photoStatuses[type] == SelectField.Status.UPLOADING) {
            return
        }
        photoStatuses[type] = SelectField.Status.UPLOADING
        viewState.displayPhotoFieldStatus(SelfEmployedDocumentsField.INN_PHOTO, SelectField.Status.UPLOADING)
        profileSettingsProvider.uploadPhotoByType(type, photo)
                .applyCompletableSchedulers()
                .subscribe({
                    photoStatuses.remove(type)
                    viewState.displayPhotoFieldStatus(SelfEmployedDocumentsField.INN_PHOTO, SelectField.Status.UPLOADED)
                }, {
                    photoStatuses[type] = SelectField.Status.ERROR
                    viewState.displayPhotoFieldError(SelfEmployedDocumentsField.INN_PHOTO, strings.getString(R.string.profile_document_save_failed))
                })
                .disposeOnDestroy()
    }

    /**
     * The picker variant comes from A/B testing.
     */
    fun showPhotoPicker(photoType: Photo.Type) {
        viewState.takePhoto(photoType, abTestingProvider.getPhotoPickerVariant())
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Each courier emission rebuilds the field list before the enabled state is updated,
        // because updateFieldsAndButtons reads requiredFields.
        courierProvider.observeCourier()
                .applyObservableSchedulers()
                .subscribe {
                    reloadRequiredFields()
                    updateFieldsAndButtons()
                }
                .disposeOnDestroy()

        // The agreement is marked accepted on first attach, before the initial reload.
        selfEmployedProvider.setAgreementAccepted(true)
        reloadRequiredFields()
        updateFieldsAndButtons()
    }

    /**
     * For example, "1234-5678 90" becomes "1234567890". When the result equals the stored value,
     * the edit is dropped. The view and any shown errors are not updated here.
     */
    fun onFieldValueChanged(field: SelfEmployedDocumentsField, newValue: String) {
        val filteredValue = newValue
                .replace("-", "") // Remove dashes
                .replace(" ", "") // Remove whitespaces
        if (filteredValue == getFieldValue(field)) {
            textValues.remove(field)
        } else {
            textValues[field] = filteredValue
        }
    }
}
