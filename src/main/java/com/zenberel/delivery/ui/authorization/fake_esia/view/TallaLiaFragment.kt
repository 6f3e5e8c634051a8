package com.zenberel.delivery.ui.authorization.fake_esia.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * Screen of the test replacement of the state services sign-in. That sign-in is not part of this
 * build (FakeEsiaProvider is off, so the phone entry screen never offers it): the screen is a
 * plain stand-in with no content.
 */
class TallaLiaFragment : Fragment() {

    companion object {
        fun newInstance(): TallaLiaFragment = TallaLiaFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FrameLayout(inflater.context)
}
