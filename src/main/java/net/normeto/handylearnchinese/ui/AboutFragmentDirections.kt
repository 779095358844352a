/*
 * Gives `AboutFragment` a route to the expiry screen by passing its JSON argument to the graph's
 * global action.
 */
package net.normeto.handylearnchinese.ui

import androidx.navigation.NavDirections

import net.normeto.handylearnchinese.NavGraphDirections

class AboutFragmentDirections private constructor() {
    companion object {
        fun actionGlobalExpiryFragment(safeArgJson: String): NavDirections {
            return NavGraphDirections.actionGlobalExpiryFragment(safeArgJson)
        }
    }
}
