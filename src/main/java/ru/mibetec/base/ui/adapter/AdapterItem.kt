package ru.mibetec.base.ui.adapter

/**
 * An item of the app's lists; each kind of item is drawn by its own adapter delegate.
 */
abstract class AdapterItem
