/*
 * Static helpers place a fragment into an activity's container view and pass messages to fragments
 * that implement CallbackListener. initFragment adds a fragment only when the container is empty,
 * while switchToFragment replaces whatever the container holds. Both run their transaction at
 * once, so later lookups already see the change. The two send methods look up a fragment by id,
 * and the second one also searches that fragment's child fragment manager. They call onMessage
 * only when the target exists and is a CallbackListener; otherwise the message is dropped.
 */
package net.normeto.core.helper

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import net.normeto.core.CallbackListener

/**
 * A helper class made up of utility methods for Fragment.
 */
class FragmentHelper {
    companion object {
        // attach the given container view with the specified fragment on Activity start, or device rotation
        @JvmStatic
        fun initFragment(activity: AppCompatActivity, containerViewId: Int, fragment: Fragment) {
            val fm = activity.supportFragmentManager
            // After a rotation, the fragment manager has already restored the earlier fragment in
            // this container, so the lookup is non-null and the given fragment is not added a
            // second time on top of it.
            val currentFragment = fm.findFragmentById(containerViewId)

            //  this is performed on Activity start, or device rotation
            if (currentFragment == null) {
                fm.beginTransaction()
                    .add(containerViewId, fragment)
                    .disallowAddToBackStack()
                    .commit()
                // Runs the add now instead of on a later main-loop pass, so findFragmentById and
                // the send helpers see the new fragment as soon as this call returns.
                fm.executePendingTransactions()
            }
        }

        @JvmStatic
        fun switchToFragment(activity: AppCompatActivity, containerViewId: Int, fragment: Fragment) {
            val fm = activity.supportFragmentManager
            val currentFragment = fm.findFragmentById(containerViewId)

            // Compares by reference: passing the instance already shown does nothing, while a new
            // instance replaces it, even one of the same class.
            if (currentFragment != fragment) {
                //  the following transaction is performed only if the user wants to change the current fragment.
                fm.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .replace(containerViewId, fragment)
                    .commit()
                fm.executePendingTransactions()
            }
        }

        @JvmStatic
        fun sendMessageToFragmentId(
            activity: AppCompatActivity,
            @IdRes fragmentId: Int = android.R.id.content,
            what: Int = 0,
            arg1: Int = 0,
            arg2: Int = 0,
            obj: Any? = null
        ) {
            val navHostFragment =
                activity.supportFragmentManager.findFragmentById(fragmentId)
            // A missing fragment, or one that is not a CallbackListener, drops the message without
            // any error.
            if (navHostFragment != null) {
                if (navHostFragment is CallbackListener) {
                    navHostFragment.onMessage(what, arg1, arg2, obj)
                }
            }
        }

        @JvmStatic
        fun sendMessageToPrimaryNavigationFragment(
            activity: AppCompatActivity,
            @IdRes fragmentId: Int,
            what: Int = 0,
            arg1: Int = 0,
            arg2: Int = 0,
            obj: Any? = null
        ) {
            val navHostFragment =
                activity.supportFragmentManager.findFragmentById(fragmentId)
            navHostFragment?.let {
                val childFragmentManager = navHostFragment.childFragmentManager
                // The child fragment manager's primary navigation fragment receives the message,
                // not the host fragment found by id.
                val primaryNavigationFragment =
                    childFragmentManager.primaryNavigationFragment
                if (primaryNavigationFragment != null) {
                    if (primaryNavigationFragment is CallbackListener) {
                        primaryNavigationFragment.onMessage(what, arg1, arg2, obj)
                    }
                }
            }
        }
    }
}
