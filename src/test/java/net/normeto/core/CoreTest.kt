/*
 * Robolectric tests of the shared helper library and two app utilities, each run against the
 * Robolectric application with its own fresh preferences and system services. Dates are moved by
 * writing the private preference keys directly, so expiry and licence timing can be checked
 * without waiting. System state such as networks, Wi-Fi info, Bluetooth and battery broadcasts is
 * set through Robolectric shadows, and the helpers are then checked against it. Looper-bound
 * helpers such as the handler and toasts are driven by idling the main looper.
 */
package net.normeto.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Looper
import android.os.Message
import android.bluetooth.BluetoothAdapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.net.InetAddress
import java.util.Calendar

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

import net.normeto.core.helper.Converter
import net.normeto.core.helper.ExpiryHelper
import net.normeto.core.helper.FragmentHelper
import net.normeto.core.helper.NetworkMonitor
import net.normeto.core.helper.PackageManagerHelper
import net.normeto.core.helper.PreferenceHelper
import net.normeto.core.helper.ToastHelper
import net.normeto.core.helper.Tool
import net.normeto.core.helper.edit
import net.normeto.core.helper.set
import net.normeto.core.helper.observeOnce
import net.normeto.core.helper.observeTrueOnce
import net.normeto.handylearnchinese.util.ExponentialBackoff
import net.normeto.handylearnchinese.util.LicenseHelper

/**
 * The helper library's public calls and the app's util helpers.
 */
@RunWith(RobolectricTestRunner::class)
class CoreTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000.
     */
    private val day = 24L * 60 * 60 * 1000

    @Test
    fun busMessageHasAnEightByteBigEndianFormAndAJsonForm() {
        // Three values packed high byte first: what=1 as 00 01, arg1=2 as 00 02, and arg2=3 as
        // four bytes 00 00 00 03.
        val bytes = BusMessage.toBytes(1, 2, 3)
        assertArrayEquals(byteArrayOf(0, 1, 0, 2, 0, 0, 0, 3), bytes)
        // A ninth trailing byte is ignored when reading back.
        assertEquals(BusMessage(1, 2, 3), BusMessage.fromBytes(bytes + 9))
        // A negative what and an arg2 beyond 16 bits still round-trip through the JSON form.
        val msg = BusMessage(-2, 7, 70000)
        assertEquals(msg, BusMessage.fromGson(msg.toGson()))
        // Truncated JSON and null input both give null instead of throwing.
        assertNull(BusMessage.fromGson("{what:"))
        assertNull(BusMessage.fromGson(null))
    }

    @Test
    fun converterReadsLittleEndianAndHex() {
        // Little-endian: the first byte is the lowest, and a fifth byte is ignored.
        assertEquals(1, Converter.bytesToUnsignedInt(byteArrayOf(1, 0, 0, 0, 5)))
        // Four 0xFF bytes come back as -1, because the result is an Int holding the raw 32 bits.
        assertEquals(-1, Converter.bytesToUnsignedInt(byteArrayOf(-1, -1, -1, -1)))
        // 0x0102 is written low byte first: 02, 01.
        assertArrayEquals(byteArrayOf(2, 1), Converter.bytesFromShort(0x0102))
        assertEquals(0x0102.toShort(), Converter.bytesToShort(byteArrayOf(2, 1)))
        assertArrayEquals(byteArrayOf(4, 3, 2, 1), Converter.bytesFromInt(0x01020304))
        assertArrayEquals(byteArrayOf(0x0A, 0x1F), Converter.bytesFromHexString("0A1F"))
        assertEquals("0A1F", Converter.bytesToHexString(byteArrayOf(0x0A, 0x1F)))
        // The second argument limits the output to the first byte.
        assertEquals("3C", Converter.bytesToHexString(byteArrayOf(0x3C, 0x1F), 1))
        assertEquals(0x34.toByte(), Converter.extractIntByte0(0x1234))
        assertEquals(0x12.toByte(), Converter.extractIntByte1(0x1234))
        try {
            // Fewer than four bytes is refused with IllegalArgumentException.
            Converter.bytesToUnsignedInt(byteArrayOf(1, 2, 3))
            fail()
        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * Back-dates the evaluation start by a fractional number of days and sets its length. commit
     * writes synchronously, before the next assertion reads the value.
     */
    private fun startedDaysAgo(days: Double, evalDays: Int) = PreferenceHelper.getPrivatePreferencesInstance(app).edit()
        .putLong("evaluationStartDate", Calendar.getInstance().timeInMillis - (days * day).toLong())
        .putInt("evaluationDays", evalDays).commit()

    @Test
    fun evaluationRunsItsDaysFromFirstUseAndIsCappedAtOneHundred() {
        // On a fresh store the first query starts an evaluation and stores its 30-day default.
        assertFalse(ExpiryHelper.isEvaluationExpired(app))
        assertEquals(30, PreferenceHelper.getPrivatePreferencesInstance(app).getInt("evaluationDays", 0))
        // 29.9 days into 30 is still running; 30.1 days is over.
        startedDaysAgo(29.9, 30)
        assertFalse(ExpiryHelper.isEvaluationExpired(app))
        startedDaysAgo(30.1, 30)
        assertTrue(ExpiryHelper.isEvaluationExpired(app))

        // Restarting stores today with a new length of 5.
        ExpiryHelper.saveStartEvaluationDateAsToday(app, 5)
        assertFalse(ExpiryHelper.isEvaluationExpired(app))
        startedDaysAgo(5.1, 5)
        assertTrue(ExpiryHelper.isEvaluationExpired(app))

        // A stored length of 250 acts as 100: 99.9 days still runs, and 100.1 days has expired.
        startedDaysAgo(99.9, 250)
        assertFalse(ExpiryHelper.isEvaluationExpired(app))
        startedDaysAgo(100.1, 250)
        assertTrue(ExpiryHelper.isEvaluationExpired(app))
    }

    @Test
    fun licenseIsQueriedThirtyDaysAfterTheLastQuery() {
        // On a fresh store, asking twice never answers yes. Only a stored last-query date more
        // than thirty days back does.
        assertFalse(ExpiryHelper.isTimeToQueryLicense(app))
        assertFalse(ExpiryHelper.isTimeToQueryLicense(app))
        PreferenceHelper.getPrivatePreferencesInstance(app).edit()
            .putLong("lastQueryIapLicenseDate", Calendar.getInstance().timeInMillis - 31 * day).commit()
        assertTrue(ExpiryHelper.isTimeToQueryLicense(app))
    }

    @Test
    fun exponentialBackoffMakesTheGivenNumberOfAttempts() = runBlocking {
        var calls = 0
        // retry stops at the first true result. With 3 attempts that all return false, it gives
        // false after exactly 3 calls.
        assertFalse(ExponentialBackoff.retry(3, 1, 4) { calls++; false })
        assertEquals(3, calls)
        calls = 0
        // True on the second call ends the loop there.
        assertTrue(ExponentialBackoff.retry(5, 1, 4) { ++calls == 2 })
        assertEquals(2, calls)
        calls = 0
        // Zero attempts still makes one call.
        assertFalse(ExponentialBackoff.retry(0, 1, 4) { calls++; false })
        assertEquals(1, calls)
        calls = 0
        try {
            // When every attempt throws, the last exception escapes, so its message is the final
            // count, 3.
            ExponentialBackoff.retryByException(3, 1, 4) { calls++; throw IllegalStateException("$calls") }
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("3", e.message)
        }
        // calls was left at 3. The first try makes it 4 and throws; the second makes it 5 and
        // returns ok, within the limit of three attempts.
        assertEquals("ok", ExponentialBackoff.retryByException(3, 1, 4) { if (++calls < 5) throw Exception() else "ok" })
    }

    @Test
    fun preferenceHelperFallsBackInStages() {
        val prefs = PreferenceHelper(app)
        // A missing key parses the default string, giving 5.
        assertEquals(5, prefs.getValueToInteger("n", "5"))
        // A default that is not a number gives -1.
        assertEquals(-1, prefs.getValueToInteger("n", "x"))
        // A stored value that is not a number falls back to the default, 5.
        PreferenceHelper.setStringValue(app, "n", "abc")
        assertEquals(5, PreferenceHelper.getValueToInteger(app, "n", "5"))
        PreferenceHelper.setStringValue(app, "n", "7")
        assertEquals(7, prefs.getValueToInteger("n", "5"))
        // the private store is another file
        PreferenceHelper.setPrivateBooleanValue(app, "b", true)
        assertFalse(PreferenceHelper.contains(app, "b"))
        assertTrue(PreferenceHelper.getPrivateBooleanValue(app, "b", false))

        // The edit extension with set stores the pair's second value under its first.
        PreferenceHelper.getPrivatePreferencesInstance(app).edit { set(android.util.Pair("k", "v")) }
        assertEquals("v", PreferenceHelper.getPrivatePreferencesInstance(app).getString("k", null))

        // With nothing stored the licence reads as null, which is distinct from a stored false.
        assertNull(LicenseHelper.getLicenseValueFromPref(app))
        LicenseHelper.saveLicenseValueInPref(app, false)
        assertEquals(false, LicenseHelper.getLicenseValueFromPref(app))
    }

    /**
     * Records the what of each message it receives.
     */
    private class Listener(private val context: Context?) : CallbackListener {
        val events = mutableListOf<Int>()
        override fun getContext() = context
        override fun getActivity(): Activity? = null
        override fun onMessage(what: Int, arg1: Int, arg2: Int, obj: Any?) {
            events += what
        }
    }

    @Test
    fun networkMonitorSendsOneEventPerChange() {
        val listener = Listener(app)
        val monitor = NetworkMonitor(listener)
        // Registering twice still leaves one platform callback, as the count below checks.
        monitor.register(115, 116)
        monitor.register(115, 116)
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        assertEquals(1, cm.networkCallbacks.size)
        val wifi = ShadowNetwork.newInstance(7)
        cm.setNetworkCapabilities(wifi, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        // A Message goes through the interface's Message form and reaches the four-argument
        // onMessage with its what, 9.
        listener.onMessage(Message.obtain(null, 9, 1, 2))
        assertEquals(listOf(9), listener.events)
        listener.events.clear()
        // A Wi-Fi network coming up sends the first registered code, and losing it sends the
        // second.
        cm.networkCallbacks.single().onAvailable(wifi)
        cm.networkCallbacks.single().onLost(wifi)
        assertEquals(listOf(115, 116), listener.events)

        val ethernet = ShadowNetwork.newInstance(8)
        cm.setNetworkCapabilities(ethernet, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        })
        listener.events.clear()
        // An Ethernet network coming up sends nothing.
        cm.networkCallbacks.single().onAvailable(ethernet)
        assertEquals(emptyList<Int>(), listener.events)

        monitor.unregister()
        assertFalse(monitor.isRegistered())
        assertTrue(cm.networkCallbacks.isEmpty())
        assertTrue(NetworkMonitor.isInternetConnect(app))
    }

    @Test
    fun wifiAddressAndDeviceFacts() {
        val wifi = app.getSystemService(WifiManager::class.java)
        val info = wifi.connectionInfo
        // The connection info has no public setter for its address, so reflection sets it before
        // the shadow hands the info back.
        ReflectionHelpers.callInstanceMethod<Any>(info, "setInetAddress",
            ReflectionHelpers.ClassParameter.from(InetAddress::class.java, InetAddress.getByName("127.0.0.1")))
        shadowOf(wifi).setConnectionInfo(info)
        assertEquals("127.0.0.1", NetworkMonitor.getWifiIpAddress(app))

        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WIFI, true)
        assertTrue(NetworkMonitor.hasWifiFeature(app))
        assertTrue(Tool.hasWifiFeature(app))
        BluetoothAdapter.getDefaultAdapter().name = "phone"
        assertEquals("phone", Tool.bluetoothDeviceName)
        // Without Bluetooth support the name is the empty string, not null.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        assertEquals("", Tool.bluetoothDeviceName)

        // Before any battery broadcast the level is 0.
        assertEquals(0, Tool.getBatteryLevel(app))
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED))
        // A sticky broadcast with no extras reads as 50.
        assertEquals(50, Tool.getBatteryLevel(app))
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50))
        // Level 45 on a scale of 50 becomes a percent: 45*100/50 = 90.
        assertEquals(90, Tool.getBatteryLevel(app))

        val start = System.nanoTime()
        Tool.delay(20)
        // delay(20) blocks at least 20 ms, that is, 20,000,000 ns.
        assertTrue(System.nanoTime() - start >= 20_000_000)
        assertTrue(Tool.getNonZeroRandomNumber() > 0)
    }

    @Test
    fun packageFacts() {
        assertEquals("Learn Chinese v1.0", PackageManagerHelper.getTitleWithVersionCode(app))
        // Without Google Play on the device the GMS version code is -1 and the Play check is
        // false.
        assertEquals(-1, PackageManagerHelper.getGmsVersionCode(app))
        assertFalse(PackageManagerHelper.isGooglePlayInstalled(app))
        assertTrue(PackageManagerHelper.isPackageInstalled(app, app.packageName))
    }

    @Test
    fun weakReferenceHandlerDropsMessagesOnceItsReferentIsGone() {
        val seen = mutableListOf<Int>()
        var referent: Any? = Any()
        // The handler holds its referent weakly. A message sent while the referent lives reaches
        // the callback.
        val handler = WeakReferenceHandler(referent) { seen += it.what }
        handler.sendMessageToTarget(1)
        shadowOf(Looper.getMainLooper()).idle()
        // Drops the only strong reference and then runs GC up to 50 times, until the handler's
        // mReference has been cleared.
        referent = null
        for (i in 0 until 50) {
            System.gc()
            if (ReflectionHelpers.getField<java.lang.ref.WeakReference<*>>(handler, "mReference").get() == null) break
            Thread.sleep(10)
        }
        // Sent after the referent is gone, message 2 never reaches the callback.
        handler.sendMessageToTarget(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), seen)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val activityHandler = WeakReferenceHandler(activity) { seen += it.what }
        // A finishing activity counts as gone too, so message 3 is dropped even though the
        // activity is still reachable.
        activity.finish()
        activityHandler.sendMessageToTarget(3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), seen)
    }

    @Test
    fun asyncToastShowsOnTheMainThread() {
        ToastHelper.asyncShowToast(app, "hello")
        // The toast is shown asynchronously, so this idles the main looper and sleeps, up to 100
        // rounds of 10 ms, until it appears.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() != null) break
            Thread.sleep(10)
        }
        assertEquals("hello", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun observersStopAtTheFirstValueOrTheFirstTrue() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val data = MutableLiveData<Boolean>()
        val once = mutableListOf<Boolean>()
        val untilTrue = mutableListOf<Boolean>()
        // observeOnce keeps only the first value, false. observeTrueOnce keeps values up to and
        // including the first true.
        data.observeOnce(activity, Observer { once += it })
        data.observeTrueOnce(activity, Observer { untilTrue += it })
        data.value = false
        data.value = true
        data.value = false
        assertEquals(listOf(false), once)
        assertEquals(listOf(false, true), untilTrue)
    }

    class MessageFragment : Fragment(), CallbackListener {
        val events = mutableListOf<Int>()
        override fun onMessage(what: Int, arg1: Int, arg2: Int, obj: Any?) {
            events += what
        }
    }

    @Test
    fun fragmentHelperAddsOnceSwitchesAndSendsMessages() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val first = MessageFragment()
        FragmentHelper.initFragment(activity, android.R.id.content, first)
        // A second initFragment on the same container leaves the first fragment in place.
        FragmentHelper.initFragment(activity, android.R.id.content, MessageFragment())
        assertSame(first, activity.supportFragmentManager.findFragmentById(android.R.id.content))
        // Called with only what, the message reaches the fragment in the container, which records
        // 42.
        FragmentHelper.sendMessageToFragmentId(activity, what = 42)
        assertEquals(listOf(42), first.events)

        val second = MessageFragment()
        // switchToFragment replaces the fragment that initFragment left in place.
        FragmentHelper.switchToFragment(activity, android.R.id.content, second)
        assertSame(second, activity.supportFragmentManager.findFragmentById(android.R.id.content))
    }
}
