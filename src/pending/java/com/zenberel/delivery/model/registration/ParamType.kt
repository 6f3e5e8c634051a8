package com.zenberel.delivery.model.registration

/** The kind of value a registration parameter holds. */
enum class ParamType {
    TEXT,
    IMAGE,
    FILE,
    BOOLEAN
}
