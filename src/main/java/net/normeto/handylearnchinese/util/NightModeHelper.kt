/*
 * Stores the app's night mode in preferences and applies it through AppCompatDelegate.
 * initNightMode sets the stored mode as the default, while setNightMode compares a requested mode
 * with the night bits of the activity's current configuration and, only when they differ, saves it
 * and recreates the activity. Both paths share one preference key taken from a string resource.
 */
package net.normeto.handylearnchinese.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatDelegate

import net.normeto.core.helper.PreferenceHelper
import net.normeto.handylearnchinese.R

class NightModeHelper {
    companion object {

        @JvmStatic
        fun initNightMode(context: Context) {
            val mode = retrieveNightModeFromPreferences(context)
            AppCompatDelegate.setDefaultNightMode(mode)
        }

        @JvmStatic
        fun setNightMode(activity: Activity, newNightMode: Int) {
            // Both sides are AppCompatDelegate modes.
            if (newNightMode != getCurrentNightMode(activity)) {
                saveNightModeToPreferences(activity, newNightMode)
                activity.recreate()
            }
        }

        /**
         * Returns the current configuration's night mode as an AppCompatDelegate mode.
         */
        private fun getCurrentNightMode(context: Context): Int {
            val resources = context.resources
            val uiModeNight =
                resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK // night mode bits of the current configuration
            return convertUiModeNightToAppCompatDelegateModeNight(uiModeNight)
        }

        /**
         * With nothing stored yet, MODE_NIGHT_NO is returned, so the app starts in day mode.
         */
        private fun retrieveNightModeFromPreferences(context: Context): Int =
            PreferenceHelper.getIntegerValue(
                context,
                context.getString(R.string.pref_night_mode),
                AppCompatDelegate.MODE_NIGHT_NO
            )

        private fun saveNightModeToPreferences(context: Context, nightMode: Int) =
            PreferenceHelper.setIntegerValue(
                context,
                context.getString(R.string.pref_night_mode),
                nightMode
            )

        private fun convertUiModeNightToAppCompatDelegateModeNight(uiModeNight: Int) =
            when (uiModeNight) {
                // Only UI_MODE_NIGHT_YES maps to night; NO and UNDEFINED both give MODE_NIGHT_NO,
                // so a requested MODE_NIGHT_FOLLOW_SYSTEM never matches and always saves and
                // recreates.
                Configuration.UI_MODE_NIGHT_YES -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_NO
            }
    }
}
