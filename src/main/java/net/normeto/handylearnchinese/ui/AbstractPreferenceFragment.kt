package net.normeto.handylearnchinese.ui

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

/**
 * Base for preference screens whose preferences show their current value as the summary.
 */
abstract class AbstractPreferenceFragment : PreferenceFragmentCompat() {
    /**
     * A list preference shows its selected entry; any other preference its stored text.
     */
    fun bindPreferenceSummaryToValue(preference: Preference?) {
        preference?.summaryProvider = if (preference is ListPreference) {
            ListPreference.SimpleSummaryProvider.getInstance()
        } else {
            Preference.SummaryProvider<Preference> { it.sharedPreferences?.getString(it.key, "") }
        }
    }
}
