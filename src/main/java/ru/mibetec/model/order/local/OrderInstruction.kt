package ru.mibetec.model.order.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An instruction the client left for the courier, as HTML.
 */
data class OrderInstruction(
    @SerializedName("content_html")
    val contentHtml: String,
    @SerializedName("is_important")
    val isImportant: Boolean?
) : Serializable
