package abtesting

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.zenberel.delivery.model.ab.local.CourierRegistrationPackageBrazil
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.GET
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.model.abtesting.local.RegistrationBrazilBankDetails
import ru.mibetec.model.abtesting.local.RegistrationFlowIndonesia
import ru.mibetec.model.abtesting.local.RegistrationFlowTurkey

/**
 * The A/B experiments the courier takes part in and the variant of each. The variants come from
 * the courier API and are kept in preferences, so a start without network uses the last ones.
 * An experiment the server did not name runs its control variant.
 */
class AbTestingProvider(context: Context, private val api: AbTestingApi, private val countryProvider: CountryProvider) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** Fetches the variants and keeps them. */
    fun loadExperiments(): Single<Map<String, String>> =
        api.getExperiments()
            .map { response -> response.experiments.associate { it.name to it.variant } }
            .doOnSuccess { variants ->
                val editor = preferences.edit().clear()
                variants.forEach { (name, variant) -> editor.putString(name, variant) }
                editor.apply()
            }

    fun getTests(): Single<Map<String, String>> = loadExperiments()

    /** Forgets the kept variants and fetches them again. */
    fun reload(): Completable = Completable.fromAction { preferences.edit().clear().apply() }
        .andThen(loadExperiments().ignoreElement())

    fun experiments(): List<Experiment> =
        preferences.all.map { (name, variant) -> Experiment(name, variant?.toString().orEmpty()) }

    fun getVariants(): Map<String, Any?> = preferences.all.toMap()

    fun getExperiments(): Map<String, Any?> = getVariants()

    /**
     * Indonesia and Turkey run the step-by-step form only in the variants of their own registration
     * flow experiment: its control group keeps the old form.
     */
    val isNewRegistrationFormEnabled: Boolean
        get() = isEnabled(NEW_REGISTRATION_FORM) && when (countryProvider.getCountry()) {
            Country.ID -> registrationFlowIndonesia != RegistrationFlowIndonesia.CONTROL
            Country.TR -> registrationFlowTurkey != RegistrationFlowTurkey.CONTROL
            else -> true
        }

    val courierRegistrationPackageBrazil: CourierRegistrationPackageBrazil
        get() = variant(COURIER_REGISTRATION_PACKAGE_BRAZIL, CourierRegistrationPackageBrazil.CONTROL)

    val registrationFlowIndonesia: RegistrationFlowIndonesia
        get() = variant(REGISTRATION_FLOW_INDONESIA, RegistrationFlowIndonesia.CONTROL)

    val registrationFlowTurkey: RegistrationFlowTurkey
        get() = variant(REGISTRATION_FLOW_TURKEY, RegistrationFlowTurkey.CONTROL)

    val registrationBrazilBankDetails: RegistrationBrazilBankDetails
        get() = variant(REGISTRATION_BRAZIL_BANK_DETAILS, RegistrationBrazilBankDetails.MANUAL)

    /** Photos are taken with the new camera screen. */
    fun isCameraV2Enabled(): Boolean = isEnabled(CAMERA_V2)

    fun isNewCameraEnabled(): Boolean = isCameraV2Enabled()

    fun isNewPhotoFlow(): Boolean = isCameraV2Enabled()

    fun photoCaptureConfig(): Boolean = isCameraV2Enabled()

    fun selfieCameraMode(): Boolean = isCameraV2Enabled()

    /** A photo may also be picked from the gallery. */
    fun isGalleryAllowed(): Boolean = isEnabled(PHOTO_FROM_GALLERY)

    /** Which camera screen takes a picked photo: the new one with the camera experiment. */
    fun getPhotoPickerVariant(): Boolean = isCameraV2Enabled()

    private fun isEnabled(name: String): Boolean =
        preferences.getString(name, null).let { it != null && it.isNotBlank() && !it.equals(CONTROL, ignoreCase = true) }

    private fun <T : Enum<T>> variant(name: String, control: T): T {
        val value = preferences.getString(name, null) ?: return control
        return control.declaringJavaClass.enumConstants.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: control
    }

    private companion object {
        const val PREFERENCES_NAME = "ab_testing"
        const val CONTROL = "control"
        const val NEW_REGISTRATION_FORM = "new_registration_form"
        const val COURIER_REGISTRATION_PACKAGE_BRAZIL = "courier_registration_package_brazil"
        const val REGISTRATION_FLOW_INDONESIA = "registration_flow_indonesia"
        const val REGISTRATION_FLOW_TURKEY = "registration_flow_turkey"
        const val REGISTRATION_BRAZIL_BANK_DETAILS = "registration_brazil_bank_details"
        const val CAMERA_V2 = "camera_v2"
        const val PHOTO_FROM_GALLERY = "photo_from_gallery"
    }
}

/** An experiment and the variant the courier gets. */
data class Experiment(
    @SerializedName("name") val name: String,
    @SerializedName("variant") val variant: String
)

class ExperimentsResponse(
    @SerializedName("experiments") val experiments: List<Experiment> = emptyList()
)

interface AbTestingApi {

    @GET("experiments")
    fun getExperiments(): Single<ExperimentsResponse>
}
