/*
 * Turns courier updates into a surge percent, caches the latest value and reports to analytics
 * when the indicator appears or disappears. Writing percent in observeSurgeIndicatorValue runs the
 * delegate's afterChange, so events fire only while that stream is subscribed.
 */
package ru.mibetec.model.surgepricing.local

import io.reactivex.Observable
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.SurgeIndicatorHiddenEvent
import ru.mibetec.model.analytics.SurgeIndicatorShownEvent
import ru.mibetec.model.courier.CourierProvider

class SurgePricingIndicatorProvider(
  private val provider: CourierProvider
) {

  private var percent by SurgePercentProperty(0)

  fun currentSurgeIndicatorValue(): Int {
    return percent
  }

  fun observeSurgeIndicatorValue(): Observable<Int> {
    return provider.courierUpdates()
      .map {
        // An update without a value counts as 0, so updates giving 15 and then nothing emit 15,
        // then 0, and report the hidden event on the second.
        percent = it.value?.surgePricingPercent ?: 0
        percent
      }
  }


  // Reports to analytics when the surge indicator appears or disappears.
  private class SurgePercentProperty(defaultValue: Int) : ObservableProperty<Int>(defaultValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
      // Only crossings of zero are reported: 0 to 10 reports shown, 10 to 20 reports nothing, and
      // 20 to 0 reports hidden.
      if (oldValue <= 0 && newValue > 0) {
        Analytics.trackEvent(SurgeIndicatorShownEvent.INSTANCE)
      }
      if (newValue <= 0 && oldValue > 0) {
        Analytics.trackEvent(SurgeIndicatorHiddenEvent.INSTANCE)
      }
    }
  }

}
