/*
 * Drives the screen for rating a client on an order: it watches the order by id, keeps the user's
 * draft rating and comment, and rebuilds one RateClientState from these after every change. Rating
 * is possible only after the order has loaded with no rating and no non-blank comment. Submitting
 * posts the draft, asks the provider to refresh the order on success and reports the outcome as a
 * one-off snackbar effect. The isSubmitting flag blocks repeat submissions and drives the button
 * and progress state.
 */
package com.zenberel.delivery.ui.orders.rate

import com.borzodelivery.base.mvvm.ViewModel
import com.zenberel.delivery.R
import kotlinx.coroutines.rx2.asFlow
import rating.RatingApi
import rating.RatingRequest
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.ioMain
import ru.mibetec.base.utils.ioObservable
import ru.mibetec.model.order.OrderProvider
import ru.mibetec.model.order.local.Order

class RateClientViewModel(
    private val api: RatingApi,
    private val id: String,
    private val orderProviderContract: OrderProvider,
    private val strings: StringResources,
) : ViewModel<RateClientState, RateClientViewModel.ViewEffect>() {

    /**
     * One-off events sent through sendAction; Snack carries an already resolved message string and
     * its style.
     */
    sealed interface ViewEffect {
        data class Snack(val message: String, val style: SnackbarPlus.Style) : ViewEffect
    }

    /**
     * Latest order from the provider; null until the first emission, and while null isRated
     * reports true.
     */
    private var order: Order? = null
    /**
     * Draft rating from the view; zero or below means no rating was chosen, and
     * onRateClientPressed refuses it.
     */
    private var rating: Int = 0
    private var clientComment: String = ""
    private var isSubmitting: Boolean = false

    override fun onAttach() {
        super.onAttach()
        launch {
            // Each emitted order replaces the cached one and republishes state, so once the
            // refreshed order carries a rating the form switches to its rated state.
            orderProviderContract.observeOrder(id).ioObservable().asFlow().collect { order ->
                this@RateClientViewModel.order = order
                setState(buildState())
            }
        }
    }

    /**
     * State is derived on demand from the fields rather than stored, so it matches the current
     * order and draft.
     */
    override fun getState(): RateClientState = buildState()

    // An order that is not loaded yet counts as rated, so rating stays unavailable until it arrives
    private fun isRated(): Boolean {
        order?.let {
            return it.givenClientRating != null || !it.givenClientComment.isNullOrBlank()
        }
        return true
    }

    fun setRating(rating: Int) {
        this.rating = rating
        setState(buildState())
    }

    fun setComment(s: String) {
        this.clientComment = s
        setState(buildState())
    }

    fun onRateClientPressed() {
        // Ignores presses while a request is in flight; the flag is set on subscribe and cleared
        // in doFinally.
        if (isSubmitting) return

        if (rating <= 0) {
            sendAction(ViewEffect.Snack(strings.getString(R.string.task_development_no_rating), SnackbarPlus.Style.ERROR))
        } else {
            // The refresh is chained before ioMain and runs only when the post completes, so the
            // provider reloads the order and the collector in onAttach receives the saved rating.
            api.postClientRating(RatingRequest(id, rating, clientComment))
                .doOnComplete { orderProviderContract.refresh(id) }
                .ioMain()
                .doOnSubscribe { isSubmitting = true; setState(buildState()) }
                .doFinally { isSubmitting = false; setState(buildState()) }
                .subscribe(
                    { sendAction(ViewEffect.Snack(strings.getString(R.string.task_development_thanks), SnackbarPlus.Style.SUCCESS)) },
                    { sendAction(ViewEffect.Snack(strings.getString(R.string.order_details_error_alert_title), SnackbarPlus.Style.ERROR)) }
                )
        }
    }

    private fun buildState(): RateClientState {
        // Values saved on the order win over the draft: a saved rating of 4 with a draft of 2
        // shows 4, and the draft is used only while the order has none.
        return RateClientState(
            title = if (isRated()) strings.getString(R.string.rating_title_rated) else strings.getString(R.string.rating_title_unrated),
            isSubmitButtonEnabled = !isRated() && !isSubmitting,
            isSubmitProgressVisible = isSubmitting,
            ratingValue = order?.givenClientRating ?: rating,
            commentValue = order?.givenClientComment ?: clientComment,
            commentSubmitHint = strings.getString(R.string.rating_submit_hint),
            commentError = if (isRated()) null else {
                // Present only while unrated; editAvailable becomes false during submission.
                RateClientState.CommentError(
                    editAvailable = !isSubmitting,
                    errorMessage = strings.getString(R.string.task_rating_can_not_change)
                )
            }
        )
    }
}
