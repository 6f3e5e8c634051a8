package ru.mibetec.base.di

/**
 * Base of the modules that tell how a screen's presenter or view model is built from the
 * fragment and the app's providers.
 */
abstract class BaseDiModule
