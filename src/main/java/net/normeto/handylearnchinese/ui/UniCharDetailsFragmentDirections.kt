/*
 * Lets the details screen start the global expiry action by forwarding the JSON string to
 * NavGraphDirections.
 */
package net.normeto.handylearnchinese.ui

import androidx.navigation.NavDirections
import net.normeto.handylearnchinese.NavGraphDirections

class UniCharDetailsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalExpiryFragment(safeArgJson: String): NavDirections = NavGraphDirections.actionGlobalExpiryFragment(safeArgJson)
    }
}
