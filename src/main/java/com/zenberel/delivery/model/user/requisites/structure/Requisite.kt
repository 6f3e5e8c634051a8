package com.zenberel.delivery.model.user.requisites.structure

import java.io.Serializable

/**
 * One piece of courier data that the server keeps under [key], shown under the string [title]
 * (0 for none).
 *
 * The Java requisite tables call the constructors with Kotlin's default-argument mask and a
 * trailing marker; the subclasses keep constructors of that form, where bit i of the mask means
 * that argument i takes its default.
 */
abstract class Requisite(
    val key: String,
    val title: Int,
    val type: Type
) : Serializable {

    enum class Type {
        TEXT,
        DATE,
        BOOLEAN,
        OPTIONS_LIST,
        PHOTO,
        FILE,
        INFO
    }

    override fun equals(other: Any?): Boolean =
        other is Requisite && other.javaClass == javaClass && other.key == key

    override fun hashCode(): Int = key.hashCode()

    override fun toString(): String = "${javaClass.simpleName}($key)"

    protected companion object {
        fun isDefault(mask: Int, index: Int): Boolean = mask and (1 shl index) != 0
    }
}
