package ru.mibetec.base.model.templates.local

/** The icon in front of a line of details. */
enum class DetailIcon {
    CART,
    PERSON
}
