/*
 * A BehaviorSubject holds the list, and update fills it from the API on the io scheduler, sorted
 * newest first; a failed load is only logged, so the old list stays.
 */
package com.zenberel.delivery.model.messages.notifications

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.mibetec.base.logging.Log

/**
 * The courier's notifications, newest first, as last loaded from the server.
 */
class NotificationsList(private val api: NotificationsApi) {

    /**
     * Starting empty gives observers a value at once and keeps notifications from seeing null.
     */
    private val subject = BehaviorSubject.createDefault<List<Notification>>(emptyList())

    private var updateDisposable: Disposable? = null

    val notifications: List<Notification> get() = subject.value.orEmpty()

    fun observe(): Observable<List<Notification>> = subject.hide()

    /**
     * Reloads the list; an update already running is not started again.
     */
    @Synchronized
    fun update() {
        // A finished or failed load leaves the disposable disposed, so the next call loads again;
        // only a running load makes this call return early.
        if (updateDisposable?.isDisposed == false) return
        updateDisposable = api.queryNotifications()
            .subscribeOn(Schedulers.io())
            .map { response -> response.notifications.orEmpty().sortedByDescending { it.createdAt } }
            .subscribe(
                { subject.onNext(it) },
                { Log.error("NotificationsList", "Cannot load notifications", it) }
            )
    }
}
