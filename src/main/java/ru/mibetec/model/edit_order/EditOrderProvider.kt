package ru.mibetec.model.edit_order

import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.mibetec.model.edit_order.remote.EditOrderApi

/**
 * Remembers whether the courier was told that orders can be edited, and sends the courier's
 * changes of an order.
 */
class EditOrderProvider(private val preferences: SharedPreferences, private val api: EditOrderApi) {
    fun wasEditNoticeShown(): Single<Boolean> = Single.fromCallable { preferences.getBoolean(KEY_NOTICE_SHOWN, false) }

    fun markEditNoticeShown(): Completable = Completable.fromAction {
        preferences.edit().putBoolean(KEY_NOTICE_SHOWN, true).apply()
    }

    fun editOrder(request: EditOrderApi.EditOrderRequest): Completable =
        api.editOrder(request).subscribeOn(Schedulers.io())

    private companion object {
        const val KEY_NOTICE_SHOWN = "edit_order_notice_shown"
    }
}
