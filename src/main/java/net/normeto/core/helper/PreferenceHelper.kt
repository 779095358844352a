/*
 * Wraps Android SharedPreferences with typed getters and setters over two stores: the app's
 * default preferences and a private file named after the package. Instance methods bind the
 * default store once in the constructor, while the companion methods look a store up from a
 * Context on each call. All writes go through apply(), so the in-memory value changes at once and
 * the disk write follows in the background. String preferences that hold numbers are read back as
 * Int through one shared parser, which both the instance overload and the Context overload
 * delegate to.
 */
package net.normeto.core.helper

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceScreen

class PreferenceHelper  {
    private val  mContext: Context
    private val mSharedPreferences: SharedPreferences

    constructor(mContext: Context) {
        this.mContext = mContext
        // Resolved once here; every instance method below reads and writes this default store.
        mSharedPreferences =PreferenceManager.getDefaultSharedPreferences(mContext)
    }

    fun contains(key: String): Boolean {
        return mSharedPreferences.contains(key)
    }

    fun getBooleanValue(key: String, defaultValue: Boolean): Boolean {
        return mSharedPreferences.getBoolean(key, defaultValue)
    }

    fun setBooleanValue(key: String, value: Boolean) {
        mSharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getIntegerValue(key: String, defaultValue: Int): Int {
        return mSharedPreferences.getInt(key, defaultValue)
    }

    fun getValueToInteger(key: String, defaultValue: String): Int {
        return getValueToInteger(mSharedPreferences, key, defaultValue)
    }

    fun getStringValue(key: String, defaultValue: String): String? {
        return mSharedPreferences.getString(key, defaultValue)
    }

    companion object {
        private const val TAG = "PreferenceHelper"

        @JvmStatic
        fun contains(context: Context, key: String): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context).contains(key)
        }

        @JvmStatic
        fun getPrivatePreferencesInstance(context: Context): SharedPreferences {
            // This file is separate from the default store, so a key written with the private
            // methods is not seen by contains or by the default getters.
            return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun getPrivateBooleanValue(context: Context, key: String, defaultValue: Boolean): Boolean {
            return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getBoolean(key, defaultValue)
        }

        @JvmStatic
        fun setPrivateBooleanValue(context: Context, key: String, value: Boolean) {
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
        }

        @JvmStatic
        fun getIntegerValue(context: Context?, key: String, defaultValue: Int): Int {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue)
        }

        @JvmStatic
        fun setIntegerValue(context: Context?, key: String, value: Int) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply()
        }

        /**
         * Returns the stored string parsed as Int, else the default string parsed, else -1. For
         * example, default "5" with stored "abc" gives 5, while default "x" with nothing stored
         * makes getString return "x", both parses fail, and -1 comes back.
         */
        @JvmStatic
        fun getValueToInteger(sharedPreferences: SharedPreferences, key: String, defaultStrValue: String): Int {
            var value = -1
            try {
                value = defaultStrValue.toInt()
            } catch (e: NumberFormatException) {
            }

            try {
                // Passing the default here means a missing key is parsed a second time from the
                // same string.
                val strValue = sharedPreferences.getString(key, defaultStrValue)
                if (strValue != null) {
                    value = strValue.toInt()
                }
            } catch (e: NumberFormatException) {
            }

            return value
        }

        @JvmStatic
        fun getValueToInteger(context: Context, key: String, defaultValue: String): Int {
            return getValueToInteger(PreferenceManager.getDefaultSharedPreferences(context), key, defaultValue)
        }

        @JvmStatic
        fun getBooleanValue(context: Context?, key: String, defaultValue: Boolean): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue)
        }

        @JvmStatic
        fun setBooleanValue(context: Context?, key: String, value: Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply()
        }

        @JvmStatic
        fun getStringValue(context: Context?, key: String, defaultValue: String): String? {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue)
        }

        @JvmStatic
        fun setStringValue(context: Context?, key: String, value: String) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply()
        }

        @JvmStatic
        fun replacePreferenceCategory(prefScreen: PreferenceScreen, prefCategory: PreferenceCategory) {
            // Clearing first leaves the screen holding only the given category, whatever it showed
            // before.
            prefScreen.removeAll()
            prefScreen.addPreference(prefCategory)
        }
    }
}
