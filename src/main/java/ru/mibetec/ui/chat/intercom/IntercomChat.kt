package ru.mibetec.ui.chat.intercom

import android.app.Application
import android.content.Context
import android.content.Intent
import io.intercom.android.sdk.Intercom
import lq.ChatApi
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.token.TokenProvider
import session.Chat

/**
 * The support chat through Intercom's messenger, signed in as the current courier.
 */
class IntercomChat(
    chatApi: ChatApi,
    private val application: Application,
    countryProvider: CountryProvider,
    pushTokenProvider: TokenProvider,
    private val courierProvider: CourierProvider,
    mainActivityIntentFactory: (Context) -> Intent
) : Chat {

    override fun initialize() {
        Intercom.initialize(application)
        refresh()
    }

    /**
     * Before a courier is loaded nobody is signed in, and the messenger talks to a visitor.
     */
    override fun refresh() {
        val courier = courierProvider.courier ?: return
        Intercom.client().loginIdentifiedUser(courier.id.toString())
    }

    override fun startChat(context: Context) {
        Intercom.client().displayMessenger()
    }

    override fun startChat(context: Context, initialMessage: String) {
        Intercom.client().displayMessageComposer(initialMessage)
    }
}
