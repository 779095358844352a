package net.normeto.handylearnchinese.util

import android.content.Context

import net.normeto.core.helper.PreferenceHelper

class LicenseHelper {

    companion object {
        // preference key
        private const val IS_PAID_VERSION = "isPaidVersion"

        /**
         * Returns null when no license value was ever saved, letting callers tell "unknown" apart
         * from "not paid".
         */
        @JvmStatic
        fun getLicenseValueFromPref(context: Context): Boolean? =
            if (isLicenseValueExistInPref(context)) {
                // Reached only when the key exists, so the false default here is never the answer
                // for a missing key.
                isPaidLicenseInPref(context)
            } else {
                null
            }

        // Check the value of license in Preference.
        // Return true if license exists in preference. Otherwise, return false;
        @JvmStatic
        fun isLicenseValueExistInPref(context: Context) =
            PreferenceHelper(context).contains(IS_PAID_VERSION)

        // Save the value of license to preference
        @JvmStatic
        fun saveLicenseValueInPref(context: Context, value: Boolean) =
            PreferenceHelper(context).setBooleanValue(IS_PAID_VERSION, value)


        // Get the value of license from preference
        @JvmStatic
        fun isPaidLicenseInPref(context: Context) = PreferenceHelper(context).getBooleanValue(
            IS_PAID_VERSION, false
        )
    }
}
