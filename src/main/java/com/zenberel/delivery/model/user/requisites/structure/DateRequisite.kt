package com.zenberel.delivery.model.user.requisites.structure

import org.joda.time.Period

/**
 * A date. [defaultOffset] is added to today to get the date a picker opens at (negative for the
 * past); [allowFutureDates] lets the courier pick a date after today.
 */
class DateRequisite(
    key: String,
    title: Int,
    val allowFutureDates: Boolean = false,
    val isOptional: Boolean,
    val defaultOffset: Period
) : Requisite(key, title, Type.DATE) {

    constructor(key: String, title: Int, allowFutureDates: Boolean, isOptional: Boolean, defaultOffset: Period, defaults: Int, marker: Any?) :
        this(key, title, if (isDefault(defaults, 2)) false else allowFutureDates, isOptional, defaultOffset)

    /** The hint of the date's input: its title. */
    val hint: Int get() = title
}
