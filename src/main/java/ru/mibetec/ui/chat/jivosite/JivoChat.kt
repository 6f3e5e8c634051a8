package ru.mibetec.ui.chat.jivosite

import android.content.Context
import android.content.Intent
import api.ApiClientBuilder
import com.jivosite.sdk.Jivo
import com.jivosite.sdk.support.builders.ContactInfo
import com.jivosite.sdk.ui.chat.JivoChatActivity
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.token.TokenProvider
import session.Chat

/**
 * The support chat through JivoSite, the Russian couriers' chat: the chat knows the courier by
 * name and phone and gets the device's push token.
 */
class JivoChat(
    country: Country,
    appConfigProvider: AppConfigProvider,
    private val courierProvider: CourierProvider,
    apiBuilder: ApiClientBuilder,
    private val pushTokenProvider: TokenProvider,
    mainActivityIntentFactory: (Context) -> Intent
) : Chat {

    /** Each new push token is handed to the chat. */
    override fun initialize() {
        pushTokenProvider.tokenUpdates().subscribe({ Jivo.updatePushToken(it.value) }, { })
    }

    /** Before a courier is loaded the chat has no contact to show. */
    override fun refresh() {
        val courier = courierProvider.courier ?: return
        Jivo.setContactInfo(ContactInfo(courier.fullName(), courier.email, courier.phone, null))
    }

    override fun startChat(context: Context) {
        Jivo.init(context.applicationContext)
        refresh()
        context.startActivity(Intent(context, JivoChatActivity::class.java))
    }

    /** JivoSite's chat takes no typed-in message: the chat opens empty. */
    override fun startChat(context: Context, initialMessage: String) = startChat(context)
}
