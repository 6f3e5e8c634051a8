/*
 * Shows the picked address as a candidate contract point and reflects the presenter's state. It
 * reads the address and optional location from its arguments, sends button clicks to the
 * presenter, and gives the presenter setters that show or hide the hint, progress, warning,
 * content and banner and set their texts. For a photo, the presenter calls openPhotoPicker, which
 * starts one of two camera activities with request code 1112. An OK result is decoded from the
 * temp file and handed back through onImageChosen.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.AddContractPointFragmentBinding
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.delivery.ui.camera.SelectImageUtils
import com.zenberel.utils.BitmapLoader
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.ui.camera.CameraActivityV2
import ru.mibetec.ui.camera.PhotoType

class AddContractPointFragment : BaseMoxyFragment<AddContractPointPresenter>(), AddContractPointView {

    companion object {
        /**
         * The address is always stored, but the location only when it is non-null, so a missing
         * key later reads as no location.
         */
        fun newInstance(address: String, location: GeoLocation?) = AddContractPointFragment().apply {
            val args = Bundle()
            args.putSerializable("address", address)
            location?.let { args.putParcelable("address_location", it) }
            arguments = args
        }
    }

    override val presenter: AddContractPointPresenter by MoxyKtxDelegate(
        mvpDelegate,
        AddContractPointPresenter::class.java.name + ".presenter"
    ) { presenterProvider.get() }

    /**
     * Read lazily, once, and requireArguments throws if the fragment was not created through
     * newInstance.
     */
    val address: String by lazy { requireArguments().getSerializable("address") as String }

    val addressLocation: GeoLocation? by lazy {
        // The safe cast gives null when the key is absent or holds something other than a
        // GeoLocation.
        requireArguments().getParcelable<Parcelable>("address_location") as? GeoLocation
    }

    private val binding by viewBinding(AddContractPointFragmentBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Both the secondary and the tertiary button end in the same presenter call,
            // onDismiss.
            btnAdd.setOnClickListener { presenter.afterAddClick() }
            btnSecondary.setOnClickListener { presenter.onDismiss() }
            btnTertiary.setOnClickListener { presenter.onDismiss() }
        }
    }

    override fun showPointAddedWarning(text: String?) {
        binding.pointAddedWarningView.setHtmlTextOrHide(text)
    }

    override fun setPrimaryButtonTitle(title: String) {
        binding.btnTertiary.setText(title)
    }

    override fun hideHint() {
        // INVISIBLE keeps the hint's space in the layout so nothing around it shifts, while
        // progress is hidden with GONE and frees its space.
        binding.lblHint.visibility = View.INVISIBLE
    }

    override fun showProgress() {
        binding.progress.visibility = View.VISIBLE
    }

    override fun showHint() {
        binding.lblHint.visibility = View.VISIBLE
    }

    override fun showWarning() {
        binding.containerError.visibility = View.VISIBLE
    }

    override fun hideWarning() {
        binding.containerError.visibility = View.INVISIBLE
    }

    override fun hideProgress() {
        binding.progress.visibility = View.GONE
    }

    override fun showContent() {
        binding.content.visibility = View.VISIBLE
    }

    override fun hideContent() {
        binding.content.visibility = View.INVISIBLE
    }

    override fun showBanner() {
        binding.bannerContainer.visibility = View.VISIBLE
    }

    override fun hideBanner() {
        binding.bannerContainer.visibility = View.INVISIBLE
    }

    override fun setMessage(message: String) {
        binding.lblMessage.setText(message)
    }

    override fun setErrorMessage(message: String) {
        binding.lblError.text = message
    }

    override fun setSubtitle(title: String) {
        binding.lblSubtitle.text = title
    }

    override fun setAddButtonTitle(title: String) {
        binding.btnAdd.text = title
    }

    override fun setSecondaryButtonTitle(title: String) {
        binding.btnSecondary.text = title
    }

    override fun setBannerText(title: String) {
        binding.lblBanner.text = title
    }

    override fun openPhotoPicker(useV2: Boolean) {
        if (useV2) {
            // Both camera launchers use the same request code, so the result handler treats their
            // results alike.
            CameraActivityV2.launch(this, 1112, null, PhotoType.ADD_CONTRACT_POINT, null)
        } else {
            CameraActivity.launchFromFragment(this, 1112, null, PhotoType.ADD_CONTRACT_POINT, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code is not checked, so any OK result is taken as a photo and decoded from
        // the temp file given by SelectImageUtils.
        if (resultCode == Activity.RESULT_OK) {
            val bitmap = BitmapLoader.decodePhotoFile(SelectImageUtils.getTempFile(requireContext()))
            presenter.onImageChosen(bitmap)
        } else {
            // Cancelled or failed results go on to the base class, and the presenter hears
            // nothing.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
