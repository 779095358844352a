/*
 * Turns system connectivity changes into onMessage calls on a CallbackListener, using the two
 * event codes handed to register. On API 28 and above, register installs a default-network
 * callback; below that it installs a CONNECTIVITY_ACTION receiver. It then stores the codes, and
 * unregister later undoes whichever of the two was installed. Both calls do nothing when the
 * listener has no context. The companion adds one-shot queries: the Wi-Fi IPv4 address as text,
 * whether the active network is connected, and whether the device has Wi-Fi hardware.
 */
package net.normeto.core.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.util.Log
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import net.normeto.core.CallbackListener

/**
 *  This class allows activity to be informed when the network changes, via onMessage()
 *
 *  On API 28 and above a default network callback is used; below API 28 a BroadcastReceiver
 *  listens for CONNECTIVITY_ACTION intents.
 */
@Suppress("DEPRECATION")
class NetworkMonitor(private val callback: CallbackListener) {
    /**
     * Codes passed to onMessage; they stay 0 until a register call succeeds.
     */
    private var eventNetworkAvailable = 0
    private var eventNetworkLost = 0
    /**
     * Stops the same callback or receiver from being registered twice, and stops unregister from
     * removing one that was never registered.
     */
    private var isRegistered = false

    fun register(eventNetworkAvailable: Int, eventNetworkLost: Int) {
        if (!isRegistered) {
            // With no context, nothing is registered, isRegistered stays false and the event codes
            // are not stored, so a later call can try again.
            callback.getContext()?.let { context ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val connectivityManager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    connectivityManager.registerDefaultNetworkCallback(networkCallback)
                } else {
                    context.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
                }

                this.eventNetworkAvailable = eventNetworkAvailable
                this.eventNetworkLost = eventNetworkLost
                isRegistered = true
            }
        }
    }

    fun unregister() {
        if (isRegistered) {
            callback.getContext()?.let { context ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val connectivityManager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    connectivityManager.unregisterNetworkCallback(networkCallback)
                } else {
                    context.unregisterReceiver(networkReceiver)
                }
                // Cleared only when a context was available, so an unregister made without a
                // context leaves the monitor marked as registered.
                isRegistered = false
            }
        }
    }

    fun isRegistered(): Boolean {
        return isRegistered
    }

    /*
        Default network callback, used on API 28 and above
    */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Log.d(TAG, "networkCallback.onAvailable: network=$network")
            callback.getContext()?.let { context ->
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                // Only Wi-Fi or cellular networks count; a new default network on another
                // transport, such as Ethernet, produces no available event.
                if (capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                ) {
                    callback.onMessage(eventNetworkAvailable)
                }
            }
        }

        override fun onLost(network: Network) {
            Log.d(TAG, "networkCallback.onLost: network=$network")
            // The lost event is sent once whenever a context exists.
            callback.getContext()?.let {
                callback.onMessage(eventNetworkLost)
            }
        }
    }

    /*
        BroadcastReceiver detects CONNECTIVITY_ACTION broadcasts when the network changes,
        used below API 28.
    * */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val connectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The intent's extras are not read; the receiver asks for the active network again.
            // Any broadcast therefore reports lost when nothing is connected and available
            // otherwise, even if the state did not change.
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null || !networkInfo.isConnected) {
                callback.onMessage(eventNetworkLost)
            } else {
                callback.onMessage(eventNetworkAvailable)
            }
        }
    }

    companion object {
        private const val TAG = "NetworkMonitor"

        @JvmStatic
        @Throws(UnknownHostException::class)
        fun getWifiIpAddress(context: Context): String {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // WifiManager reports the IPv4 address as an int whose lowest byte is the first octet,
            // so it is written little-endian to get the bytes in address order. For example,
            // 0x0100A8C0 becomes C0 A8 00 01, which is 192.168.0.1.
            val ipInt = wifiManager.connectionInfo.ipAddress
            val ipByteArray: ByteArray =
                ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(ipInt).array()
            // getByAddress throws UnknownHostException only for an array of illegal length, and
            // this array always has four bytes; the declared exception comes from this call.
            val ipAddress: InetAddress = InetAddress.getByAddress(ipByteArray)

            return ipAddress.hostAddress
        }

        @JvmStatic
        fun isInternetConnect(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo

            // False when there is no active network or when it is not yet connected.
            return networkInfo != null && networkInfo.isConnected
        }

        @JvmStatic
        fun hasWifiFeature(context: Context): Boolean {
            return context.packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)
        }
    }
}
