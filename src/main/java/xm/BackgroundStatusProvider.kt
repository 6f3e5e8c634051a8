/*
 * Turns activity start and stop callbacks into a foreground/background status stream. A count of
 * started activities drives a BehaviorSubject, which emits only when the count moves from 0 to 1
 * or from 1 to 0. observe and observeBackgroundStatus return the same deduplicated stream, and the
 * two is-methods read the subject's current value.
 */
package xm

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.mibetec.base.model.background.BackgroundStatus

/**
 * Tells whether the app is in the foreground: it is while at least one of its activities is
 * started.
 */
class BackgroundStatusProvider(application: Application) {

    /**
     * If one activity starts before another stops, the count goes 1, 2, 1 and never reaches 0, so
     * that switch emits nothing.
     */
    private var startedActivities = 0

    /**
     * Seeded with BACKGROUND, so a subscriber gets a value even before any activity has started.
     */
    private val status = BehaviorSubject.createDefault(BackgroundStatus.BACKGROUND)

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
                if (startedActivities == 1) status.onNext(BackgroundStatus.FOREGROUND)
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
                if (startedActivities == 0) status.onNext(BackgroundStatus.BACKGROUND)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    fun observe(): Observable<BackgroundStatus> = status.distinctUntilChanged()

    fun observeBackgroundStatus(): Observable<BackgroundStatus> = observe()

    fun isInForeground(): Boolean = status.value == BackgroundStatus.FOREGROUND

    fun isAppInBackground(): Boolean = !isInForeground()
}
