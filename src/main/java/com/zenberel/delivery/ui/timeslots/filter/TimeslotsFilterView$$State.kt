/*
 * Moxy view state of the time slot filter screen: every view call becomes a command, which execute
 * records under its strategy and then applies to each attached view. Every call except moveToArea
 * uses AddToEndSingleStrategy, so a view that attaches later gets the newest route, time range,
 * title, interval, key points and filters. moveToArea uses OneExecutionStateStrategy and reaches a
 * view only once.
 */
package com.zenberel.delivery.ui.timeslots.filter

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.joda.time.LocalTime
import ru.mibetec.base.model.location.LocationArea
import ru.mibetec.model.geokeypoint.local.GeoKeyPoint
import timeslotfilters.TagFilter

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `TimeslotsFilterView$$State` : MvpViewState<TimeslotsFilterView>(), TimeslotsFilterView {

    override fun showRoute(points: List<GeoKeyPoint>) {
        execute(ShowRouteCommand(points))
    }

    private class ShowRouteCommand(val points: List<GeoKeyPoint>) :
        ViewCommand<TimeslotsFilterView>("showRoute", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotsFilterView) = view.showRoute(points)
    }

    override fun showTimeRange(since: LocalTime, until: LocalTime) {
        execute(ShowTimeRangeCommand(since, until))
    }

    /**
     * Replayed to each view that attaches, so a recreated view gets the last range sent by confirm
     * again.
     */
    private class ShowTimeRangeCommand(val since: LocalTime, val until: LocalTime) :
        ViewCommand<TimeslotsFilterView>("showTimeRange", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotsFilterView) = view.showTimeRange(since, until)
    }

    override fun showTitle(title: String) {
        execute(ShowTitleCommand(title))
    }

    private class ShowTitleCommand(val title: String) :
        ViewCommand<TimeslotsFilterView>("showTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotsFilterView) = view.showTitle(title)
    }

    override fun moveToArea(area: LocationArea) {
        execute(MoveToAreaCommand(area))
    }

    /**
     * One-shot: a view that attaches later does not get this move again.
     */
    private class MoveToAreaCommand(val area: LocationArea) :
        ViewCommand<TimeslotsFilterView>("moveToArea", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimeslotsFilterView) = view.moveToArea(area)
    }

    override fun showInterval(interval: String) {
        execute(ShowIntervalCommand(interval))
    }

    private class ShowIntervalCommand(val interval: String) :
        ViewCommand<TimeslotsFilterView>("showInterval", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotsFilterView) = view.showInterval(interval)
    }

    override fun showKeyPoints(points: List<GeoKeyPoint>) {
        execute(ShowKeyPointsCommand(points))
    }

    private class ShowKeyPointsCommand(val points: List<GeoKeyPoint>) :
        ViewCommand<TimeslotsFilterView>("showKeyPoints", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotsFilterView) = view.showKeyPoints(points)
    }

    override fun showFilters(filters: List<TagFilter>) {
        execute(ShowFiltersCommand(filters))
    }

    private class ShowFiltersCommand(val filters: List<TagFilter>) :
        ViewCommand<TimeslotsFilterView>("showFilters", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotsFilterView) = view.showFilters(filters)
    }

    private fun execute(command: ViewCommand<TimeslotsFilterView>) {
        // The queue is updated even with no view attached, so the call waits for the next view.
        viewCommands.beforeApply(command)
        // With no view, afterApply is skipped, so even a one-shot command stays queued and is
        // delivered once on attach.
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        // Drops one-shot commands now that they have been applied; screen states stay queued for
        // later views.
        viewCommands.afterApply(command)
    }
}
