package com.zenberel.delivery.ui.unauthorized

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.androidx.AppNavigator
import navigation.Router
import ru.mibetec.model.courier.local.models.LogoutReason
import javax.inject.Inject

/**
 * The unauthorized flow on its own, for a courier who has just been logged out: it opens the
 * authorization screen, as the main screen does for a courier who is not signed in.
 */
class UnauthorizedActivity : BaseActivity() {

    companion object {
        /**
         * The authorization screen takes no reason, so [logoutReason] is not shown. With
         * [clearTask] the screens of the logged-out courier are closed, so Back cannot return to
         * them.
         */
        @JvmStatic
        fun start(activity: Activity, @Suppress("UNUSED_PARAMETER") logoutReason: LogoutReason?, clearTask: Boolean) {
            val intent = Intent(activity, UnauthorizedActivity::class.java)
            if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
        }
    }

    @Inject
    lateinit var unauthorizedScreens: UnauthorizedViewModel

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    private val navigator by lazy { AppNavigator(this, layoutId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            router.newRootScreen(unauthorizedScreens.authorizationScreen(false))
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }
}
