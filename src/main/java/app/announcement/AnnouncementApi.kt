/*
 * Retrofit interface that fetches announcements as one response and posts which announcement was
 * read last.
 */
package app.announcement

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AnnouncementApi {

    @GET("announces")
    fun queryAnnouncements(): Single<AnnouncementsResponse>

    @POST("set-last-read-announcement")
    fun setLastReadAnnouncement(@Body body: LastReadAnnouncementRequest): Completable
}
