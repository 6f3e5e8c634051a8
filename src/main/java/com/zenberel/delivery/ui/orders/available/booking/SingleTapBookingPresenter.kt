/*
 * Fetches a list of DateTime choices once per presenter and sends them to the view as formatted
 * time labels. When one is picked, it fills a chat template with that time and asks the view to
 * open a chat. The stored variants list is shared between loading and selection, and picker
 * positions index into it. onFirstViewAttach sets the title and button text a single time, while
 * every onAttachView calls loadVariants.
 */
package com.zenberel.delivery.ui.orders.available.booking

import session.Chat
import org.joda.time.DateTime
import com.zenberel.delivery.R
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.logging.Log
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.singletapbooking.local.SingleTapBookingProvider

class SingleTapBookingPresenter(
    private val formatter: DateTimeFormatter,
    private val chat: Chat,
    private val strings: StringResources,
    private val singleTapBookingProvider: SingleTapBookingProvider
) : BaseMoxyPresenter<SingleTapBookingView>() {

    companion object {
        private const val TAG = "SingleTapBookingPresenter"
    }

    /**
     * An empty list means no choices are held, either because nothing was fetched yet, the fetch
     * failed, or it returned nothing. In each of these cases the next attach fetches again.
     */
    private var variants: List<DateTime> = emptyList()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showTitle(strings.getString(R.string.listing_figure_out_nice_route_title))
        viewState.setButtonText(strings.getString(R.string.listing_textbox_hint))
    }

    override fun onAttachView(view: SingleTapBookingView) {
        loadVariants()
    }

    private fun loadVariants() {
        if (variants.isNotEmpty()) { // already set
            return
        }

        viewState.showLoading()
        addDisposable(
            singleTapBookingProvider
                .fetchAvailableVariants()
                .applySchedulers()
                .subscribe(
                    { onFetchSuccess(it) },
                    { onFetchFailure(it) }
                )
        )
    }

    private fun onFetchFailure(error: Throwable) {
        Log.error(TAG, "failed to load nice route times", error)
        viewState.showMessage(strings.getString(R.string.listing_data_loading_failure_title))
    }

    private fun onFetchSuccess(variants: List<DateTime>) {
        // The list is stored before formatting, and map keeps the order, so label i in the picker
        // is variants[i].
        this.variants = variants
        if (variants.isNotEmpty()) {
            val formatted = variants.map { formatter.format(DateTimeFormat.TIME, it) }
            viewState.showVariants(formatted)
        } else {
            viewState.showMessage((strings.getString(R.string.listing_no_orders_available_msg_title)))
        }
    }

    fun onVariantSelected(selectedItem: Int) {
        // With 3 stored variants, index 2 is accepted and index 3 throws.
        if (selectedItem >= variants.size) {
            throw RuntimeException("something went wrong. item#$selectedItem was selected for $variants")
        }
        val selectedValueUntilTime = variants[selectedItem]
        val formattedUntilTime = formatter.format(DateTimeFormat.TIME, selectedValueUntilTime)

        // String.replace substitutes every "{until}" in the template with the chosen formatted
        // time.
        val initial = strings
            .getString(R.string.listing_figure_out_nice_route_chat_template)
            .replace("{until}", formattedUntilTime)

        viewState.openChat(chat, initial)
    }
}
