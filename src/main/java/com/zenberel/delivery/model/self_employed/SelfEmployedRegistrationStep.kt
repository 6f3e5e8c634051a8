/*
 * Lists the four self-employed registration steps in order. Each step carries the string resource
 * ids for its titles and its invitation popup. trackStepOpened sends the analytics event that
 * matches the step.
 */
package com.zenberel.delivery.model.self_employed

import com.zenberel.delivery.R
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.events.SelfEmployedStep1Event
import ru.mibetec.model.analytics.events.SelfEmployedStep2Event
import ru.mibetec.model.analytics.events.SelfEmployedStep3Event
import ru.mibetec.model.analytics.events.SelfEmployedStep4Event

/**
 * All four values are Android string resource ids from R.string, not text.
 */
enum class SelfEmployedRegistrationStep(
    val titleWhenIncomplete: Int,
    val titleWhenComplete: Int,
    val invitationTitle: Int,
    val invitationMessage: Int
) {
    TAX_APP_REGISTRATION(
        titleWhenIncomplete = R.string.self_employed_registration_step_1_incomplete_title,
        titleWhenComplete = R.string.self_employed_registration_step_1_complete_title,
        invitationTitle = R.string.self_employed_registration_step_1_invitation_title,
        invitationMessage = R.string.self_employed_registration_step_1_invitation_message,
    ),
    DOCUMENTS_CHECK(
        titleWhenIncomplete = R.string.self_employed_registration_step_2_incomplete_title,
        titleWhenComplete = R.string.self_employed_registration_step_2_complete_title,
        invitationTitle = R.string.self_employed_registration_step_2_invitation_title,
        invitationMessage = R.string.self_employed_registration_step_2_invitation_message,
    ),
    GOVERNMENT_SUBSIDIES(
        titleWhenIncomplete = R.string.self_employed_registration_step_3_incomplete_title,
        titleWhenComplete = R.string.self_employed_registration_step_3_complete_title,
        invitationTitle = R.string.self_employed_registration_step_3_invitation_title,
        invitationMessage = R.string.self_employed_registration_step_3_invitation_message,
    ),
    TAX_APP_PERMISSIONS(
        titleWhenIncomplete = R.string.self_employed_registration_step_4_incomplete_title,
        titleWhenComplete = 0,
        invitationTitle = R.string.self_employed_registration_step_4_invitation_title,
        invitationMessage = R.string.self_employed_registration_step_4_invitation_message,
    )
    /**
     * The semicolon ends the constant list so the enum body can declare a function.
     */
    ;

    /**
     * isPopupShown is passed unchanged into the step's event.
     */
    fun trackStepOpened(isPopupShown: Boolean) {
        // The when has no else branch, so adding a new constant fails to compile until it is
        // mapped to an event.
        val event: Event = when (this) {
            TAX_APP_REGISTRATION -> SelfEmployedStep1Event(isPopupShown)
            DOCUMENTS_CHECK -> SelfEmployedStep2Event(isPopupShown)
            GOVERNMENT_SUBSIDIES -> SelfEmployedStep3Event(isPopupShown)
            TAX_APP_PERMISSIONS -> SelfEmployedStep4Event(isPopupShown)
        }
        Analytics.trackEvent(event)
    }
}
