/*
 * Tracks two time windows in private preferences obtained from PreferenceHelper: a license
 * re-query interval and an evaluation period. Each check method stores the current time on its
 * first call and returns false, so the clock starts at first use. After that it compares the
 * current time with the stored timestamp plus the window. saveLastQueryLicenseDateAsToday restarts
 * the query window. saveStartEvaluationDateAsToday sets both the evaluation start and its length.
 */
package net.normeto.core.helper

import android.content.Context
import android.content.SharedPreferences
import java.util.Calendar

class ExpiryHelper {
    companion object {
        // preference keys
        private const val PREF_LAST_QUERY_LICENSE_DATE = "lastQueryIapLicenseDate"
        private const val PREF_EVALUATION_START_DATE = "evaluationStartDate"
        private const val PREF_EVALUATION_DAYS = "evaluationDays"
        // default values
        private const val DEFAULT_QUERY_IAP_INTERVAL = 30
        private const val DEFAULT_EVALUATION_PERIOD = 30
        private const val MAX_EVALUATION_DAYS = 100
        // constants
        private const val ONE_MINUTE_IN_MILLIS: Long = 60000 // 1 minute in millis
        private const val ONE_HOUR_IN_MINUTES: Int = 60

        /**
         * 60,000 × 60 × 24 = 86,400,000 ms.
         */
        private val ONE_DAY_IN_MILLIS: Long = ONE_MINUTE_IN_MILLIS * ONE_HOUR_IN_MINUTES * 24 // 1 day in millis

        /**
         * Returns true only after the stored query time is more than 30 days old. The caller must
         * save a new date to restart the window.
         */
        @JvmStatic fun isTimeToQueryLicense(context:Context): Boolean {
            val timeInMillis = PreferenceHelper.getPrivatePreferencesInstance(context).getLong(PREF_LAST_QUERY_LICENSE_DATE, 0)
            if (timeInMillis <= 0) {
                saveLastQueryLicenseDateAsToday(context)
                return false
            }

            // Int times Long is Long, so 30 × 86,400,000 = 2,592,000,000 does not overflow.
            val interval = DEFAULT_QUERY_IAP_INTERVAL * ONE_DAY_IN_MILLIS   // interval in milliseconds
            val cal = Calendar.getInstance()

            // The comparison is strict, so at exactly the boundary the method still returns false.
            return cal.timeInMillis > (timeInMillis + interval)
        }

        @JvmStatic fun saveLastQueryLicenseDateAsToday(context: Context) {
            val cal = Calendar.getInstance()
            val timeInMillis = cal.timeInMillis // Calendar object in milliseconds
            val editor: SharedPreferences.Editor = PreferenceHelper.getPrivatePreferencesInstance(context).edit()
            editor.putLong(PREF_LAST_QUERY_LICENSE_DATE, timeInMillis)
            editor.apply()
        }

        /**
         * Expired once the current time passes the start time plus the stored number of days. On
         * first call it starts a default 30-day evaluation.
         */
        @JvmStatic fun isEvaluationExpired(context:Context): Boolean {
            val pref: SharedPreferences = PreferenceHelper.getPrivatePreferencesInstance(context)
            var timeInMillis = pref.getLong(PREF_EVALUATION_START_DATE, 0)
            if (timeInMillis <= 0) {
                saveStartEvaluationDateAsToday(context)
                return false
            }

            // Defaults to 0 if only the start date exists. That makes the interval zero, so any
            // later time counts as expired.
            val evalDays = pref.getInt(PREF_EVALUATION_DAYS, 0)
            // The length is capped at 100 days: 150 stored days gives 8,640,000,000 ms, while 14
            // gives 1,209,600,000 ms.
            val interval = if (evalDays >=  MAX_EVALUATION_DAYS) MAX_EVALUATION_DAYS * ONE_DAY_IN_MILLIS else evalDays * ONE_DAY_IN_MILLIS

            val cal = Calendar.getInstance()

            return cal.timeInMillis > (timeInMillis + interval)
        }

        /**
         * Overwrites any earlier start, so calling this again restarts the evaluation. `apply`
         * writes to disk asynchronously, but later reads see the new values.
         */
        @JvmStatic fun saveStartEvaluationDateAsToday(context:Context, evalDays: Int = DEFAULT_EVALUATION_PERIOD) {
            val cal = Calendar.getInstance()
            val timeInMillis = cal.timeInMillis
            val editor: SharedPreferences.Editor = PreferenceHelper.getPrivatePreferencesInstance(context).edit()
            editor.putInt(PREF_EVALUATION_DAYS, evalDays)
            editor.putLong(PREF_EVALUATION_START_DATE, timeInMillis)
            editor.apply()
        }
    }
}
