package com.zenberel.delivery.ui.order_checkin.flow

import android.app.Dialog
import android.location.Location
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.resources.ResourceIds2
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.order_checkin.CheckInParameters
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import dialogs.BaseDialogFragment
import ru.mibetec.model.order.local.Point

/**
 * Checks the courier in at a point of the order that [OrderDetailsActivity] shows, once the
 * courier confirms the point. The point's check-in methods decide how, with photo and signature
 * before code as in the check-in hints: a photo or signature point opens the camera, a code point
 * takes the code the client gave, typed here, or else has a code sent to the recipient, and any
 * other point is checked in on arrival.
 */
class CheckInFlowFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val orderId = args.getString(ARG_ORDER_ID)
        val pointId = args.getString(ARG_POINT_ID)!!
        val location = args.getParcelable<Location>(ARG_LOCATION)
        val host = requireActivity() as OrderDetailsActivity
        val point = host.order?.getPoint(pointId)
        val clientCode = EditText(requireContext()).apply {
            id = R.id.clientCodeEdit
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(point?.address)
            .apply { if (point != null && Point.CheckInMethod.CODE in point.checkInMethods) setView(clientCode) }
            .setPositiveButton(ResourceIds2.ok) { _, _ -> checkIn(host, orderId, pointId, location, clientCode.text.toString().trim()) }
            .setNegativeButton(ResourceIds2.cancel, null)
            .create()
    }

    private fun checkIn(host: OrderDetailsActivity, orderId: String?, pointId: String, location: Location?, clientCode: String) {
        val order = host.order ?: return
        val point = order.getPoint(pointId) ?: return
        val methods = point.checkInMethods
        when {
            Point.CheckInMethod.PHOTO in methods || Point.CheckInMethod.SIGNATURE in methods ->
                host.onPointSubmitted(orderId, pointId, point.address, location, null)
            Point.CheckInMethod.CODE in methods && clientCode.isNotEmpty() -> host.onCodeSubmitted(clientCode, location, null)
            Point.CheckInMethod.CODE in methods -> host.checkInCode(pointId, location, null)
            else -> host.onArrivalConfirmed(order, point, location, null)
        }
    }

    companion object {
        private const val ARG_ORDER_ID = "order_id"
        private const val ARG_POINT_ID = "point_id"
        private const val ARG_LOCATION = "location"

        fun newInstance(parameters: CheckInParameters): CheckInFlowFragment = CheckInFlowFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ORDER_ID, parameters.orderId)
                putString(ARG_POINT_ID, parameters.pointId)
                putParcelable(ARG_LOCATION, parameters.location)
            }
        }
    }
}
