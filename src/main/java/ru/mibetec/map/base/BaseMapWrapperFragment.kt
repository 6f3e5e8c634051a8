package ru.mibetec.map.base

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.GeoUtils
import ru.mibetec.base.utils.toDp
import ru.mibetec.model.shared.MapPoint

/**
 * Common base for map wrapper fragments
 */
abstract class BaseMapWrapperFragment : Fragment() {
    /**
     * Kept even while tracking is off, so turning tracking back on can show the last known
     * position at once.
     */
    protected var userMarkerLocation: UserMarkerLocation? = null
        private set
    open var onCameraMovedListener: ((LatLng) -> Unit) = {}
    open var onCameraIdleListener: ((LatLng) -> Unit) = {}
    open var onMarkerClickedListener: ((MapMarker) -> Unit) = {}

    /**
     * User location marker appears on the map only if this value is `true`
     */
    open var trackingEnabled: Boolean = true
        set(value) {
            // The field is set first so that later location updates see the new state.
            field = value

            if (value) {
                // With no location received yet, nothing is shown until updateUserMarker supplies
                // one.
                userMarkerLocation?.let { showUserMarker(it) }
            } else {
                hideUserMarker()
            }
        }

    fun moveCameraTo(lat: Double, lon: Double, zoom: Int) {
        moveCamera(CameraRequest(lat, lon, zoom))
    }

    /**
     * Moves camera to [center] point
     */
    fun moveCameraToCenter(center: LatLng, zoom: Int) = moveCamera(
        CameraRequest(center, zoom)
    )

    override fun onResume() {
        super.onResume()
        // Re-applies tracking state to show or hide the user marker
        trackingEnabled = trackingEnabled
    }

    /**
     * The center point of visible camera in latitude, longitude
     */
    abstract val cameraCenter: LatLng

    /**
     * The visible bearing or null if map is not ready
     */
    abstract val cameraBearing: Float?

    /**
     * The visible zoom level
     */
    abstract val zoomLevel: ZoomLevel

    /**
     * Meters per screen unit, or null if the map or its view is not ready
     */
    open val metersPerPixel: Double?
        get() {
            if (!isMapReady) {
                return null
            }
            val rootView = view ?: return null
            val width = rootView.width
            // Samples one pixel in from each edge, so the measured span is width - 2 pixels. For
            // example, width 1082 gives a 1080 px span, which toDp converts before dividing.
            val left = screenToGeo(1, 1)
            val right = screenToGeo(width - 1, 1)
            return GeoUtils.distance(left.latitude, left.longitude, right.latitude, right.longitude) / toDp(width - 2)
        }

    /**
     * Convert given [x] and [y] screen coordinates into geographic location
     */
    abstract fun screenToGeo(x: Int, y: Int): GeoLocation

    /**
     * This property returns [true] when the map is loaded and is ready for manipulation
     */
    abstract val isMapReady: Boolean

    /**
     * Current user location
     */
    open val userLocation: LatLng?
        get() = userMarkerLocation?.point

    /**
     * Moves camera to the given location
     */
    abstract fun moveToLocation(lat: Double, lon: Double, animated: Boolean)

    /**
     * Animate camera to the given location with zoom to [zoom]
     */
    abstract fun animateToLocation(lat: Double, lon: Double, zoom: Float, animated: Boolean)

    fun moveCamera(lat: Double, lon: Double, zoom: Float, animated: Boolean) = animateToLocation(lat, lon, zoom, animated)

    /**
     * Sets map padding
     */
    abstract fun setPadding(left: Int, top: Int)

    /**
     * Draws a polyline on the map
     * @param[route] list of points to draw line through
     */
    abstract fun drawRoute(route: List<MapPoint>)

    /**
     * Removes all polylines from the map
     */
    abstract fun clearPolylines()

    open var onMapClickedListener: ((LatLng) -> Unit) = {}

    fun setOnMapClickListener(listener: (LatLng) -> Unit) {
        onMapClickedListener = listener
    }

    @JvmName("setOnCameraIdleAction")
    fun setOnCameraIdleListener(listener: (LatLng) -> Unit) {
        onCameraIdleListener = listener
    }

    fun setOnMarkerClickListener(listener: (MapMarker) -> Unit) {
        onMarkerClickedListener = listener
    }

    fun setMapPadding(left: Int, top: Int) = setPadding(left, top)

    fun removeMarkers() = clearMarkers()

    fun removeRoutes() = clearPolylines()

    /**
     * The camera's zoom now.
     */
    abstract fun currentZoom(): Float

    /**
     * The part of the map the screen shows now.
     */
    abstract fun visibleBounds(): LatLngBounds

    /**
     * Moves the camera back to where the map starts.
     */
    abstract fun resetCamera()

    /**
     * Draws a circle of [radius] meters around [center].
     */
    abstract fun addCircle(center: LatLng, radius: Double, @ColorInt color: Int)

    abstract fun removeCircles()

    /**
     * Draws [polygons] on the map, above the ones already drawn.
     */
    abstract fun addPolygons(polygons: List<BasePolygon>)

    /**
     * Takes [polygons] off the map; a polygon is found by equality.
     */
    abstract fun removePolygons(polygons: List<BasePolygon>)

    /**
     * Moves the camera so that every one of [points] shows, [padding] pixels from the edges; with
     * [animated] the move is animated.
     */
    abstract fun zoomToPoints(points: List<LatLng>, padding: Int, animated: Boolean)

    /**
     * Shows given [mapEvent] on the map
     */
    abstract fun showEvent(mapEvent: MapEvent)

    fun drawRoute(mapEvent: MapEvent) = showEvent(mapEvent)

    /**
     * Adds [marker] to the map
     */
    abstract fun addMarker(marker: BaseMarker)

    /**
     * Adds a set of [markers] to the map
     */
    abstract fun addMarkers(markers: List<MapMarker>)

    /**
     * Draws list of [points] with the specified [colorIndex] and [isAboveMap]
     */
    abstract fun drawMarkers(points: List<MapMarker>, colorIndex: Int, isAboveMap: Boolean)

    /**
     * Puts a plain marker on each of [points] and moves the camera so that all show, [padding]
     * pixels from the edges.
     */
    @JvmName("drawLatLngMarkers")
    fun drawMarkers(points: List<LatLng>, padding: Int, animated: Boolean) = drawPointMarkers(points, padding, animated)

    protected abstract fun drawPointMarkers(points: List<LatLng>, padding: Int, animated: Boolean)

    /**
     * Clear clusters from the map
     */
    abstract fun clearClusters()

    /**
     * Removes all markers from map
     */
    abstract fun clearMarkers()

    /**
     * Zoom camera to fit all provided markers
     */
    abstract fun zoomToFitMarkers()

    /**
     * Stop current camera animation
     */
    abstract fun stopCameraAnimation()

    /**
     * Hide all displayed overlays
     */
    abstract fun hideAllOverlays()

    /**
     * Shows user marker at given [location]
     */
    protected abstract fun showUserMarker(location: UserMarkerLocation)

    /**
     * Hides currently visible user marker on the map
     */
    protected abstract fun hideUserMarker()

    abstract fun moveCamera(request: CameraRequest)

    /**
     * Saves the user marker location and shows it if tracking is enabled
     */
    protected fun BaseMapWrapperFragment.updateUserMarker(lat: Double, lon: Double, bearing: Float) {
        // Stored before the tracking check, so userLocation and re-enabled tracking use the latest
        // fix even while the marker is hidden.
        UserMarkerLocation(LatLng(lat, lon), bearing).let {
            userMarkerLocation = it

            if (trackingEnabled) {
                showUserMarker(it)
            }
        }
    }

    data class UserMarkerLocation(val point: LatLng, val bearing: Float)

    companion object {
        /**
         * #AARRGGBB: the fill has alpha 0x24 (about 14%) and the stroke 0x80 (about 50%), so the
         * fill stays translucent under its outline.
         */
        val fillColor = Color.parseColor("#244286f3")

        val strokeColor = Color.parseColor("#804286f3")
    }
}

/**
 * Lazily finds child map wrapper fragment by [id]
 */
@Suppress("UNCHECKED_CAST")
fun <T : BaseMapWrapperFragment> Fragment.lazyMapWrapper(@IdRes id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    // Resolved on first access. Throws if no fragment with this id exists yet or it is not a map
    // wrapper. LazyThreadSafetyMode.NONE means access from one thread only.
    childFragmentManager.findFragmentById(id) as T
}
