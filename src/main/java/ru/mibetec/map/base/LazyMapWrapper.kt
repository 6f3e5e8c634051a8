package ru.mibetec.map.base

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * The same lookup as [Fragment.lazyMapWrapper], with the fragment passed in.
 */
fun <T : BaseMapWrapperFragment> lazyMapWrapper(fragment: Fragment, @IdRes id: Int): Lazy<T> =
    fragment.lazyMapWrapper(id)
