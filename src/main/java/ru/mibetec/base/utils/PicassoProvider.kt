/*
 * Builds a Picasso instance whose image downloads go through an OkHttp client that adds session
 * and User-Agent headers to each request. The interceptor reads the current session and selected
 * country on every request, so later changes apply to following downloads without rebuilding
 * Picasso.
 */
package ru.mibetec.base.utils

import android.content.Context
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import ru.mibetec.base.model.country.CountryPreferences
import ru.mibetec.base.model.session.SessionStorage
import useragent.UserAgent

object PicassoProvider {

    private fun interceptRequest(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()

        val session = SessionStorage.getInstance().session
        // A null or blank session sends no session header at all.
        if (!session.isNullOrBlank()) {
            request.addHeader("X-DV-Session", session)
        }
        val country = CountryPreferences.getInstance().getSelectedCountry()
        request.addHeader("User-Agent", UserAgent.instance.forCountry(country).build())

        return chain.proceed(request.build())
    }

    fun createPicasso(context: Context): Picasso {
        val client = OkHttpClient.Builder()
                .addInterceptor { request -> interceptRequest(request) }
                .build()
        val builder = Picasso.Builder(context).downloader(OkHttp3Downloader(client))
        return builder.build()
    }

}
