package ru.mibetec.ui.chat.kakao_talk

import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.mibetec.model.appconfig.AppConfigProvider
import session.Chat

/**
 * The support chat of the Korean couriers: the chat page of the support's KakaoTalk channel that
 * the app config names, opened in KakaoTalk (or the browser). KakaoTalk keeps no session of the
 * app, so there is nothing to prepare or reload.
 */
class KakaoTalkChat(private val appConfigProvider: AppConfigProvider) : Chat {

    override fun initialize() = Unit

    override fun refresh() = Unit

    override fun startChat(context: Context) {
        val url = appConfigProvider.get().kakaoTalkChannelUrl ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** A channel's chat page takes no typed-in message: the chat opens empty. */
    override fun startChat(context: Context, initialMessage: String) = startChat(context)
}
