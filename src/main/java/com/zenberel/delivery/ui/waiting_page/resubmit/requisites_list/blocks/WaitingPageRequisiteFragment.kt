package com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list.blocks

import androidx.fragment.app.Fragment
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.mibetec.base.ui.base.findCoordinator

/**
 * A block of the resubmit list that edits one requisite. The block reads the requisites' states
 * from, and sends the courier's changes to, the [ViewModel] of the screen around it; subscriptions
 * added with [addDisposable] end when the block stops.
 */
abstract class WaitingPageRequisiteFragment<R : Requisite> : Fragment() {

    /** Whether a requisite has what it needs. */
    interface RequisiteState {
        val requisite: Requisite

        fun isSatisfied(): Boolean
    }

    /** The screen that holds the requisites being resubmitted. */
    interface ViewModel {
        fun observeRequisiteStates(): Observable<List<RequisiteState>>

        fun dispatch(event: Any)
    }

    private val disposables = CompositeDisposable()

    private var requisite: R? = null

    fun getRequisite(): R = checkNotNull(requisite) { "No requisite set for ${javaClass.simpleName}" }

    fun setRequisite(requisite: R) {
        this.requisite = requisite
    }

    fun getViewModel(): ViewModel =
        checkNotNull(findCoordinator<ViewModel>()) { "Fragment ${javaClass.simpleName} has no parent view model" }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }
}
