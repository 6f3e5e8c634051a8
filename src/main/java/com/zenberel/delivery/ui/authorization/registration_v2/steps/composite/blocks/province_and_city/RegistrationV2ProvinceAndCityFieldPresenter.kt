/*
 * Keeps one address field's province and city in step with two spinners. On first attach it may
 * fill in the province from the form's region, then pushes labels, marks, lists and selections to
 * the view. User picks are written straight into registrationField, and a change of province
 * clears the city.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.province_and_city

import addresscatalog.AddressCatalogProvider
import com.zenberel.delivery.model.registration.form.items.fields.AddressProvinceAndCity
import com.zenberel.delivery.model.registration.form.items.fields.RegionField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter

class RegistrationV2ProvinceAndCityFieldPresenter(
    private val registrationForm: RegistrationForm,
    private val registrationStep: RegistrationFormStep,
    private val registrationField: AddressProvinceAndCity,
    private val addressCatalogProvider: AddressCatalogProvider,
    private val strings: StringResources,
) : BaseMoxyPresenter<ProvinceAndCityView>() {

    /**
     * The province must be null or the name of a catalog province, because first throws otherwise.
     * For a non-null province, the stored city, or an empty string, is reselected in the new list.
     */
    private fun updateCities(province: String?) {
        viewState.setCityInputVisible(!province.isNullOrBlank())

        province?.let {
            val newProvinceValue = registrationField.addressCatalog.provinces.first {
                it.name == province
            }
            viewState.setCities(newProvinceValue.cities.map {
                it.name
            })
            viewState.setSelectedCity(registrationField.city ?: "")
        }
    }

    /**
     * The equality check makes a repeated report of the current province do nothing, so the stored
     * city survives. A real change clears the city before updateCities reselects it.
     */
    fun selectProvince(value: String?) {
        if (registrationField.province != value) {
            registrationField.province = value
            registrationField.city = null
            updateCities(value)
        }
    }

    fun selectCity(value: String?) {
        registrationField.city = value
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // A province is derived only when none is set. It is the first catalog province whose
        // regionId matches the form's region id; if there is no such province, it stays null.
        if (registrationField.province == null) {
            val regionField = registrationForm.findField(RegionField::class.java)
            val region = regionField?.region
            if (region != null) {
                val provinceId = registrationField.addressCatalog.provinces.firstOrNull {
                    it.regionId == region.id
                }?.name
                provinceId?.let {
                    registrationField.province = provinceId
                }
            }
        }

        viewState.setProvinceHint(strings.getString(registrationField.provinceLabelRes))
        viewState.setProvinceRequiredMarkVisible(registrationField.isRequired)
        // The list is sent before the selection because the view looks up the selected name in the
        // adapter that this call creates.
        viewState.setProvinceList(registrationField.addressCatalog.provinces.map { it.name })
        viewState.setSelectedProvince(registrationField.province ?: "")

        viewState.setCityHint(strings.getString(registrationField.cityLabelRes))
        viewState.setCityRequiredMarkVisible(registrationField.isRequired)
        updateCities(registrationField.province)
    }
}
