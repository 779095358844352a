/*
 * Wraps the one required string argument of the list screen and converts it to and from a Bundle
 * under "safeArgJson".
 */
package net.normeto.handylearnchinese.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class UniCharListFragmentArgs(
    val safeArgJson: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("safeArgJson", this.safeArgJson)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UniCharListFragmentArgs {
            // The class loader is set on the bundle before its values are read.
            bundle.classLoader = UniCharListFragmentArgs::class.java.classLoader
            val __safeArgJson : String?
            if (bundle.containsKey("safeArgJson")) {
                __safeArgJson = bundle.getString("safeArgJson")
                if (__safeArgJson == null) {
                    throw IllegalArgumentException("Argument \"safeArgJson\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"safeArgJson\" is missing and does not have an android:defaultValue")
            }
            return UniCharListFragmentArgs(__safeArgJson)
        }
    }
}
