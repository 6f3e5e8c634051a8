/*
 * Builds the repeat-booking presenter for a fragment, taking the booking from that fragment and
 * passing the other dependencies through unchanged, so the presenter works on whatever booking the
 * fragment holds at the moment this is called.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking

import navigation.Router
import com.zenberel.delivery.model.timeslots.TimeslotsProvider
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.resource.strings.StringResources

class TimeslotRepeatBookingPresenterFactory : BaseDiModule() {
    fun createPresenter(
        fragment: TimeslotRepeatBookingFragment,
        timeslotsProvider: TimeslotsProvider,
        dateTimeFormatter: DateTimeFormatter,
        strings: StringResources,
        screenFactory: RepeatBookingViewModel,
        router: Router
    ): TimeslotRepeatBookingPresenter {
        return TimeslotRepeatBookingPresenter(
            fragment.booking,
            timeslotsProvider,
            dateTimeFormatter,
            strings,
            screenFactory,
            router
        )
    }
}
