/*
 * Adapts the generated SelfEmployedDocumentsFragmentBinding.inflate to a three-argument function
 * type, so it can be passed to viewBinding for the documents fragment's binding property.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.SelfEmployedDocumentsFragmentBinding

internal object SelfEmployedDocumentsFragmentBindingFactory :
    Function3<LayoutInflater, ViewGroup?, Boolean, SelfEmployedDocumentsFragmentBinding> {

    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): SelfEmployedDocumentsFragmentBinding {
        return SelfEmployedDocumentsFragmentBinding.inflate(inflater, container, attachToRoot)
    }
}
