package ru.mibetec.model.edit_order

import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Remembers whether the courier was told that orders can be edited.
 */
class EditOrderProvider(private val preferences: SharedPreferences) {
    fun wasEditNoticeShown(): Single<Boolean> = Single.fromCallable { preferences.getBoolean(KEY_NOTICE_SHOWN, false) }

    fun markEditNoticeShown(): Completable = Completable.fromAction {
        preferences.edit().putBoolean(KEY_NOTICE_SHOWN, true).apply()
    }

    private companion object {
        const val KEY_NOTICE_SHOWN = "edit_order_notice_shown"
    }
}
