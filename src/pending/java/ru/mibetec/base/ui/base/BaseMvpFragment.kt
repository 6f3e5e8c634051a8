package ru.mibetec.base.ui.base

/**
 * Fragment of a plain MVP screen; see [BaseFragment2].
 */
abstract class BaseMvpFragment<V, P : BasePresenter<V>> : BaseFragment2<V, P>()
