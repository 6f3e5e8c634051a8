package com.zenberel.delivery.ui.help.menu

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The help articles of a help menu, grouped in sections, as the server lists them.
 */
interface HelpApi {

    @GET("help-articles")
    fun getHelpSections(@Query("type") type: String): Single<HelpResponse>

    class HelpResponse(
        @SerializedName("sections")
        val sections: List<Section>?,
    )

    class Section(
        @SerializedName("title")
        val title: String?,
        @SerializedName("articles")
        val articles: List<Article>?,
    )

    class Article(
        @SerializedName("name")
        val name: String?,
        @SerializedName("url")
        val url: String?,
    )
}
