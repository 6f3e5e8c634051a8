package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks

import javax.inject.Provider
import moxy.MvpPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment

/** A block of a composite registration step: one field group with its own presenter. */
abstract class RegistrationV2CompositeBlockFragment<P : MvpPresenter<*>> : BaseMoxyFragment<P>() {

    fun presenterProvider(): Provider<P> = presenterProvider
}
