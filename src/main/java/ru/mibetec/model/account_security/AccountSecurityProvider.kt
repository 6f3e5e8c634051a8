package ru.mibetec.model.account_security

import android.content.SharedPreferences
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import ru.mibetec.model.account_security.local.LocalAccountData
import ru.mibetec.model.account_security.remote.AccountSecurityApi

/**
 * Keeps the account confirmed on this device and whether the server still checks it.
 */
class AccountSecurityProvider(
    private val api: AccountSecurityApi,
    private val preferences: SharedPreferences,
    private val gson: Gson
) {
    fun saveLocalAccount(data: LocalAccountData) {
        preferences.edit()
            .putString(KEY_ACCOUNT, gson.toJson(data))
            .putBoolean(KEY_CHECK_PENDING, true)
            .apply()
    }

    fun getLocalAccount(): LocalAccountData? =
        preferences.getString(KEY_ACCOUNT, null)?.let { gson.fromJson(it, LocalAccountData::class.java) }

    fun isLoggedIn(): Boolean = getLocalAccount()?.isConfirmed == true

    fun isCheckPending(): Boolean = preferences.getBoolean(KEY_CHECK_PENDING, false)

    /**
     * Asks the server whether the check is still running; a failure keeps the state as it was.
     */
    fun refresh() {
        api.getStatus()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { preferences.edit().putBoolean(KEY_CHECK_PENDING, it.isCheckPending).apply() },
                { }
            )
    }

    private companion object {
        const val KEY_ACCOUNT = "local_account"
        const val KEY_CHECK_PENDING = "account_check_pending"
    }
}
