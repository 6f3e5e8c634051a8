/*
 * Hosts a Google Map inside a SupportMapFragment placed in a plain FrameLayout. Every call that
 * needs the map goes through withMap: it runs at once when the map exists, and otherwise it is
 * queued in pendingActions and replayed in call order by onMapReady. Each marker, circle, polyline
 * and polygon the fragment adds is kept in its own collection, so later clear and remove calls can
 * take exactly those objects off the map. onDestroyView drops the map and all of these references,
 * so calls made after it queue up again until the next onMapReady.
 */
package com.zenberel.delivery.ui.maps

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.zenberel.delivery.R
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.BaseMarker
import ru.mibetec.map.base.BasePolygon
import ru.mibetec.map.base.CameraRequest
import ru.mibetec.map.base.MapEvent
import ru.mibetec.map.base.MapMarker
import ru.mibetec.map.base.ZoomLevel
import ru.mibetec.model.shared.MapPoint

/**
 * The map wrapper on Google Maps: a [SupportMapFragment] inside, and every call made before the
 * map is ready is kept and replayed once it is.
 */
class MapWrapperFragment : BaseMapWrapperFragment() {

    /**
     * Null until onMapReady and again after onDestroyView; isMapReady and withMap both test it.
     */
    private var map: GoogleMap? = null
    /**
     * Queued in call order; onMapReady runs each action once and then drops it.
     */
    private val pendingActions = mutableListOf<(GoogleMap) -> Unit>()
    /**
     * Captured on the first camera position in onMapReady; resetCamera animates back to it.
     */
    private var initialCamera: CameraPosition? = null

    /**
     * Maps each Google marker to the BaseMarker it was drawn from, so the click listener can
     * report the BaseMarker and zoomToFitMarkers can read the positions.
     */
    private val markers = mutableMapOf<Marker, BaseMarker>()
    /**
     * Markers from drawMarkers only; they are also keys of markers, so clearClusters removes them
     * from both.
     */
    private val clusterMarkers = mutableListOf<Marker>()
    /**
     * Markers from drawPointMarkers; they are not in markers, so clicking one reports nothing.
     */
    private val pointMarkers = mutableListOf<Marker>()
    private val circles = mutableListOf<Circle>()
    private val polylines = mutableListOf<Polyline>()
    /**
     * Keyed by the BasePolygon value, so adding the same polygon again replaces its shape instead
     * of drawing a second one.
     */
    private val polygons = mutableMapOf<BasePolygon, Polygon>()
    private var userMarker: Marker? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.mapWrapperContainer }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation, the child fragment manager already holds the map fragment, so it is
        // reused; otherwise a new one is added with commitNow, so it is attached before
        // getMapAsync is called.
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapWrapperContainer) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also {
                childFragmentManager.beginTransaction().replace(R.id.mapWrapperContainer, it).commitNow()
            }
        mapFragment.getMapAsync(::onMapReady)
    }

    override fun onDestroyView() {
        map = null
        markers.clear()
        clusterMarkers.clear()
        pointMarkers.clear()
        circles.clear()
        polylines.clear()
        polygons.clear()
        userMarker = null
        super.onDestroyView()
    }

    private fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        initialCamera = googleMap.cameraPosition
        googleMap.setOnMapClickListener { onMapClickedListener(it) }
        googleMap.setOnMarkerClickListener { marker ->
            markers[marker]?.let { onMarkerClickedListener(it) }
            // Returning true consumes the click, so Google Maps skips its default marker
            // behaviour, including for markers that are not in markers.
            true
        }
        // Both listeners call the base class's listener properties at event time, so a listener
        // replaced later, as setOnMapMovedListener does, still takes effect.
        googleMap.setOnCameraMoveListener { onCameraMovedListener(googleMap.cameraPosition.target) }
        googleMap.setOnCameraIdleListener { onCameraIdleListener(googleMap.cameraPosition.target) }
        // Takes a snapshot and clears the queue before running it, so each queued action runs
        // exactly once, in the order it was queued.
        pendingActions.toList().also { pendingActions.clear() }.forEach { it(googleMap) }
    }

    private fun withMap(action: (GoogleMap) -> Unit) {
        val googleMap = map
        if (googleMap != null) action(googleMap) else pendingActions.add(action)
    }

    /**
     * Throws IllegalStateException before the map is ready; cameraCenter, screenToGeo,
     * currentZoom, visibleBounds and getMapCenter use it, so callers must check isMapReady first.
     */
    private fun requireMap(): GoogleMap = checkNotNull(map) { "The map is not ready" }

    override val cameraCenter: LatLng
        get() = requireMap().cameraPosition.target

    override val cameraBearing: Float?
        get() = map?.cameraPosition?.bearing

    /**
     * With no map, the zoom counts as 0 and gives FAR_AWAY. For example, zoom 13.9 gives FAR_AWAY
     * and zoom 14 gives CLOSE.
     */
    override val zoomLevel: ZoomLevel
        get() = if ((map?.cameraPosition?.zoom ?: 0f) < CLOSE_ZOOM) ZoomLevel.FAR_AWAY else ZoomLevel.CLOSE

    override val isMapReady: Boolean
        get() = map != null

    override fun screenToGeo(x: Int, y: Int): GeoLocation =
        requireMap().projection.fromScreenLocation(Point(x, y)).let { GeoLocation(it.latitude, it.longitude) }

    override fun moveToLocation(lat: Double, lon: Double, animated: Boolean) = withMap {
        update(it, CameraUpdateFactory.newLatLng(LatLng(lat, lon)), animated)
    }

    override fun animateToLocation(lat: Double, lon: Double, zoom: Float, animated: Boolean) = withMap {
        update(it, CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), zoom), animated)
    }

    /**
     * Always moves the camera without animation; the request's zoom is converted to a Float.
     */
    override fun moveCamera(request: CameraRequest) = withMap {
        it.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(request.lat, request.lon), request.zoom.toFloat()))
    }

    /**
     * Only the left and top padding are set; the right and bottom padding are set to zero.
     */
    override fun setPadding(left: Int, top: Int) = withMap { it.setPadding(left, top, 0, 0) }

    /**
     * Converts the points to LatLng and draws them through showEvent, with the default width and
     * the base class's strokeColor, so the route is tracked in polylines.
     */
    override fun drawRoute(route: List<MapPoint>) = showEvent(
        MapEvent(route.map { LatLng(it.lat, it.lon) }, DEFAULT_ROUTE_WIDTH, strokeColor)
    )

    override fun showEvent(mapEvent: MapEvent) = withMap {
        polylines.add(
            it.addPolyline(PolylineOptions().addAll(mapEvent.route).width(mapEvent.width).color(mapEvent.color))
        )
    }

    override fun clearPolylines() = withMap {
        polylines.forEach(Polyline::remove)
        polylines.clear()
    }

    override fun currentZoom(): Float = requireMap().cameraPosition.zoom

    override fun visibleBounds(): LatLngBounds = requireMap().projection.visibleRegion.latLngBounds

    override fun resetCamera() = withMap { googleMap ->
        initialCamera?.let { googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(it)) }
    }

    /**
     * The fill and the outline get the same colour; Google Maps reads the radius in metres.
     */
    override fun addCircle(center: LatLng, radius: Double, color: Int) = withMap {
        circles.add(it.addCircle(CircleOptions().center(center).radius(radius).fillColor(color).strokeColor(color)))
    }

    override fun removeCircles() = withMap {
        circles.forEach(Circle::remove)
        circles.clear()
    }

    /**
     * Removes any shape already drawn for the same key before adding the new one.
     */
    override fun addPolygons(polygons: List<BasePolygon>) = withMap { googleMap ->
        polygons.forEach { polygon ->
            this.polygons.remove(polygon)?.remove()
            this.polygons[polygon] = googleMap.addPolygon(
                PolygonOptions()
                    .addAll(polygon.points)
                    .fillColor(polygon.fillColor)
                    .strokeColor(polygon.strokeColor)
                    .strokeWidth(polygon.strokeWidth)
            )
        }
    }

    /**
     * Polygons that were never added are ignored.
     */
    override fun removePolygons(polygons: List<BasePolygon>) = withMap {
        polygons.forEach { polygon -> this.polygons.remove(polygon)?.remove() }
    }

    override fun zoomToPoints(points: List<LatLng>, padding: Int, animated: Boolean) {
        // Returns before queuing anything, because LatLngBounds.Builder.build throws when no point
        // is included.
        if (points.isEmpty()) return
        withMap {
            // The bounds span every point. For example, (1,1) and (3,5) give a box from (1,1) to
            // (3,5), which is then fitted inside padding pixels.
            val bounds = LatLngBounds.builder().apply { points.forEach { point -> include(point) } }.build()
            update(it, CameraUpdateFactory.newLatLngBounds(bounds, padding), animated)
        }
    }

    /**
     * If Google Maps returns no marker, nothing is tracked.
     */
    override fun addMarker(marker: BaseMarker) = withMap { googleMap ->
        googleMap.addMarker(markerOptions(marker))?.let { markers[it] = marker }
    }

    override fun addMarkers(markers: List<MapMarker>) = markers.forEach(::addMarker)

    /**
     * isAboveMap only sets the z-index, 1 or 0, so these markers stack above or below other
     * markers.
     */
    override fun drawMarkers(points: List<MapMarker>, colorIndex: Int, isAboveMap: Boolean) = withMap { googleMap ->
        points.forEach { marker ->
            googleMap.addMarker(markerOptions(marker).zIndex(if (isAboveMap) 1f else 0f))?.let {
                markers[it] = marker
                clusterMarkers.add(it)
            }
        }
    }

    override fun drawPointMarkers(points: List<LatLng>, padding: Int, animated: Boolean) {
        withMap { googleMap ->
            points.forEach { point -> googleMap.addMarker(MarkerOptions().position(point))?.let { pointMarkers.add(it) } }
        }
        // Queued after the markers, so the camera fits the points once they are drawn.
        zoomToPoints(points, padding, animated)
    }

    /**
     * Also removes the markers from markers, so click lookups and zoomToFitMarkers no longer see
     * them.
     */
    override fun clearClusters() = withMap {
        clusterMarkers.forEach { marker ->
            markers.remove(marker)
            marker.remove()
        }
        clusterMarkers.clear()
    }

    /**
     * Removes every tracked marker, including cluster and point markers; the user marker is kept
     * in none of these collections, so it stays.
     */
    override fun clearMarkers() = withMap {
        markers.keys.forEach(Marker::remove)
        pointMarkers.forEach(Marker::remove)
        pointMarkers.clear()
        markers.clear()
        clusterMarkers.clear()
    }

    /**
     * Reads markers right away rather than through withMap; before the map is ready the list is
     * empty, so zoomToPoints returns at once.
     */
    override fun zoomToFitMarkers() = zoomToPoints(markers.values.map { LatLng(it.lat, it.lng) }, 0, true)

    override fun stopCameraAnimation() = withMap { it.stopAnimation() }

    /**
     * Removes every tracked overlay, polygons included; the user marker is left as it is.
     */
    override fun hideAllOverlays() {
        clearMarkers()
        removeCircles()
        clearPolylines()
        withMap {
            polygons.values.forEach(Polygon::remove)
            polygons.clear()
        }
    }

    override fun showUserMarker(location: UserMarkerLocation) = withMap { googleMap ->
        val marker = userMarker
        // The marker is created once; later calls move it, rotate it and make it visible again.
        // Being flat, it rotates with the map by the given bearing.
        if (marker == null) {
            userMarker = googleMap.addMarker(
                MarkerOptions()
                    .position(location.point)
                    .rotation(location.bearing)
                    .flat(true)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
            )
        } else {
            marker.position = location.point
            marker.rotation = location.bearing
            marker.isVisible = true
        }
    }

    /**
     * Only hides the marker, so the next showUserMarker reuses it.
     */
    override fun hideUserMarker() = withMap { userMarker?.isVisible = false }

    /** Calls [listener] each time the camera stops. */
    fun setOnMapMovedListener(listener: () -> Unit) {
        // Replaces the base class's idle listener and ignores the camera target it is given.
        onCameraIdleListener = { listener() }
    }

    /**
     * Throws before the map is ready, as cameraCenter does.
     */
    fun getMapCenter(): LatLng = cameraCenter

    /** Moves the camera to the courier, if a location is known. */
    fun centerMap() {
        // Does nothing while the base class's userLocation is null.
        userLocation?.let { moveToLocation(it.latitude, it.longitude, true) }
    }

    /** Replaces the markers on the map with [items]. */
    fun showMarkers(items: List<MapMarker>) {
        // clearMarkers also removes cluster and point markers, not just the markers from earlier
        // showMarkers calls.
        clearMarkers()
        addMarkers(items)
    }

    /** Replaces the lines on the map with [polylines]. */
    fun showPolylines(polylines: List<MapPolyline>) {
        clearPolylines()
        polylines.forEach(::showEvent)
    }

    /** Replaces the polygons on the map with [polygons]. */
    fun showPolygons(polygons: List<BasePolygon>) {
        // The clear is queued before addPolygons, so after the map is ready both steps still run
        // in this order.
        withMap {
            this.polygons.values.forEach(Polygon::remove)
            this.polygons.clear()
        }
        addPolygons(polygons)
    }

    /**
     * Position, icon and anchor all come from the marker and its image.
     */
    private fun markerOptions(marker: BaseMarker) = MarkerOptions()
        .position(LatLng(marker.lat, marker.lng))
        .icon(marker.image.bitmapDescriptor)
        .anchor(marker.image.anchor.x, marker.image.anchor.y)

    private fun update(googleMap: GoogleMap, update: com.google.android.gms.maps.CameraUpdate, animated: Boolean) {
        if (animated) googleMap.animateCamera(update) else googleMap.moveCamera(update)
    }

    private companion object {
        /** From this zoom on, the map shows single addresses. */
        const val CLOSE_ZOOM = 14f

        /**
         * Width for drawRoute's lines; PolylineOptions.width takes screen pixels.
         */
        const val DEFAULT_ROUTE_WIDTH = 8f
    }
}
