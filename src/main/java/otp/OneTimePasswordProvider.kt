package otp

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the last one-time code event until it is used; a new subscriber gets it at once.
 */
@Singleton
class OneTimePasswordProvider @Inject constructor() {

    private val events = BehaviorProcessor.create<Any>()

    fun observeEvents(): Flowable<Any> = events

    /**
     * Forgets the held code, so that it is applied once.
     */
    fun clear() {
        events.onNext(Cleared)
    }

    private object Cleared
}
