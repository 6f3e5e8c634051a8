package ru.mibetec.base.utils

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import java.io.Serializable
import ru.mibetec.base.ui.base.ScreenAnimation

/*
 * Arguments and child fragments of fragments.
 */

/**
 * Puts [value] (a primitive, a string, a Parcelable or a Serializable) into the arguments under
 * [key] and returns the fragment.
 */
fun <F : Fragment> F.withArgument(key: String, value: Any?): F = apply {
    val arguments = arguments ?: Bundle().also { arguments = it }
    when (value) {
        null -> arguments.remove(key)
        is String -> arguments.putString(key, value)
        is Int -> arguments.putInt(key, value)
        is Long -> arguments.putLong(key, value)
        is Boolean -> arguments.putBoolean(key, value)
        is Double -> arguments.putDouble(key, value)
        is Parcelable -> arguments.putParcelable(key, value)
        is Serializable -> arguments.putSerializable(key, value)
        else -> throw IllegalArgumentException("Unsupported argument type: ${value.javaClass.name}")
    }
}

fun <F : Fragment> F.withArgs(key: String, value: Any?): F = withArgument(key, value)
fun <F : Fragment> F.arg(key: String, value: Any?): F = withArgument(key, value)
fun <F : Fragment> F.args(key: String, value: Any?): F = withArgument(key, value)
fun <F : Fragment> F.putArgument(key: String, value: Any?): F = withArgument(key, value)
fun <F : Fragment> F.putBooleanArgument(key: String, value: Boolean): F = withArgument(key, value)

fun Fragment.getBooleanArgument(key: String, defaultValue: Boolean): Boolean =
        arguments?.getBoolean(key, defaultValue) ?: defaultValue

/**
 * Puts the fragment made by [create] into the view [containerId] unless one is already there
 * (as after a configuration change).
 */
fun FragmentManager.ensureFragment(@IdRes containerId: Int, create: () -> Fragment) {
    if (findFragmentById(containerId) == null) {
        beginTransaction().replace(containerId, create()).commitNow()
    }
}

fun FragmentManager.addFragment(@IdRes containerId: Int, create: () -> Fragment) = ensureFragment(containerId, create)

fun FragmentManager.attachChildFragment(@IdRes containerId: Int, create: () -> Fragment) = ensureFragment(containerId, create)

/** Runs [block] in a transaction and commits it. */
fun FragmentManager.addFragment(block: FragmentTransaction.() -> Unit) {
    beginTransaction().apply(block).commit()
}

/** Shows [fragment] in the view [containerId] of the activity, over what it showed. */
@JvmOverloads
fun FragmentActivity.addFragment(
        fragment: Fragment,
        @IdRes containerId: Int = android.R.id.content,
        animation: ScreenAnimation = ScreenAnimation.DEFAULT
) {
    supportFragmentManager.beginTransaction().apply {
        if (animation == ScreenAnimation.DEFAULT) setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        replace(containerId, fragment)
    }.commit()
}

/** Runs [block] only while the fragment has a view; without one it does nothing. */
inline fun Fragment.withView(block: () -> Unit) {
    if (view != null) block()
}

inline fun Fragment.withFragmentView(block: () -> Unit) = withView(block)

/**
 * Runs [block] now when the fragment has a view, else once its view is created.
 */
fun Fragment.whenViewCreated(block: () -> Unit) {
    if (view != null) {
        block()
        return
    }
    viewLifecycleOwnerLiveData.observe(this, object : androidx.lifecycle.Observer<androidx.lifecycle.LifecycleOwner?> {
        override fun onChanged(value: androidx.lifecycle.LifecycleOwner?) {
            if (value != null) {
                viewLifecycleOwnerLiveData.removeObserver(this)
                block()
            }
        }
    })
}

/**
 * Matches the three-argument inflate of generated bindings, so Binding::inflate fits.
 */
fun <VB : ViewBinding> Fragment.viewBinding(
        inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) = ViewBindingPropertyDelegate(
        fragment = this, viewBindingInflater = inflate
)
