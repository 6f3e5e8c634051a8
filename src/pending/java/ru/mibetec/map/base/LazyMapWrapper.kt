package ru.mibetec.map.base

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * The map wrapper fragment that the layout holds in the container with the given id, looked up on
 * first use.
 */
@Suppress("UNCHECKED_CAST")
fun <T : BaseMapWrapperFragment> Fragment.lazyMapWrapper(@IdRes containerId: Int): Lazy<T> =
    lazyMapWrapper(this, containerId)

@Suppress("UNCHECKED_CAST")
fun <T : BaseMapWrapperFragment> lazyMapWrapper(fragment: Fragment, @IdRes containerId: Int): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) {
        fragment.childFragmentManager.findFragmentById(containerId) as? T
            ?: throw IllegalStateException("No map wrapper in container $containerId of ${fragment.javaClass.simpleName}")
    }
