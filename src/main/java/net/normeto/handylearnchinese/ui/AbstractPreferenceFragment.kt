package net.normeto.handylearnchinese.ui

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

/**
 * Base for preference screens whose preferences show their current value as the summary.
 */
abstract class AbstractPreferenceFragment : PreferenceFragmentCompat() {
    /**
     * A list preference shows its selected entry as its summary.
     */
    fun bindPreferenceSummaryToValue(preference: Preference?) {
        // Other preference types, and null, keep the summary they already have.
        if (preference is ListPreference) {
            preference.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
        }
    }
}
