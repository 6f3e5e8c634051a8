/*
 * The date travels in the fragment arguments. Each view creation reloads the slots, keeps those
 * that start on that date and pass the filter stored for it, and redraws a plain LinearLayout with
 * one inflated row per slot. The filter is read from TimeslotsProvider on every reload.
 */
package com.zenberel.delivery.ui.timeslots.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.R
import com.zenberel.delivery.model.timeslots.TimeslotsProvider
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsArg
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment
import com.zenberel.delivery.ui.timeslots.filter.TimeslotsFilterFragment
import javax.inject.Inject
import navigation.Router
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.formatter.datetime.IntervalFormat
import ru.mibetec.base.logging.Log
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TimeSlotsFiltersOpenedEvent
import schedulers.AppSchedulers

/**
 * The time slots of one day, as the server offers them, within the time range, area and tags the
 * filter applied: a tap on one opens its details, the filter button the filter of the day.
 */
class TimeslotListFragment : BaseFragment() {

    companion object {
        private const val ARG_DATE = "args.date"

        /**
         * Create the fragment through this method: the date getter casts the argument back to
         * LocalDate and fails on a fragment built without it.
         */
        fun newInstance(date: LocalDate): TimeslotListFragment = TimeslotListFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_DATE, date) }
        }
    }

    /**
     * These fields are lateinit, so reading any of them before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var timeslotsProvider: TimeslotsProvider

    @Inject
    lateinit var dateTimeFormatter: DateTimeFormatter

    @Inject
    lateinit var router: Router

    /**
     * Read from the arguments on every access rather than cached.
     */
    private val date: LocalDate
        get() = requireArguments().getSerializable(ARG_DATE) as LocalDate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.timeslot_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).setText(R.string.timeslot_list_title)
        view.findViewById<TextView>(R.id.text).text = dateTimeFormatter.formatDate(DateTimeFormat.DATE_LONG, date)
        view.findViewById<View>(R.id.filter).setOnClickListener {
            Analytics.trackEvent(TimeSlotsFiltersOpenedEvent.INSTANCE)
            // The screen lambda builds a new filter fragment for this date each time it is called.
            router.navigateTo(FragmentScreen { TimeslotsFilterFragment.newInstance(date) })
        }
        // Results are moved to the main thread before showTimeslots touches the views; a load
        // error is only logged, so the list keeps its previous rows.
        addScreenDisposable(
            timeslotsProvider.reload()
                .observeOn(AppSchedulers.mainThread())
                .subscribe(
                    { slots ->
                        val filter = timeslotsProvider.filter(date)
                        // A slot stays when its start parses to this date and the filter lets it
                        // through. With no filter stored, filter?.matches(it) is null and null !=
                        // false is true, so every slot of the day stays. A slot with no start
                        // never equals the date.
                        showTimeslots(slots.filter {
                            it.startDateTime?.let(DateTime::parse)?.toLocalDate() == date && filter?.matches(it) != false
                        })
                    },
                    { Log.warn("Failed to load time slots", it) }
                )
        )
    }

    private fun showTimeslots(slots: List<Timeslot>) {
        // Returns without drawing when the fragment has no view at that moment.
        val list = view?.findViewById<LinearLayout>(R.id.list) ?: return
        // Clears the earlier rows so each reload replaces the list instead of adding to it.
        list.removeAllViews()
        // Slots with no finish are left out because the row shows an interval; the start is
        // non-null here, since the date filter dropped slots without one.
        slots.filter { it.finishDateTime != null }.forEach { slot ->
            val row = layoutInflater.inflate(R.layout.timeslot_list_item, list, false)
            row.findViewById<TextView>(R.id.time).text = dateTimeFormatter.formatInterval(
                IntervalFormat.SHORT, DateTime.parse(slot.startDateTime), DateTime.parse(slot.finishDateTime)
            )
            row.findViewById<TextView>(R.id.description).text = slot.description
            // The slot's details carry the contract it is booked under, if any; no place of its own to show.
            row.setOnClickListener {
                router.navigateTo(FragmentScreen { TimeslotDetailsFragment.newInstance(TimeslotDetailsArg(slot.id, null, null)) })
            }
            list.addView(row)
        }
    }
}
