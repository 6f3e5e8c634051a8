package com.zenberel.delivery.model.onboarding.local

/**
 * Where in the app an onboarding is shown; [name] and [params] go to the server.
 */
sealed class OnboardingDisplayLocation(val name: String) {

    abstract val params: Map<String, String>

    /** After a contract of [contractType] was taken. */
    data class AfterContract(val contractType: String?, val timeslotId: String?) : OnboardingDisplayLocation("after_contract") {
        override val params: Map<String, String>
            get() = listOfNotNull(
                contractType?.let { "contract_type" to it },
                timeslotId?.let { "time_slot_id" to it }
            ).toMap()
    }

    /** Before paying an order by tap-to-go. */
    data class TapToGoPaymentInstruction(val orderId: String) : OnboardingDisplayLocation("tap_to_go_payment_instruction") {
        override val params: Map<String, String> get() = mapOf("order_id" to orderId)
    }
}
