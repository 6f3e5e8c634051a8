package ru.mibetec.base.utils

/**
 * Listeners of values of type [T]; [fire] calls each with the value, in the order they were
 * added.
 */
class Listeners<T> {

    private val listeners = LinkedHashSet<(T) -> Unit>()

    fun add(listener: (T) -> Unit) {
        listeners.add(listener)
    }

    fun remove(listener: (T) -> Unit) {
        listeners.remove(listener)
    }

    fun fire(value: T) {
        // A copy, so a listener may remove itself while being called.
        listeners.toList().forEach { it(value) }
    }
}

/**
 * [Listeners] under other names.
 */
class ListenerSet<T> {

    private val listeners = Listeners<T>()

    fun addListener(listener: (T) -> Unit) = listeners.add(listener)

    fun removeListener(listener: (T) -> Unit) = listeners.remove(listener)

    fun notifyListeners(value: T) = listeners.fire(value)
}
