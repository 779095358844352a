/*
 * Builds the NavDirections for the three navigations available from the list screen. Each
 * direction pairs an action id with a Bundle of its arguments.
 */
package net.normeto.handylearnchinese.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import net.normeto.handylearnchinese.NavGraphDirections
import net.normeto.handylearnchinese.R

class UniCharListFragmentDirections private constructor() {
    /**
     * The Bundle this builds uses the "safeArgJson" key, which UniCharDetailsFragment reads back
     * through SAFE_ARGUMENT.
     */
    private data class ActionUniCharListFragmentToUniCharDetailFragment(
        val safeArgJson: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_uniCharListFragment_to_uniCharDetailFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("safeArgJson", this.safeArgJson)
            return result
        }
    }

    companion object {
        fun actionUniCharListFragmentToUniCharDetailFragment(safeArgJson: String): NavDirections =
                ActionUniCharListFragmentToUniCharDetailFragment(safeArgJson)

        /**
         * The about action takes no arguments, so only its id is needed.
         */
        fun actionUniCharListFragmentToAboutFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_uniCharListFragment_to_aboutFragment)

        /**
         * This delegates to the shared graph-level action, the same one the details screen uses.
         */
        fun actionGlobalExpiryFragment(safeArgJson: String): NavDirections = NavGraphDirections.actionGlobalExpiryFragment(safeArgJson)
    }
}
