package kq

import android.content.Context
import javax.inject.Provider
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.appconfig.client.local.ChatType
import session.Chat

/**
 * The support chat that the app config and the country pick, read again on every call: Intercom
 * when the config names it, else the country's own chat (JivoSite in Russia, KakaoTalk in
 * Korea), else Intercom.
 */
class ChatSelector(
    private val countryProvider: CountryProvider,
    private val appConfigProvider: AppConfigProvider,
    private val intercomProvider: Provider<Chat>,
    private val jivoProvider: Provider<Chat>,
    private val kakaoTalkProvider: Provider<Chat>
) : Chat {

    private fun selected(): Chat = when {
        appConfigProvider.clientConfig.supportChatType == ChatType.INTERCOM -> intercomProvider.get()
        countryProvider.currentCountry == Country.RU -> jivoProvider.get()
        countryProvider.currentCountry == Country.KR -> kakaoTalkProvider.get()
        else -> intercomProvider.get()
    }

    override fun initialize() = selected().initialize()

    override fun refresh() = selected().refresh()

    override fun startChat(context: Context) = selected().startChat(context)

    override fun startChat(context: Context, initialMessage: String) = selected().startChat(context, initialMessage)
}
