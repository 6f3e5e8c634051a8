package com.zenberel.delivery.model.registration

/**
 * Kind of value a registration param holds, which decides how the form stores it.
 */
enum class ParamType {
    TEXT,
    IMAGE,
    FILE,
    BOOLEAN
}
