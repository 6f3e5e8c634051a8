/*
 * Shows the backpack-obtaining screen, with two embedded photo-upload panels, a return button, an
 * offer message and a bottom panel over a dimming background. The presenter decides the button
 * state, the title and the message, and passes them in through the view methods, which only render
 * them. The offer URL given to newInstance is stored in the arguments and read back by the
 * presenter factory. The return button expands the bottom panel, tapping the background collapses
 * it, and the background is visible only while the panel is not collapsed.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenberel.delivery.databinding.ProfileSettingsFragmentBackpackObtainingBinding
import com.zenberel.delivery.ui.util.upload.photo.UploadPhotoFragment
import com.zenberel.utils.FragmentHelper
import navigation.FragmentScreen
import app.registration.requisites.PersonalRequisites
import app.resources.ResourceIds
import app.resources.ResourceIds2
import ru.mibetec.base.ui.base.BaseFragment2
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.ensureFragment
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

class ObtainBackpackFragment : BaseFragment2<ObtainBackpackView, ObtainBackpackPresenter>(), ObtainBackpackView {

    companion object {
        /**
         * The URL is stored under the same key that publicOfferUrl reads, so the two strings must
         * stay identical.
         */
        fun newInstance(url: String) = FragmentScreen(
                ObtainBackpackFragment::class.java,
                Bundle().apply { putString("args.offer.url", url) }
        )
    }

    /**
     * Internal so that ObtainBackpackPresenterFactory can pass it to the presenter.
     */
    internal val publicOfferUrl: String by FragmentHelper.argument("args.offer.url")

    private val binding by viewBinding(ProfileSettingsFragmentBackpackObtainingBinding::inflate)

    private fun onReturnBackpackClick(view: View) {
        binding.bottomPanel.expand(true)
    }

    private fun onOtherButtonClick(view: View) {
        binding.bottomPanel.collapse(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, bundle: Bundle?) {
        with(childFragmentManager) {
            // Each container gets an upload panel tied to its own requisite, one for the received
            // photo and one for the returned photo.
            ensureFragment(ResourceIds.receivedPhotoContainer) {
                UploadPhotoFragment.newInstance(ResourceIds2.backpackReceivedPhotoTitle, PersonalRequisites.INSTANCE.backpackReceivedPhoto)
            }
            ensureFragment(ResourceIds.returnedPhotoContainer) {
                UploadPhotoFragment.newInstance(ResourceIds2.backpackReturnedPhotoTitle, PersonalRequisites.INSTANCE.backpackReturnedPhoto)
            }
        }


        binding.returnBackpackButton.setOnClickListener { onReturnBackpackClick(it) }
        binding.background.setOnClickListener { onOtherButtonClick(it) }
        // Keeps the background in step with the panel: any position other than COLLAPSED shows it.
        binding.bottomPanel.setOnPositionChangedCallback { position ->
            binding.background.setVisible(position != BottomPanel.Position.COLLAPSED)
        }
        // The panel starts collapsed without animation.
        binding.bottomPanel.collapse(false)
    }

    /**
     * The presenter passes visible=false until a received photo exists, and enabled=false once a
     * returned photo exists too.
     */
    override fun showReturnButton(text: String, visible: Boolean, enabled: Boolean) {
        binding.returnBackpackButton.setVisible(visible)
        binding.returnBackpackButton.isEnabled = enabled
        binding.returnBackpackButton.text = text
    }

    override fun setTitle(title: String) {
        // The title view belongs to the host activity rather than this binding, so requireActivity
        // throws if the fragment is detached.
        requireActivity().findViewById<TextView>(ResourceIds.titleText).text = title
    }

    override fun showMessage(message: String) {
        binding.messageText.text = message
    }
}
