/*
 * A dialog that shows an address and a time with their values highlighted, and offers two ways to
 * open OrderDetailsActivity for the order: with or without the route. newInstance packs the
 * address, time, order id and point id into the arguments, and onViewCreated reads them back,
 * formats the time and fills the texts. onStart sets the cancel listener and a wrap-content,
 * transparent window. Both buttons dismiss the dialog and then start the details screen.
 */
package com.zenberel.delivery.ui.lateness

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.zenberel.delivery.databinding.LatenessDialogFragmentBinding
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import dialogs.BaseDialogFragment
import app.resources.ColorRes
import resources.ResourceIds
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.utils.viewBinding

class LatenessDialogFragment : BaseDialogFragment() {
    companion object Factory {
        fun newInstance(address: String, time: Long, orderId: String, pointId: String): LatenessDialogFragment {
            val fragment = LatenessDialogFragment()
            val args = Bundle()
            args.putString("ADDRESS", address)
            args.putLong("TIME", time)
            // This key, including its trailing space, must match the one read in onViewCreated
            // exactly, or the order id comes back null.
            args.putString("ORDER_ID ", orderId)
            args.putString("POINT_ID", pointId)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var dateTimeFormatter: DateTimeFormatter

    /**
     * The view binding is created lazily by the delegate, and onCreateView only hands back its
     * root.
     */
    private val binding by viewBinding(LatenessDialogFragmentBinding::inflate)

    private var orderId: String? = null
    private var pointId: String? = null

    private fun buildHighlightedText(firstString: String, secondString: String): Spannable {
        val builder = SpannableStringBuilder()
        builder.append(firstString)
        // start is taken before the space, so the highlight covers the space and the second
        // string. For "Time" and "12:30", start is 4 and end is 10, which leaves only "Time"
        // plain.
        val start = builder.length
        builder.append(" ")
        builder.append(secondString)
        val end = builder.length

        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.highlight)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    private fun openOrderDetails() {
        dismiss()
        startActivity(
            OrderDetailsActivity.getLatenessIntent(
                context,
                orderId.toString(),
                false
            )
        )
    }

    private fun openOrderDetailsWithRoute() {
        dismiss()
        startActivity(
            OrderDetailsActivity.getLatenessIntent(
                context,
                orderId.toString(),
                true
            )
        )
    }

    private fun onDialogCancelled(@Suppress("UNUSED_PARAMETER") di: DialogInterface) {
        dismiss()
    }

    private fun onDetailsClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        openOrderDetails()
    }

    private fun onRouteClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        openOrderDetailsWithRoute()
    }

    /**
     * This runs from onStart because the dialog and its window exist by then. The transparent
     * drawable replaces the default window background, so only the inflated layout is drawn.
     */
    private fun configureDialogWindow() {
        dialog?.window?.apply {
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = layoutParams
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.setOnCancelListener { onDialogCancelled(it) }
        configureDialogWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.detailsButton.setOnClickListener { onDetailsClicked(it) }
        binding.routeButton.setOnClickListener { onRouteClicked(it) }

        arguments?.run {
            // A missing address throws here through !!, while a missing time falls back to 0 from
            // getLong, which is the epoch.
            val address = getString("ADDRESS")!!
            val time = getLong("TIME")
            // The time is in epoch milliseconds and is wrapped in a Joda DateTime in the default
            // time zone before formatting.
            val timeString = dateTimeFormatter.format(DateTimeFormat.TIME, org.joda.time.DateTime(time))
            orderId = getString("ORDER_ID ")
            pointId = getString("POINT_ID")
            binding.addressText.text = buildHighlightedText(this@LatenessDialogFragment.getString(ResourceIds.addressLabel), address)
            binding.timeText.text = buildHighlightedText(this@LatenessDialogFragment.getString(ResourceIds.timeLabel), timeString)
        }
    }
}
