/*
 * Keeps the application context and the last known connection state. init stores the context,
 * reads the current state and registers a callback for networks with internet. On each callback
 * the state is read again, and listeners are told on the main thread only when it differs from the
 * stored one. isConnected() asks the system whenever a context is known and falls back to the
 * stored flag before init. The copy-on-write set lets listeners be added or removed from any
 * thread, even while they are being notified.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Whether the device has internet now, and listeners told on the main thread when that changes.
 * [init] is called once, by the application.
 */
object InternetConnection {

    fun interface ConnectionListener {
        fun onConnectionChanged(connected: Boolean)
    }

    private val listeners = CopyOnWriteArraySet<ConnectionListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Volatile because it is written by init and read on other threads, such as the network
     * callback's and other objects' callers.
     */
    @Volatile
    internal var appContext: Context? = null
        private set

    @Volatile
    private var connected = false

    @JvmStatic
    fun init(context: Context) {
        // The application context is held in a static field, so it must not be an activity.
        val app = context.applicationContext ?: context
        appContext = app
        connected = isConnected(app)
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        manager.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
            // The network argument is not used; the active network is checked again. When one
            // network is lost while another still has internet, now stays true and no listener is
            // told.
            override fun onAvailable(network: Network) = update(app)
            override fun onLost(network: Network) = update(app)
        })
    }

    private fun update(context: Context) {
        val now = isConnected(context)
        if (now != connected) {
            connected = now
            // The posted block captures now, so each notification carries the value of its own
            // change even if connected changes again before it runs.
            mainHandler.post { listeners.forEach { it.onConnectionChanged(now) } }
        }
    }

    @JvmStatic
    fun isConnected(): Boolean = appContext?.let { isConnected(it) } ?: connected

    @JvmStatic
    fun isAvailable(): Boolean = isConnected()

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // When the active network has no capabilities, the result is false.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun addListener(listener: ConnectionListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: ConnectionListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun addConnectionListener(listener: ConnectionListener) = addListener(listener)

    @JvmStatic
    fun removeConnectionListener(listener: ConnectionListener) = removeListener(listener)
}
