package com.zenberel.delivery.model.contract.manualassign

import io.reactivex.Single
import results.SetArrivedAtStartPointResult

/**
 * Confirms the courier's arrival at the start point of a contract whose orders are assigned by
 * hand; the answer says whether the arrival is confirmed, still being checked, or not shown.
 */
class ManualAssignProvider(private val api: ManualAssignApi) {

    fun setArrivedAtStartPoint(): Single<SetArrivedAtStartPointResult> =
        api.setArrivedAtStartPoint().map { response ->
            when (response.status?.lowercase()) {
                "confirmed" -> SetArrivedAtStartPointResult.Confirmed
                "moving" -> SetArrivedAtStartPointResult.Moving
                "waiting" -> SetArrivedAtStartPointResult.Waiting
                "hidden" -> SetArrivedAtStartPointResult.Hidden
                else -> SetArrivedAtStartPointResult.Failed
            }
        }
}
