/*
 * Navigation screen whose intent opens the self-employed activity, taking only the context and no
 * extra arguments.
 */
package com.zenberel.delivery.ui.profile.self_employed

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.ActivityScreen

class SelfEmployedScreen : ActivityScreen {
    override fun createIntent(context: Context): Intent {
        return SelfEmployedActivity.createIntent(context)
    }
}
