/*
 * Builds the navigation action to the expiry screen and passes a JSON string in its argument
 * bundle under the key safeArgJson.
 */
package net.normeto.handylearnchinese

import android.os.Bundle

import androidx.navigation.NavDirections

class NavGraphDirections private constructor() {
    private data class ActionGlobalExpiryFragment(
            val safeArgJson: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_expiryFragment

        /**
         * A new Bundle is built on each call, so changing one result does not alter the action.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            this.putString("safeArgJson", safeArgJson)
        }
    }

    companion object {
        fun actionGlobalExpiryFragment(safeArgJson: String): NavDirections =
                ActionGlobalExpiryFragment(safeArgJson)
    }
}
