/*
 * Builds a title, a query field and a results list in code. Each edit of the query goes into a
 * subject, which waits for a pause in typing, asks the geocoder and fills the list on the main
 * thread. The results are also kept, so a tapped row maps back to its address. That address's
 * lines and coordinates go to the callback or, when there is none, to the flow coordinator. The
 * search subscription lives with the view: it is made in onCreateView and disposed in
 * onDestroyView.
 */
package ru.mibetec.ui.address_selection

import actions.BiAction
import android.location.Address
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import flow.FlowCoordinator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.base.ui.base.findCoordinator
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.geocoder.GeocoderProvider
import ru.mibetec.model.shared.AddressSelectionMode

/**
 * Lets the courier find an address by typing it: the geocoder's matches are listed, and the one
 * tapped is handed to the callback, or else to the nearest parent coordinator of the flow.
 */
class AddressSelectionFragment : BaseFragment() {

    /**
     * Must be set before the first query reaches the search, or reading it throws.
     */
    lateinit var geocoderProvider: GeocoderProvider

    /**
     * Set by the callback screen; lost when the system recreates the fragment, which then reports
     * to the flow's coordinator.
     */
    var onAddressSelected: BiAction? = null

    /**
     * Created once per fragment, so it outlives view recreation; each new view subscribes to it
     * again.
     */
    private val queries = PublishSubject.create<String>()
    private var search: Disposable? = null
    /**
     * The latest results in the same order as the list rows, so a row position indexes straight
     * into it.
     */
    private var found: List<Address> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = requireArguments()
        val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
        val list = ListView(context).apply {
            this.adapter = adapter
            // A position with no address in found is ignored.
            setOnItemClickListener { _, _, position, _ -> found.getOrNull(position)?.let(::select) }
        }
        val query = EditText(context).apply {
            hint = args.getString(ARG_HINT)
            // Set before the watcher is attached, so this text does not reach queries through the
            // watcher; it is sent further down instead.
            setText(args.getString(ARG_ADDRESS))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Clearing the field sends an empty string, which still goes to the geocoder
                    // after the delay.
                    queries.onNext(s?.toString().orEmpty())
                }
            })
        }
        // Typing three letters in quick succession gives one search, 300 ms after the last key.
        // switchMapSingle drops a search still running when a newer query comes, so stale results
        // never replace newer ones. A failed search shows an empty list instead of ending the
        // stream. debounce delivers off the main thread, hence observeOn before the adapter is
        // touched.
        search = queries
            .debounce(SEARCH_DELAY_MS, TimeUnit.MILLISECONDS)
            .switchMapSingle { geocoderProvider.search(it).onErrorReturnItem(emptyList()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { addresses ->
                found = addresses
                // Rows are replaced, not appended, so they stay in step with found.
                adapter.clear()
                adapter.addAll(addresses.map(::addressLine))
            }
        // This comes after the subscription because the subject keeps nothing, and an earlier
        // emission would be lost. A blank initial address starts no search.
        query.text?.toString()?.takeIf { it.isNotBlank() }?.let(queries::onNext)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = args.getString(ARG_TITLE) })
            addView(query)
            addView(list)
        }
    }

    override fun onDestroyView() {
        // Stops pending searches before the views, and the adapter they fill, go away.
        search?.dispose()
        super.onDestroyView()
    }

    /**
     * Joins every address line with commas: lines "12 Main St" and "Springfield" give "12 Main St,
     * Springfield". An address with no lines has a max index of -1 and gives an empty string.
     */
    private fun addressLine(address: Address): String =
        (0..address.maxAddressLineIndex).joinToString(", ") { address.getAddressLine(it) }

    private fun select(address: Address) {
        val line = addressLine(address)
        // Coordinates are passed only when both are known; otherwise the location is null.
        val location = if (address.hasLatitude() && address.hasLongitude()) GeoLocation(address.latitude, address.longitude) else null
        // Copied to a local so the null check holds for the call.
        val callback = onAddressSelected
        if (callback != null) {
            callback.invoke(line, location)
        } else {
            // When no coordinator is found, the selection goes nowhere.
            parentFragment.findCoordinator<FlowCoordinator>()?.onAddressSelected(line, location)
        }
    }

    /**
     * Back leaves the selection through the flow's coordinator.
     */
    override fun onBackPressed(): Boolean {
        // Without a coordinator this returns false and leaves back unhandled by this fragment.
        val coordinator = parentFragment.findCoordinator<FlowCoordinator>() ?: return false
        coordinator.onCancel()
        return true
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_HINT = "empty_query_hint"
        private const val ARG_MODE = "initial_selection_mode"
        private const val ARG_ADDRESS = "initial_address"
        /**
         * The pause in typing, in milliseconds, before a query is searched.
         */
        private const val SEARCH_DELAY_MS = 300L

        /**
         * Everything goes into the arguments Bundle, so it survives recreation; the mode is stored
         * as a Serializable.
         */
        fun newInstance(
            title: String,
            emptyQueryHint: String,
            initialSelectionMode: AddressSelectionMode,
            initialAddress: String
        ): AddressSelectionFragment = AddressSelectionFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_HINT, emptyQueryHint)
                putSerializable(ARG_MODE, initialSelectionMode)
                putString(ARG_ADDRESS, initialAddress)
            }
        }
    }
}
