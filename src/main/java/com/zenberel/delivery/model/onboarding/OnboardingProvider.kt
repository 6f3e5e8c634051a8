package com.zenberel.delivery.model.onboarding

import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import io.reactivex.Maybe
import java.util.concurrent.ConcurrentHashMap

/**
 * Gives the onboarding the server has for a place in the app, if any. Answers are kept per
 * location; [force] asks the server again.
 */
class OnboardingProvider(private val api: OnboardingApi) {

    private val cache = ConcurrentHashMap<OnboardingDisplayLocation, Onboarding>()

    fun getOnboarding(location: OnboardingDisplayLocation, force: Boolean): Maybe<Onboarding> {
        val cached = cache[location]
        if (cached != null && !force) return Maybe.just(cached)
        return api.queryOnboarding(location.name, location.params)
            .flatMapMaybe { response ->
                response.onboarding?.let { Maybe.just(it) } ?: Maybe.empty()
            }
            .doOnSuccess { cache[location] = it }
    }

    fun requestOnboarding(location: OnboardingDisplayLocation, force: Boolean): Maybe<Onboarding> =
        getOnboarding(location, force)
}
