/*
 * Builds the chat backend the app uses. Three providers each construct one kind of session.Chat.
 * provideChat hands all three, as javax.inject.Provider values, to kq.ChatSelector together with
 * the country and app-config sources. Two backends are created reflectively by class name, so
 * their constructor signatures are checked only at run time, not by the compiler.
 */
package com.zenberel.delivery.di

import android.app.Application
import android.content.Context
import android.content.Intent
import com.zenberel.delivery.ui.main.MainActivity
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.model.token.TokenProvider

class ChatModule {
    /**
     * This is a getter, not a stored lambda: each access yields a new function that builds the
     * MainActivity intent for the given context.
     */
    private val mainActivityIntentFactory: (Context) -> Intent
        get() = { MainActivity.createIntent(it) }

    fun provideIntercomChat(
        application: Application,
        countryProvider: CountryProvider,
        builder: api.ApiClientBuilder,
        pushTokenProvider: TokenProvider,
        courierProvider: ru.mibetec.model.courier.CourierProvider
    ): session.Chat {
        return ru.mibetec.ui.chat.intercom.IntercomChat(
            builder.createApi(lq.ChatApi::class, "ChatApi"),
            application,
            countryProvider,
            pushTokenProvider,
            courierProvider,
            mainActivityIntentFactory
        )
    }

    fun provideJivoChat(
        country: ru.mibetec.base.model.country.Country,
        appConfigProvider: ru.mibetec.model.appconfig.AppConfigProvider,
        courierProvider: ru.mibetec.model.courier.CourierProvider,
        apiBuilder: api.ApiClientBuilder,
        pushTokenProvider: TokenProvider
    ): session.Chat {
        // Instantiated by class name through its first public constructor.
        val cls = Class.forName("ru.mibetec.ui.chat.jivosite.JivoChat")
        val constructor = cls.constructors.first()
        // The six arguments must match that constructor's parameters in order and type; otherwise
        // newInstance throws IllegalArgumentException. A missing class makes forName throw
        // ClassNotFoundException first.
        return constructor.newInstance(
            country,
            appConfigProvider,
            courierProvider,
            apiBuilder,
            pushTokenProvider,
            mainActivityIntentFactory
        ) as session.Chat
    }

    fun provideKakaoTalkChat(appConfigProvider: ru.mibetec.model.appconfig.AppConfigProvider): session.Chat {
        val cls = Class.forName("ru.mibetec.ui.chat.kakao_talk.KakaoTalkChat")
        val constructor = cls.constructors.first()
        // Same reflective pattern with a single argument, so the target constructor must take
        // exactly one parameter.
        return constructor.newInstance(appConfigProvider) as session.Chat
    }

    fun provideChat(
        appConfigProvider: ru.mibetec.model.appconfig.AppConfigProvider,
        countryProvider: CountryProvider,
        intercomProvider: javax.inject.Provider<session.Chat>,
        jivoProvider: javax.inject.Provider<session.Chat>,
        kakaoTalkProvider: javax.inject.Provider<session.Chat>
    ): session.Chat {
        // Providers rather than built instances are passed, so no backend has to be constructed
        // just to create the selector.
        return kq.ChatSelector(
            countryProvider,
            appConfigProvider,
            intercomProvider,
            jivoProvider,
            kakaoTalkProvider
        )
    }
}
