/*
 * Cicerone screen whose createFragment ignores the given factory and returns a new
 * TallaLiaFragment from newInstance on each call.
 */
package tallalia

import androidx.fragment.app.FragmentFactory

import com.github.terrakok.cicerone.androidx.FragmentScreen

import com.zenberel.delivery.ui.authorization.fake_esia.view.TallaLiaFragment

class TallaLiaFactory: FragmentScreen {
    override fun createFragment(factory: FragmentFactory): TallaLiaFragment {
        return TallaLiaFragment.newInstance()
    }
}
