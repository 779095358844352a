/*
 * Groups device and process utilities behind static companion methods: battery level, a Wi-Fi
 * feature check, the Bluetooth name, blocking sleeps, random non-zero ints and an app restart.
 * Each call is independent, and no state changes between calls. The restart path schedules a
 * relaunch through AlarmManager and then ends the process, so it does not return once the launch
 * intent is found.
 */
package net.normeto.core.helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.util.Log
import java.util.Random

class Tool {

    companion object {
        private const val TAG = "Tool"

        /**
         * Request code and delay in milliseconds, used only by restartApp.
         */
        private var PENDING_INTENT_ID = 112288
        private var PENDING_RESTART_TIME = 200

        // Return
        // 0 for no battery,
        // 50 for when unable to get the battery info and
        // the percentage of the battery charge level
        @JvmStatic
        fun getBatteryLevel(context: Context): Int {
            // A null receiver registers nothing and returns the last sticky battery broadcast, or
            // null.
            val intent = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            if (intent != null) {
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                if (level != -1 && scale != -1) {
                    // Integer truncation applies: level 45 of scale 50 gives 90, and level 2 of
                    // scale 3 gives 66.
                    return ((level.toFloat() / scale.toFloat()) * 100.0f).toInt()
                }
                // Battery level is unknown
                return 50
            }
            // Battery unavailable
            return 0
        }

        @JvmStatic
        fun hasWifiFeature(context: Context): Boolean {
            val mgr = context.packageManager
            return mgr.hasSystemFeature(PackageManager.FEATURE_WIFI)
        }

        @JvmStatic
        val bluetoothDeviceName: String
            get() {
                // getDefaultAdapter returns null on devices without Bluetooth; their name is empty.
                val adapter = BluetoothAdapter.getDefaultAdapter()
                return adapter?.name ?: ""
            }

        @JvmStatic
        fun delay(ms: Int) {
            // An interrupt ends the sleep early and is swallowed, so the caller just returns
            // sooner.
            try {
                Thread.sleep(ms.toLong())
            } catch (ex: InterruptedException) {
            }
        }

        @JvmStatic
        fun delay(ms: Long) {
            try {
                Thread.sleep(ms)
            } catch (ex: InterruptedException) {
            }
        }

        @JvmStatic
        fun getNonZeroRandomNumber(): Int {
            val rand = Random()
            // nextInt(MAX_VALUE - 1) yields 0 to MAX_VALUE - 2, so the result spans 1 to MAX_VALUE
            // - 1.
            return 1 + rand.nextInt(Int.MAX_VALUE - 1)
        }

        @JvmStatic
        fun restartApp(c: Context) {
            val packageManager = c.packageManager
            if (packageManager != null) {
                val startActivity = packageManager.getLaunchIntentForPackage(c.packageName)
                if (startActivity != null) {
                    startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request
                    // code, so only this launch is scheduled.
                    val mPendingIntent = PendingIntent.getActivity(c,
                        PENDING_INTENT_ID,
                        startActivity,
                        PendingIntent.FLAG_CANCEL_CURRENT)
                    val mgr = c.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // The alarm must be set before exit; it fires about 200 ms later in wall-clock
                    // time and relaunches the app in a new process.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + PENDING_RESTART_TIME, mPendingIntent)
                    System.exit(0)
                } else {
                    Log.e(TAG, "Fail to restart application, mStartActivity null")
                }
            }
            else {
                Log.e(TAG, "Fail to restart application, getPackageManager() returns null")
            }
        }
    }
}
