package com.zenberel.delivery.model.registration.form.items.fields

/**
 * The province and city picked from the address catalog, under the name the form builder uses.
 */
typealias AddressCatalogField = HomeAddressField
