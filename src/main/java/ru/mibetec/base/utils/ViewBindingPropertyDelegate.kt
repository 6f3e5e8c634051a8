/*
 * Ties a cached view binding to the fragment's view lifecycle. A fragment lifecycle observer
 * starts and stops watching the view-owner LiveData. Each view owner it reports gets an observer
 * that clears the cached binding when that view is destroyed.
 */
package ru.mibetec.base.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Inflates the binding with the fragment's inflater on first access (usually from onCreateView)
 * and drops it when the fragment's view is destroyed, so the next view gets a new binding.
 */
class ViewBindingPropertyDelegate<VB : ViewBinding>(
        private val fragment: Fragment,
        private val viewBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : ReadOnlyProperty<Fragment, VB> {

    private var binding: VB? = null

    /**
     * A null owner, reported while no view exists, adds nothing.
     */
    private val viewLifecycleObserver = Observer<LifecycleOwner?> { owner ->
        owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
    }

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // observeForever is bound to no lifecycle, which is why onDestroy removes it
                // explicitly.
                fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleObserver)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleObserver)
                binding = null
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        // A null parent with attach false leaves the root unattached. Any access while the binding
        // is null inflates a new one and caches it.
        return binding ?: viewBindingInflater(fragment.layoutInflater, null, false).also { binding = it }
    }
}
