package com.zenberel.delivery.model.contract.manualassign

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.POST

interface ManualAssignApi {

    /**
     * Tells the server that the courier is at the start point of the active contract.
     */
    @POST("set-arrived-at-start-point")
    fun setArrivedAtStartPoint(): Single<SetArrivedAtStartPointResponse>
}

class SetArrivedAtStartPointResponse(
    @SerializedName("status") val status: String?
)
