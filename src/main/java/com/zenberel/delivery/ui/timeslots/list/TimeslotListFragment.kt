package com.zenberel.delivery.ui.timeslots.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenberel.delivery.R
import org.joda.time.LocalDate

/**
 * The time slots of one day, opened from a repeat booking. Nothing in the code names the call that
 * would list a day's time slots, so it shows the date it was opened with only.
 */
class TimeslotListFragment : Fragment() {

    companion object {
        private const val ARG_DATE = "args.date"

        fun newInstance(date: LocalDate): TimeslotListFragment = TimeslotListFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_DATE, date) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.timeslot_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).setText(R.string.timeslot_list_title)
        view.findViewById<TextView>(R.id.text).text = requireArguments().getSerializable(ARG_DATE).toString()
    }
}
