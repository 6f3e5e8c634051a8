package ru.mibetec.base.di

/**
 * A [BaseDiModule] under another name.
 */
abstract class DiFactory : BaseDiModule()
