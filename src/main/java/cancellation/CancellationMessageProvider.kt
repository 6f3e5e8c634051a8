package cancellation

import com.zenberel.delivery.model.cancellation.local.CancellationMessage
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Passes the cancellations of orders that pushes report to the screens that are open.
 */
@Singleton
class CancellationMessageProvider @Inject constructor() {

    private val messages = PublishSubject.create<CancellationMessage>()

    fun add(message: CancellationMessage) {
        messages.onNext(message)
    }

    fun observeMessages(): Observable<CancellationMessage> = messages
}
