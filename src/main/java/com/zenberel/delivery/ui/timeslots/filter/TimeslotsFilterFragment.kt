/*
 * Runs the timeslot filter screen: a map with key point markers and a route, a bottom panel for
 * choosing a time range, and a list of tag filter checkboxes. Every click, checkbox change, time
 * range pick and map camera stop is passed to TimeslotsFilterPresenter, which answers through the
 * TimeslotsFilterView methods that redraw the map, title, interval, panel and filters. When the
 * camera stops, the visible map is turned into a LocationArea using the hole view's rectangle. The
 * day comes from the fragment arguments, so the fragment should be built through newInstance.
 */
package com.zenberel.delivery.ui.timeslots.filter

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng
import com.zenberel.delivery.R
import com.zenberel.delivery.databinding.FilterCheckboxBinding
import com.zenberel.delivery.databinding.TimeslotsFilterFragmentBinding
import com.zenberel.delivery.model.timeslots.local.Tag
import com.zenberel.utils.GoogleMapsUtils
import javax.inject.Inject
import moxy.ktx.MoxyKtxDelegate
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.model.location.LocationArea
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.GeoUtils
import ru.mibetec.base.utils.dp
import ru.mibetec.base.utils.getDrawable
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.base.utils.withArgs
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.MapMarker
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.map.base.lazyMapWrapper
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TimeSlotsFiltersClosedEvent
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.TimeslotsFilterScreen
import ru.mibetec.model.geokeypoint.local.GeoKeyPoint
import ru.mibetec.model.region.RegionProvider
import timeslotfilters.TagFilter

class TimeslotsFilterFragment : BaseMoxyFragment<TimeslotsFilterPresenter>(), TimeslotsFilterView {

    /**
     * Moxy keeps presenters under a tag, so this fixed class-name tag lets a recreated fragment
     * get back the same presenter instead of building a new one.
     */
    override val presenter: TimeslotsFilterPresenter by MoxyKtxDelegate(
            mvpDelegate,
            TimeslotsFilterPresenter::class.java.name + ".presenter"
    ) { presenterProvider.get() }

    private val binding: TimeslotsFilterFragmentBinding by viewBinding(TimeslotsFilterFragmentBinding::inflate)

    private val mapWrapperFragment: BaseMapWrapperFragment by lazyMapWrapper(this, R.id.map_wrapper_container)

    @Inject
    lateinit var regionProviderContract: RegionProvider

    @Inject
    lateinit var dateTimeFormatter: DateTimeFormatter

    /**
     * Throws if the fragment has no arguments, and the cast fails if EXTRA_DAY does not hold a
     * LocalDate, which newInstance guarantees.
     */
    val day: LocalDate
        get() = requireArguments().getSerializable(EXTRA_DAY) as LocalDate

    /**
     * The marker drawable is drawn once, at its intrinsic size, into an ARGB_8888 bitmap that
     * every key point marker shares. The anchor (.5, .5) centres the image on the coordinate.
     * requireContext means the first use must happen while the fragment is attached.
     */
    private val markerImage: MarkerImage by lazy {
        val ctx = requireContext()
        val drawable = getDrawable(ctx, R.drawable.ic_key_point_marker)!!
        val bmp = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // A drawable draws into its bounds, which default to empty, so without this call the
        // bitmap would stay blank.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        MarkerImage(bmp, PointF(.5f, .5f))
    }

    private val layoutChangeListener = View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
    }

    /**
     * One listener serves all filter checkboxes; it tells them apart by the Tag each box carries
     * in its view tag.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { button, checked ->
        onFilterChecked(button, checked)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.backBtn.setOnClickListener(::onBackClicked)
        binding.applyBtn.setOnClickListener(::onApplyClicked)
        binding.clearBtn.setOnClickListener(::onResetClicked)
        binding.title.setOnClickListener(::onConfirmClicked)
        binding.zoomInBtn.setOnClickListener(::onZoomInClicked)
        binding.zoomOutBtn.setOnClickListener(::onZoomOutClicked)
        // The background works as a scrim. It is hidden while the panel is collapsed, shown in
        // every other panel position, and a tap on it collapses the panel.
        binding.background.setVisibleOrInvisible(false)
        binding.background.setOnClickListener(::onBackgroundClicked)
        binding.bottomPanel.setFormatter(dateTimeFormatter::formatTime)
        binding.bottomPanel.setOnDateSelected { since, until -> presenter.onTimeRangeSelected(since, until) }
        binding.bottomPanel.setOnPositionChangedCallback { position ->
            binding.background.setVisibleOrInvisible(position != BottomPanel.Position.COLLAPSED)
        }
        // The panel starts collapsed, which matches the background being invisible at this point.
        binding.bottomPanel.collapse(false)
        binding.showAllBtn.setOnClickListener(::onShowAllClicked)
        // The reported area is centred on the camera target. Its radius is the distance from that
        // target to the map point under the middle of the hole rectangle's left edge. If the
        // camera bearing is null, the bearing is taken as 0.
        mapWrapperFragment.setOnCameraIdleListener { target ->
            val rect = binding.holeView.holeRect
            val screenLocation = mapWrapperFragment.screenToGeo(rect.left, rect.centerY())
            val target1 = GoogleMapsUtils.toLocation(target)
            val target2 = LocationArea(
                    target1,
                    GeoUtils.distanceBetween(target1.latitude, target1.longitude, screenLocation.latitude, screenLocation.longitude),
                    mapWrapperFragment.cameraBearing ?: 0f
            )
            presenter.onMapIdle(target2) }
        view.addOnLayoutChangeListener(layoutChangeListener)

        // Only on first creation does the camera jump to the current region at zoom 10, so a
        // restored map keeps its camera position.
        if (savedInstanceState == null) {
            val region = regionProviderContract.currentRegion()
            mapWrapperFragment.animateToLocation(region.latitude, region.longitude, 10f, true)
        }
    }

    /**
     * Each key point is copied into a LatLng; with an empty list drawMarkers is not called at all.
     */
    override fun showRoute(points: List<GeoKeyPoint>) {
        val markers = ArrayList<LatLng>(points.size)
        points.forEach { point -> markers.add(LatLng(point.point.lat, point.point.lon)) }
        if (markers.isNotEmpty()) {
            mapWrapperFragment.drawMarkers(markers, dp(112), true)
        }
    }

    /**
     * The panel is expanded right after the range is selected, so the user sees the range the
     * presenter chose.
     */
    override fun showTimeRange(since: LocalTime, until: LocalTime) {
        binding.bottomPanel.selectTimeRange(since, until)
        binding.bottomPanel.expand(true)
    }

    override fun showTitle(title: String) {
        binding.title.text = title
    }

    /**
     * While the panel is open, back only collapses it and returns true to consume the press. Only
     * from the collapsed state is the close event logged and the base handling used.
     */
    override fun onBackPressed(): Boolean {
        if (binding.bottomPanel.position == BottomPanel.Position.COLLAPSED) {
            Analytics.trackEvent(TimeSlotsFiltersClosedEvent.INSTANCE)
            return super.onBackPressed()
        }
        binding.bottomPanel.collapse(true)
        return true
    }

    override val screen: Screen = TimeslotsFilterScreen

    override fun moveToArea(area: LocationArea) {
        mapWrapperFragment.animateToLocation(area.location.latitude, area.location.longitude, area.zoom, true)
    }

    override fun showInterval(interval: String) {
        binding.interval.text = interval
    }

    /**
     * Overlays are cleared first, so each call replaces the earlier markers rather than adding to
     * them.
     */
    override fun showKeyPoints(points: List<GeoKeyPoint>) {
        mapWrapperFragment.hideAllOverlays()
        points.forEach { point ->
            mapWrapperFragment.addMarker(MapMarker(markerImage, point.point.lat, point.point.lon))
        }
    }

    /**
     * All checkboxes are rebuilt on every call, and the container is hidden when the list is
     * empty.
     */
    override fun showFilters(filters: List<TagFilter>) {
        binding.checkBoxFilterLayout.removeAllViews()
        val filtersToBind = filters.map { filter -> createFilterCheckBox(filter) }
        filtersToBind.forEach { filter -> binding.checkBoxFilterLayout.addView(filter) }
        binding.checkBoxFilterLayout.setVisible(filters.isNotEmpty())
    }

    /**
     * The listener is set after isChecked, so setting the starting state does not send a selection
     * to the presenter. Color.parseColor throws IllegalArgumentException for a colour string it
     * cannot read.
     */
    private fun createFilterCheckBox(filter: TagFilter): CheckBox {
        val filterCheckboxBinding = FilterCheckboxBinding.inflate(layoutInflater, binding.checkBoxFilterLayout, false)
        val filterCheckboxView = filterCheckboxBinding.cbFilter.apply {
            isChecked = filter.isChecked
            backgroundTintList = ColorStateList.valueOf(Color.parseColor(filter.color))
            tag = filter.tag
            text = filter.title
            setOnCheckedChangeListener(checkedChangeListener)
        }
        return filterCheckboxView
    }

    private fun onLayoutChanged(view: View, left: Int, top: Int, right: Int, bottom: Int,oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Nothing to do on layout changes.
    }

    private fun onBackClicked(view: View) {
        Analytics.trackEvent(TimeSlotsFiltersClosedEvent.INSTANCE)
        requireActivity().onBackPressed()
    }

    private fun onShowAllClicked(view: View) {
        presenter.showAllAddresses()
    }

    private fun onBackgroundClicked(view: View) {
        binding.bottomPanel.collapse(true)
    }

    /**
     * Zoom clicks are ignored until the map is ready; otherwise the camera stays centred and moves
     * one level, for example from zoom 10 to 9.
     */
    private fun onZoomOutClicked(view: View) {
        if (mapWrapperFragment.isMapReady) {
            val center = mapWrapperFragment.cameraCenter
            mapWrapperFragment.animateToLocation(center.latitude, center.longitude, mapWrapperFragment.currentZoom() - 1, true)
        }
    }

    private fun onZoomInClicked(view: View) {
        if (mapWrapperFragment.isMapReady) {
            val center = mapWrapperFragment.cameraCenter
            mapWrapperFragment.animateToLocation(center.latitude, center.longitude, mapWrapperFragment.currentZoom() + 1, true)
        }
    }

    private fun onConfirmClicked(view: View) {
        presenter.confirm()
    }

    /**
     * After the presenter resets the filters, the panel is collapsed, which also hides the
     * background through the position callback.
     */
    private fun onResetClicked(view: View) {
        presenter.reset()
        binding.bottomPanel.collapse(true)
    }

    private fun onApplyClicked(view: View) {
        presenter.applyAndClose()
    }

    private fun onFilterChecked(button: CompoundButton, checked: Boolean) {
        // The cast relies on createFilterCheckBox having stored the filter's Tag on the box.
        val filterView = button.tag as Tag
        presenter.onFilterSelected(filterView, checked)
    }

    companion object {
        private const val EXTRA_DAY = "args.day"

        /**
         * The day is stored under EXTRA_DAY, the same key the day getter reads back; Joda
         * LocalDate is Serializable, so it fits in the arguments.
         */
        fun newInstance(day: LocalDate): TimeslotsFilterFragment {
            return TimeslotsFilterFragment().withArgs(EXTRA_DAY, day)
        }
    }
}
