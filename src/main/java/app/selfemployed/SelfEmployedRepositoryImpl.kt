/*
 * Tracks a courier's self-employment registration by combining the courier's status from
 * CourierProvider with flags kept in SharedPreferences. The three network methods run through
 * applySchedulers and then chain refreshCourier(), so each returned Completable finishes only
 * after that refresh. getCurrentStep maps the status to a step, and for some statuses it consults
 * preference flags, getSteps or the subsidy repository. Setters and getters share keys across
 * names: setRegistered writes the key isAgreementAccepted reads, setEmailConfirmed writes the key
 * isRegistered reads, and setDocumentsUploaded writes the key isInnClarified reads.
 */
package app.selfemployed

import android.content.SharedPreferences

import androidx.core.content.edit

import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.model.self_employed.local.MissingDocument

import gf.SelfEmployedApi

import courier.CourierStatusRepository

import io.reactivex.Completable

import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus

class SelfEmployedRepositoryImpl(
    private val api: SelfEmployedApi,
    private val courierProvider: CourierProvider,
    private val governmentSubsidyProvider: CourierStatusRepository,
    private val preferences: SharedPreferences
) : SelfEmployedRegistration {

    /**
     * Reads the key written by setEmailConfirmed and is false until that has stored true.
     */
    override fun isRegistered(): Boolean =
        preferences.getBoolean("user_opened_seld_employed_registration", false)

    /**
     * Confirms permissions, drops the response body, then refreshes the courier; an error from
     * either call fails the returned Completable.
     */
    override fun submitRegistration(): Completable =
        api.confirmPermissions()
            .ignoreElement()
            .applySchedulers()
            .andThen(courierProvider.refreshCourier())

    /**
     * Stored under the key that isAgreementAccepted falls back to when the status does not decide.
     */
    override fun setRegistered(value: Boolean) {
        preferences.edit().putBoolean("agreed_to_self_employment", value).apply()
    }

    /**
     * Stored under the key read by isDocumentsClarificationRequested, which picks the step for
     * PENDING.
     */
    override fun setAgreementAccepted(value: Boolean) {
        preferences.edit().putBoolean("documents_clarification_requested", value).apply()
    }

    /**
     * Returns an empty list when no courier is loaded, so an empty result does not mean every
     * document is present.
     */
    override fun getSteps(): List<MissingDocument> {
            val courier = courierProvider.getCourier() ?: return emptyList()
            val missingDocuments = mutableListOf<MissingDocument>()

            // The INN is checked only for these four pre-registration statuses; for the rest, only
            // bank data counts.
            if (courier.getRussianSelfEmployedStatus() in listOf(
                    RussianSelfEmployedStatus.PENDING_NOT_REGISTERED,
                    RussianSelfEmployedStatus.PENDING_SEARCH_BY_PASSPORT,
                    RussianSelfEmployedStatus.PENDING_SEARCH_BY_INN,
                    RussianSelfEmployedStatus.PENDING_MULTIPLE_INN_FOUND,
                )
            ) {
                // A blank INN number, or a present number with no INN photo, each add INN, so INN
                // appears at most once.
                if (courier.getInn().isNullOrBlank()) {
                    missingDocuments += MissingDocument.INN
                } else {
                    if (courier.getPhotoUrl(Photo.Type.INN).isNullOrBlank()) {
                        missingDocuments += MissingDocument.INN
                    }
                }
            }

            // Bank requisites need both the account and the BIC; for example, an account with a
            // blank BIC still adds a single BANK_REQUISITES.
            if (courier.getBankAccount().isNullOrBlank()) {
                missingDocuments += MissingDocument.BANK_REQUISITES
            } else if (courier.getBankBic().isNullOrBlank()) {
                missingDocuments += MissingDocument.BANK_REQUISITES
            }

            // Example: PENDING_SEARCH_BY_INN with INN and photo present but a blank BIC returns
            // [BANK_REQUISITES].
            return missingDocuments
        }

    override fun isAgreementAccepted(): Boolean {
            val accepted = preferences.getBoolean("agreed_to_self_employment", false)
            // For these four statuses the server side wins and the result is true. A missing
            // courier gives a null status, which is not in the list, so the stored flag decides.
            return if (courierProvider.getCourier()?.getRussianSelfEmployedStatus() in listOf(
                    RussianSelfEmployedStatus.PENDING,
                    RussianSelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT,
                    RussianSelfEmployedStatus.COMPLETED,
                    RussianSelfEmployedStatus.ACTIVE,
                )
            ) {
                true
            } else {
                accepted
            }
        }

    /**
     * Returns null when there is no courier. As a when expression with no else, it must name every
     * status, so a new status value needs a branch here.
     */
    override fun getCurrentStep(): SelfEmployedRegistrationStep? {
            val courier = courierProvider.getCourier() ?: return null
            return when (courier.getRussianSelfEmployedStatus()) {
                RussianSelfEmployedStatus.UNAVAILABLE,
                RussianSelfEmployedStatus.COMPLETED,
                -> null

                // The inn_clarified flag, written by setDocumentsUploaded and read through
                // isInnClarified, picks the step while the search runs.
                RussianSelfEmployedStatus.PENDING_SEARCH_BY_PASSPORT,
                RussianSelfEmployedStatus.PENDING_SEARCH_BY_INN,
                -> {
                    // Decide between TAX_APP_REGISTRATION and DOCUMENTS_CHECK
                    if (isInnClarified) {
                        SelfEmployedRegistrationStep.DOCUMENTS_CHECK
                    } else {
                        SelfEmployedRegistrationStep.TAX_APP_REGISTRATION
                    }
                }

                RussianSelfEmployedStatus.PENDING_NOT_REGISTERED -> {
                    SelfEmployedRegistrationStep.TAX_APP_REGISTRATION
                }

                // Plain PENDING uses the flag written by setAgreementAccepted instead of
                // inn_clarified.
                RussianSelfEmployedStatus.PENDING -> {
                    // Decide between TAX_APP_REGISTRATION and DOCUMENTS_CHECK
                    if (isDocumentsClarificationRequested) {
                        SelfEmployedRegistrationStep.DOCUMENTS_CHECK
                    } else {
                        SelfEmployedRegistrationStep.TAX_APP_REGISTRATION
                    }
                }

                // Always DOCUMENTS_CHECK, whatever getSteps would return.
                RussianSelfEmployedStatus.PENDING_MULTIPLE_INN_FOUND -> {
                    SelfEmployedRegistrationStep.DOCUMENTS_CHECK
                }

                RussianSelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT,
                RussianSelfEmployedStatus.ACTIVE,
                -> {
                    // Decide between DOCUMENTS_CHECK, TAX_APP_PERMISSIONS and GOVERNMENT_SUBSIDIES
                    if (getSteps().isNotEmpty()) {
                        SelfEmployedRegistrationStep.DOCUMENTS_CHECK
                    } else if (!governmentSubsidyProvider.isGovernmentSubsidyAnswered()) {
                        SelfEmployedRegistrationStep.GOVERNMENT_SUBSIDIES
                    } else {
                        SelfEmployedRegistrationStep.TAX_APP_PERMISSIONS
                    }
                }

                // CANCELED leads to the same step as PENDING_NOT_REGISTERED.
                RussianSelfEmployedStatus.CANCELED -> {
                    SelfEmployedRegistrationStep.TAX_APP_REGISTRATION
                }
            }
        }

    /**
     * Same chain as submitRegistration but with confirmRegistration. It changes no preference
     * flag, so any change of step comes only through the courier's status.
     */
    override fun advanceStep(): Completable =
        api.confirmRegistration()
            .ignoreElement()
            .applySchedulers()
            .andThen(courierProvider.refreshCourier())

    /**
     * Writes inn_clarified, which getCurrentStep reads for the two PENDING_SEARCH_BY statuses.
     */
    override fun setDocumentsUploaded(value: Boolean) {
        preferences.edit().putBoolean("inn_clarified", value).apply()
    }

    /**
     * Writes the same key that isRegistered reads.
     */
    override fun setEmailConfirmed(value: Boolean) {
        preferences.edit().putBoolean("user_opened_seld_employed_registration", value).apply()
    }

    /**
     * True only for COMPLETED while the cashless order count matches the count stored at the first
     * check. For example, stored 3 and now 4 gives false, and it stays false while they differ,
     * because a mismatch never overwrites the stored value.
     */
    override fun isEmailConfirmed(): Boolean {
            val courier = courierProvider.getCourier() ?: return false
            if (courier.getRussianSelfEmployedStatus() != RussianSelfEmployedStatus.COMPLETED) {
                return false
            }
            // -1 means no count stored yet; sendConfirmation removes the key to return to that
            // state.
            val prevCount = preferences.getInt("cashless_orders_count", -1)
            val currentCount = courier.getOrderStats().getCashlessOrdersCount()
            // After a reset, the first check stores the current count and still returns true.
            if (prevCount == -1) {
                // Remember the count seen on the first check
                preferences.edit {
                    putInt("cashless_orders_count", currentCount)
                }
            } else {
                if (currentCount != prevCount) {
                    return false
                }
            }
            return true
        }

    /**
     * The local state is cleared in doOnComplete, so it runs only after the cancel request
     * succeeds; a failed request leaves flags, stored count and subsidy answer untouched and skips
     * the refresh.
     */
    override fun sendConfirmation(): Completable =
        api.cancelSelfEmploymentRequest()
            .ignoreElement()
            .doOnComplete {
                // These clear the agreed_to_self_employment, documents_clarification_requested and
                // inn_clarified keys in turn.
                setRegistered(false)
                setAgreementAccepted(false)
                setDocumentsUploaded(false)
                preferences.edit().remove("cashless_orders_count").apply()
                governmentSubsidyProvider.setGovernmentSubsidyAnswered(false)
            }
            .applySchedulers()
            .andThen(courierProvider.refreshCourier())

    /**
     * Read by getCurrentStep for PENDING; written by setAgreementAccepted and cleared by
     * sendConfirmation.
     */
    val isDocumentsClarificationRequested: Boolean
        get() = preferences.getBoolean("documents_clarification_requested", false)

    /**
     * Read by getCurrentStep for the two search statuses; written by setDocumentsUploaded and
     * cleared by sendConfirmation.
     */
    val isInnClarified: Boolean
        get() = preferences.getBoolean("inn_clarified", false)

    companion object
}
