/*
 * Settings screen that hosts a preference fragment and reports through the activity result which
 * watched preference changed. The result starts as RESULT_CANCELED. The fragment listens to the
 * default SharedPreferences only between onResume and onPause. A change to the keystroke-language
 * or theme key sets RESULT_OK, puts that key in the intent, and finishes. Any other key is only
 * logged and leaves the result canceled.
 */
package net.normeto.handylearnchinese.ui

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import net.normeto.core.helper.FragmentHelper
import net.normeto.handylearnchinese.R

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set default values for the whole PreferenceScreen; with "false" they are
        // only applied if they have never been set before
        PreferenceManager.setDefaultValues(this, R.xml.main_preferences, false)

        setContentView(R.layout.settings_activity)
        FragmentHelper.initFragment(this, R.id.settings, SettingsFragment())

        // report the cancel-by-default result value
        setResult(RESULT_CANCELED)
    }

    class SettingsFragment : AbstractPreferenceFragment(),
        SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.main_preferences, rootKey)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Only these two preferences get summary binding, the same two keys
            // onSharedPreferenceChanged acts on.
            bindPreferenceSummaryToValue(findPreference(getString(R.string.settings_keystroke_lang_key)))
            bindPreferenceSummaryToValue(findPreference(getString(R.string.settings_theme_key)))
        }

        override fun onResume() {
            super.onResume()
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
            // Registered here and removed in onPause, so changes made while the fragment is paused
            // are not reported.
            preferences.registerOnSharedPreferenceChangeListener(this)
        }

        override fun onPause() {
            super.onPause()
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
            preferences.unregisterOnSharedPreferenceChangeListener(this)
        }


        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            when (key) {
                // The key is compared with the resource strings. For example, a theme change sets
                // RESULT_OK with extra "PrefChangedKey" holding the theme key, then closes the
                // screen.
                getString(R.string.settings_keystroke_lang_key), getString(R.string.settings_theme_key) -> {
                    // Skipped when the fragment is detached, so no result is set then.
                    getActivity()?.let {
                        it.setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra(PREFERENCE_CHANGED_KEY, key)
                        )
                        it.finish()
                    }
                }
                else -> Log.e(TAG, "onSharedPreferenceChanged: unsupported key=$key")
            }
        }

        companion object {
            /**
             * Extra name under which the caller finds the changed preference key.
             */
            const val PREFERENCE_CHANGED_KEY = "PrefChangedKey"
            private const val TAG = "SettingsActivity"
        }
    }
}
