package com.zenberel.utils

import android.util.Patterns
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.properties.ReadOnlyProperty

/** Listeners kept in the order they were added. */
class ListenerList {
    private val listeners = CopyOnWriteArrayList<Any>()

    fun add(listener: Any) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun remove(listener: Any) {
        listeners.remove(listener)
    }

    fun getAll(): List<*> = listeners.toList()
}

/** A text check. */
fun interface TextValidator {
    fun validate(text: String?): Boolean
}

object TextValidators {
    @JvmField
    val emailValidator = TextValidator { text -> !text.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(text).matches() }
}

/** The string argument [key] of the fragment; throws when it is missing. */
fun argument(key: String): ReadOnlyProperty<Fragment, String> = ReadOnlyProperty { fragment, _ ->
    checkNotNull(fragment.requireArguments().getString(key)) { "Argument $key is missing" }
}

/** Told by [EndlessScrollListener] when the end of the list comes into view, or not. */
interface EndlessScrollCallbacks {
    fun onLoadMore()
    fun onNoAction()
}

/**
 * Asks for more items when the user scrolls to within [threshold] items of the end of the list.
 */
class EndlessScrollListener @JvmOverloads constructor(
        private val layoutManager: LinearLayoutManager,
        private val callbacks: EndlessScrollCallbacks,
        private val threshold: Int = 2
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1 - threshold) {
            callbacks.onLoadMore()
        } else {
            callbacks.onNoAction()
        }
    }
}
