package ru.mibetec.base.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Matches the three-argument inflate of generated bindings, so Binding::inflate fits.
 */
fun <VB : ViewBinding> Fragment.viewBinding(
        inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) = ViewBindingPropertyDelegate(
        fragment = this, viewBindingInflater = inflate
)
