/*
 * Builds the email confirmation screen in code and binds it to a ConfirmEmailViewModel taken from
 * a retained store. The model is created with the parent's coordinator, the email from the
 * arguments and three helpers that must already be set on the fragment. State and events then flow
 * from the model to render and to snackbars on the main thread. The subscriptions live with the
 * view, and the model is cleared only when the screen goes away for good.
 */
package com.zenberel.delivery.ui.profile.confirmemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zenberel.delivery.R
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import html.HtmlFormatterContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retain.RetainedStores
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.base.ui.base.findCoordinator
import ru.mibetec.base.ui.snackbar.SnackbarUtils
import ru.mibetec.base.utils.setTextAppearanceCompat
import ru.mibetec.base.utils.setVisible

/**
 * The screen that asks the courier to confirm the email given: it shows [ConfirmEmailViewModel]'s
 * state, and its buttons change the email or send the confirmation again.
 */
class ConfirmEmailFragment : BaseMvvmFragment<ConfirmEmailViewModel>() {

    companion object {
        private const val ARG_EMAIL = "args.email"

        fun newInstance(email: String): ConfirmEmailFragment = ConfirmEmailFragment().apply {
            arguments = Bundle().apply { putString(ARG_EMAIL, email) }
        }
    }

    /**
     * These fields are not injected here. They must be assigned before viewModel is first read,
     * which happens in onViewCreated or on a button tap, or the lateinit access throws.
     */
    lateinit var htmlFormatterContract: HtmlFormatterContract
    lateinit var profileSettingsProvider: ProfileSettingsProvider
    lateinit var strings: StringResources

    /**
     * Kept across configuration changes, so the email is sent once per screen, not once per view.
     */
    override val viewModel: ConfirmEmailViewModel by lazy {
        // The builder needs a parent fragment in which a ConfirmEmailListener coordinator can be
        // found; without one, reading viewModel throws IllegalStateException.
        RetainedStores.get(viewModelOwner()) {
            ConfirmEmailViewModel(
                coordinator = parentFragment.findCoordinator<ConfirmEmailListener>()
                    ?: throw IllegalStateException("Fragment ${javaClass.simpleName} has no parent coordinator"),
                email = requireArguments().getString(ARG_EMAIL).orEmpty(),
                htmlFormatterContract = htmlFormatterContract,
                profileSettingsProvider = profileSettingsProvider,
                strings = strings
            )
        }
    }

    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take the
     * subscriptions of a later view.
     */
    private val disposables = CompositeDisposable()

    private lateinit var title: TextView
    private lateinit var image: ImageView
    private lateinit var subtitle: TextView
    private lateinit var message: TextView
    private lateinit var primaryButton: Button
    private lateinit var secondaryButton: Button
    private lateinit var progress: ProgressBar

    /**
     * The views are made in code. Their order in the list below is their top-to-bottom order on
     * screen, with the progress bar last.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        title = TextView(context).apply { setTextAppearanceCompat(R.style.TextSubtitle) }
        image = ImageView(context)
        subtitle = TextView(context).apply { setTextAppearanceCompat(R.style.TextSubtitle) }
        message = TextView(context).apply { setTextAppearanceCompat(R.style.TextRegular) }
        // The primary button changes the email and the secondary one sends the confirmation again;
        // both labels come from the state.
        primaryButton = Button(context).apply { setOnClickListener { viewModel.onChangeEmailPressed() } }
        secondaryButton = Button(context).apply { setOnClickListener { viewModel.onRepeatPressed() } }
        progress = ProgressBar(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            listOf(title, image, subtitle, message, primaryButton, secondaryButton, progress).forEach { addView(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view subscribes again. render writes to the lateinit views made in
        // onCreateView, which exist by this point.
        disposables.add(viewModel.observeState().observeOn(AndroidSchedulers.mainThread()).subscribe { render(it) })
        disposables.add(viewModel.observeEvents().observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            when (event) {
                is ConfirmEmailViewModel.UiEvent.ShowSnack ->
                    SnackbarUtils.showSnackbar(this, event.message, event.style)
            }
        })
    }

    private fun render(state: ConfirmEmailState) {
        title.text = state.title
        image.setImageResource(state.image)
        subtitle.text = state.subtitle
        message.text = state.formattedMessage
        primaryButton.text = state.primaryButtonText
        secondaryButton.text = state.secondaryButtonText
        // A request in flight holds both buttons back.
        primaryButton.isEnabled = !state.isLoading
        secondaryButton.isEnabled = !state.isLoading
        progress.setVisible(state.isLoading)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** The view model ends with the screen, not with a configuration change. */
    override fun onDestroy() {
        // Removal from the back stack sets isRemoving, and a closing activity sets isFinishing;
        // only these two cases end the retained model.
        if (isRemoving || activity?.isFinishing == true) {
            viewModel.onCleared()
        }
        super.onDestroy()
    }
}
