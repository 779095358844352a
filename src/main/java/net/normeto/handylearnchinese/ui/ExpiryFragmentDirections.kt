/*
 * Forwards to the nav graph's global action so callers get expiry-screen directions, carrying the
 * safe-argument JSON, from this class alone.
 */
package net.normeto.handylearnchinese.ui

import androidx.navigation.NavDirections
import net.normeto.handylearnchinese.NavGraphDirections

class ExpiryFragmentDirections private constructor() {
    companion object {
        fun actionGlobalExpiryFragment(safeArgJson: String): NavDirections {
            return NavGraphDirections.actionGlobalExpiryFragment(safeArgJson)
        }
    }
}
