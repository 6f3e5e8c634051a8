package ru.mibetec.base.model.templates.local

import java.io.Serializable

/**
 * A text from the API with {name} placeholders, and the values to put in them.
 */
data class ApiTemplate(
        val template: String,
        val params: Map<String, String> = emptyMap()
) : Serializable
