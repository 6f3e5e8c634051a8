package ru.mibetec.base.ui.base

/**
 * A screen that holds the callback its caller gave it; a callback can't go into the arguments,
 * so it is set on the instance.
 */
interface CallbackHolder<T> {
    var onImageSelected: T
}
