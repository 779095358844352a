/*
 * Wraps PackageManager lookups for version codes, the app title, package presence and component
 * state. Each lookup catches its failure and returns a fallback instead of throwing: -1 for
 * version codes, the bare app name for the title, null for package info and false for presence.
 * Version codes come from longVersionCode on API 28 and above and from the deprecated versionCode
 * field below that.
 */
package net.normeto.core.helper

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import net.normeto.core.R

/**
 * A helper class for common tasks of Package Manager
 */
class PackageManagerHelper {
    companion object {
        private const val TAG = "PackageManagerHelper"

        @JvmStatic
        fun getGmsVersionCode(context: Context): Int {
            var versionCode = -1
            val packageManager = context.packageManager
            try {
                // Google Play services package; if it is not installed, NameNotFoundException is
                // caught and -1 is returned.
                val packageInfo = packageManager.getPackageInfo("com.google.android.gms", 0)
                versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // longVersionCode holds versionCodeMajor in its upper 32 bits and versionCode
                    // in the lower 32, so toInt keeps just the versionCode part.
                    packageInfo.longVersionCode.toInt()
                } else {
                    packageInfo.versionCode
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(TAG, e.toString())
            }

            return versionCode
        }

        @JvmStatic
        fun getVersionCode(context: Context): Int {
            var versionCode = -1
            val packageManager = context.packageManager
            try {
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode.toInt()
                } else {
                    packageInfo.versionCode
                }
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
            }
            return versionCode
        }

        @JvmStatic
        fun getTitleWithVersionCode(context: Context): String {
            val appTitle = context.resources.getText(R.string.app_name).toString()
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // Example: app name Demo with versionName 1.4.2 gives "Demo v1.4.2"; a null
                // versionName or a failed lookup gives just "Demo".
                if (packageInfo.versionName != null) {
                    return "${appTitle} v${packageInfo.versionName}"
                }
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
            }
            return appTitle
        }

        @JvmStatic
        fun getPackageInfo(activity: Activity): PackageInfo? {
            var packageInfo: PackageInfo? = null
            try {
                // GET_ACTIVITIES also fills the activities array of the result; on failure the
                // stack trace is printed and null is returned.
                packageInfo = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_ACTIVITIES)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace();
            }
            return packageInfo
        }

        @JvmStatic
        fun setComponentEnabledSetting(context: Context?, clazz: Class<*>, enable: Boolean) {
            // Disabling sets an explicit DISABLED state rather than DEFAULT, so the manifest's own
            // enabled flag stops applying in either case.
            val enableFlag = if (enable) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            } else {
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            }
            // A null context changes nothing, yet the debug log below is still written.
            context?.let {
                val pkManager = context.packageManager
                if (pkManager != null) {
                    // DONT_KILL_APP keeps the app's process running after the component state
                    // changes.
                    pkManager.setComponentEnabledSetting(
                        ComponentName(context, clazz),
                        enableFlag,
                        PackageManager.DONT_KILL_APP
                    )
                }
            }
            Log.d(TAG, "setComponentEnabledSetting: enable=$enable")
        }

        @JvmStatic
        fun isPackageInstalled(context: Context, packageName: String): Boolean {
            var isPackageInstalled = false
            try {
                // A missing package throws NameNotFoundException, which leaves the result false;
                // other exceptions propagate to the caller.
                if (context.packageManager?.getPackageInfo(packageName, 0) != null) {
                    isPackageInstalled = true
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // package is not installed
            }
            return isPackageInstalled
        }

        @JvmStatic
        fun isGooglePlayInstalled(context: Context): Boolean {
            // Package name of the Google Play Store app.
            val GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending"

            return isPackageInstalled(context, GOOGLE_PLAY_PACKAGE_NAME)
        }
    }
}
