package com.zenberel.delivery.model.registration.form.items.fields

/**
 * The step-by-step form's name for the province-and-city field.
 */
typealias AddressProvinceAndCity = HomeAddressField
