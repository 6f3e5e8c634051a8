package ru.mibetec.base.model.session

import android.content.Context
import android.net.Uri
import io.reactivex.Observable
import ru.mibetec.base.model.country.Country

/**
 * Reads the session that the former app of [country] shares through its content provider
 * (authority "<its package>.session", column "token"), so the courier stays signed in after
 * moving to this app. Nothing is read when that app isn't installed or shares no session.
 */
class SessionContentProvider private constructor(
        private val context: Context,
        private val country: Country
) {

    fun loadLegacySession(): Observable<LegacySession> = Observable.fromCallable {
        val uri = Uri.parse("content://${country.legacyAppPackageName}.session/session")
        val token = try {
            context.contentResolver.query(uri, arrayOf(COLUMN_TOKEN), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
            }
        } catch (e: SecurityException) {
            null
        }
        listOfNotNull(token?.takeIf { it.isNotBlank() }?.let { LegacySession(country, it) })
    }.flatMapIterable { it }

    companion object {
        private const val COLUMN_TOKEN = "token"

        @JvmStatic
        fun create(context: Context, country: Country) = SessionContentProvider(context, country)
    }
}
