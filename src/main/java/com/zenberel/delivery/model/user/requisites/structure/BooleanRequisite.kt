package com.zenberel.delivery.model.user.requisites.structure

/**
 * A yes/no value, [default] until the courier sets it.
 */
class BooleanRequisite(
    key: String,
    title: Int,
    val default: Boolean = false
) : Requisite(key, title, Type.BOOLEAN) {

    constructor(key: String, title: Int, default: Boolean, defaults: Int, marker: Any?) :
        this(key, title, if (isDefault(defaults, 2)) false else default)
}
