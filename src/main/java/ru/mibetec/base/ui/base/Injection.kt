package ru.mibetec.base.ui.base

import android.app.Activity
import androidx.fragment.app.Fragment
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * Hands [fragment] to the nearest injector (a parent fragment, the activity or the application)
 * that knows its class. A fragment that no injector knows is left as it is; its fields are then
 * set by whoever creates it.
 */
internal fun injectMembers(fragment: Fragment) {
    var parent = fragment.parentFragment
    while (parent != null) {
        if (maybeInject(parent as? HasAndroidInjector, fragment)) return
        parent = parent.parentFragment
    }
    val activity: Activity? = fragment.activity
    if (maybeInject(activity as? HasAndroidInjector, fragment)) return
    maybeInject(activity?.application as? HasAndroidInjector, fragment)
}

/**
 * Same as [injectMembers], for an activity: the application's injector.
 */
internal fun injectMembers(activity: Activity) {
    maybeInject(activity.application as? HasAndroidInjector, activity)
}

@Suppress("UNCHECKED_CAST")
private fun maybeInject(holder: HasAndroidInjector?, target: Any): Boolean {
    val injector = holder?.androidInjector() as? DispatchingAndroidInjector<Any> ?: return false
    return injector.maybeInject(target)
}
