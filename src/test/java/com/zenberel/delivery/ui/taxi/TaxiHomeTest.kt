/*
 * Checks the taxi home of a courier in taxi mode: the active order button, the layout of its
 * controls over a full-screen map, the price surge and demand map layers, opening the active order
 * and saving auto-assign. Robolectric has no Play services map, so readyMap hands the map fragment
 * a GoogleMap whose delegate is a dynamic proxy that records every PolygonOptions passed to it.
 * The layer checks compare those polygons with H3 cells computed by cell, and bounds gives window
 * rectangles for the overlap checks. The companion starts the shared backend before the class's
 * tests and stops it after.
 */
package com.zenberel.delivery.ui.taxi

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.google.gson.JsonArray
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.views
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import com.uber.h3core.H3Core
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.maps.MapWrapperFragment
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.taxi.autoassign.TaxiAutoAssignFragment
import com.zenberel.delivery.ui.taxi.home.TaxiHomeFragment
import java.lang.reflect.Array as JArray
import java.lang.reflect.Proxy
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A courier in taxi mode starts on the taxi home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class TaxiHomeTest {

    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }

        /**
         * Stands in for Play services making the map of [wrapper] ready (Robolectric has none): returns the
         * polygons drawn on it from then on.
         */
        fun readyMap(wrapper: MapWrapperFragment): List<PolygonOptions> {
            // The list is returned live, so polygons drawn after readyMap returns are added to it.
            val drawn = mutableListOf<PolygonOptions>()
            // Any interface gets a proxy that answers every method: PolygonOptions arguments are
            // recorded; a CameraPosition return gives (0, 0) at zoom 0; an interface return gives
            // another such proxy, so chained calls keep working; a primitive return gives its zero
            // value; anything else gives null.
            fun stub(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                args.orEmpty().filterIsInstance<PolygonOptions>().let(drawn::addAll)
                when {
                    method.returnType == CameraPosition::class.java -> CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 0f)
                    method.returnType.isInterface -> stub(method.returnType)
                    // A new one-element array of a primitive type is zero-filled, so reading index
                    // 0 gives the boxed default, for example 0 for int or false for boolean.
                    method.returnType.isPrimitive && method.returnType != Void.TYPE -> JArray.get(JArray.newInstance(method.returnType, 1), 0)
                    else -> null
                }
            }
            // Takes the first public BitmapDescriptorFactory method with a single interface
            // parameter and calls it statically with a proxy of that interface.
            BitmapDescriptorFactory::class.java.methods.first { it.parameterTypes.singleOrNull()?.isInterface == true }
                .let { it.invoke(null, stub(it.parameterTypes[0])) } // the marker images' factory
            // onMapReady is called through reflection with accessibility forced, passing a
            // GoogleMap built over the proxy delegate.
            MapWrapperFragment::class.java.getDeclaredMethod("onMapReady", GoogleMap::class.java).apply { isAccessible = true }
                .invoke(wrapper, GoogleMap(stub(IGoogleMapDelegate::class.java) as IGoogleMapDelegate))
            return drawn
        }

        /** Where the view is drawn in its window. */
        private fun bounds(v: View) = IntArray(2).also(v::getLocationInWindow).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

        /** The outline of the stand-in's heat map cell around the place. */
        private fun cell(lat: Double, lon: Double) = H3Core.newInstance().let { h3 ->
            h3.h3ToGeoBoundary(h3.geoToH3Address(lat, lon, 8)).map { LatLng(it.lat, it.lng) }
        }
    }

    @Test
    fun theTaxiHomeShowsTheActiveOrderAndTheMapLayersAndOpensAutoAssign() {
        val phone = "639170000201"
        // Puts the courier in taxi mode with three map layers: orders, price surge heat map and
        // demand heat map.
        AppStartTest.signIn(phone, "Rey", "Cruz") {
            it.addProperty("is_working_in_taxi_mode", true)
            it.add("map_layers", JsonArray().apply { add("orders"); add("price_surge_heatmap"); add("demand_heatmap") })
        }
        // A surge of 1.5 at the point where the active order starts; the legend must later show
        // 1.5x.
        backend.setPriceSurge(14.60, 120.98, 1.5)
        val order = backend.addOrder("Ride")
        backend.addPoint(order, "1 Rizal St", 14.60, 120.98)
        backend.addPoint(order, "2 Taft Ave", 14.58, 120.99)
        backend.assignOrder(order, phone)
        backend.addPoint(backend.addOrder("Parcel"), "3 Roxas Blvd", 14.55, 120.99) // an offered order makes demand there

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // Only a resumed TaxiHomeFragment counts, so home() is null while the auto-assign screen
        // covers it.
        val home = { fragments(fm).firstOrNull { it is TaxiHomeFragment && it.isResumed }?.view }
        waitFor { home()?.findViewById<View>(R.id.activeOrderBtn)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, home()!!.findViewById<View>(R.id.activeOrderBtn).visibility)
        // each control shows apart over the map, which fills the screen
        val controls = listOf(R.id.messagesButton, R.id.courierGreetingContainer, R.id.giftButton, R.id.infoButton, R.id.onlineSwitch,
            R.id.refreshButton, R.id.mapContentModes, R.id.autoAssignBtn, R.id.activeOrderBtn).map { bounds(home()!!.findViewById(it)) }
        // Every control needs a non-empty rectangle and no two may intersect; Rect.intersects
        // needs a real overlap, so controls that only touch at an edge still pass.
        assertTrue(controls.toString(), controls.none { it.isEmpty } &&
            controls.indices.all { i -> controls.indices.none { j -> j != i && Rect.intersects(controls[i], controls[j]) } })
        // The map's window rectangle must equal the home's.
        assertEquals(bounds(home()!!), bounds(home()!!.findViewById(R.id.mapFragment)))
        // The map is made ready after the home is laid out; the returned list then fills as the
        // layers draw.
        val drawn = readyMap(fragments(fm).filterIsInstance<MapWrapperFragment>().first())

        // the price surge layer draws its cells and shows its legend up to the average surge
        home()!!.findViewById<ViewGroup>(R.id.mapContentModes).getChildAt(1).performClick()
        val legend = { home()!!.findViewById<View>(R.id.legendView) }
        waitFor { legend().visibility == View.VISIBLE }
        assertTrue(views(legend()).any { (it as? TextView)?.text?.toString() == "1.5x" })
        // the legend stays on the screen, clear of the controls
        waitFor { !legend().isLayoutRequested }
        // The rectangle is read only after the layout pass has ended, so the legend's position is
        // final.
        val legendBounds = bounds(legend())
        // The legend must lie wholly inside the home and meet none of the controls.
        assertTrue("$legendBounds $controls", bounds(home()!!).contains(legendBounds) && controls.none { Rect.intersects(it, legendBounds) })
        // The polygon's points must equal the resolution 8 H3 cell outline, with the same points
        // in the same order.
        assertTrue(drawn.any { it.points == cell(14.60, 120.98) })

        // the demand layer draws the cells of the offered orders
        home()!!.findViewById<ViewGroup>(R.id.mapContentModes).getChildAt(2).performClick()
        waitFor { drawn.any { it.points == cell(14.55, 120.99) } }
        assertTrue(drawn.any { it.points == cell(14.55, 120.99) })

        home()!!.findViewById<View>(R.id.activeOrderBtn).performClick()
        val opened = mutableListOf<String?>()
        // Each poll drains every start recorded so far into opened; since reading a start removes
        // it, the names must be kept across polls or an earlier one would be lost.
        waitFor {
            opened += generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }
            OrderDetailsActivity::class.java.name in opened
        }
        assertTrue(opened.toString(), OrderDetailsActivity::class.java.name in opened)

        // auto-assign is switched on its own screen, which goes back to the home when saved
        home()!!.findViewById<View>(R.id.autoAssignBtn).performClick()
        waitFor { fragments(fm).any { it is TaxiAutoAssignFragment && it.isResumed } }
        val autoAssign = fragments(fm).first { it is TaxiAutoAssignFragment }.requireView()
        autoAssign.findViewById<CompoundButton>(R.id.toggle).isChecked = true
        // Turning the toggle on and pressing the button saves, and the screen goes back to the
        // home.
        autoAssign.findViewById<View>(R.id.button).performClick()
        waitFor { home() != null }

        // The backend's courier now has is_enabled_for_taxi set to true.
        assertTrue(backend.courier(phone).get("is_enabled_for_taxi").asBoolean)
        assertTrue(fragments(fm).none { it is TaxiAutoAssignFragment })
    }
}
