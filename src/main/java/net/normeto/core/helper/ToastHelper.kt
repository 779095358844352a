/*
 * Shows short or long toasts, either directly on the calling thread or by launching onto the main
 * dispatcher from any thread.
 */
package net.normeto.core.helper

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ToastHelper {
    companion object {

        @JvmStatic
        fun showToast(context: Context, text: String, duration: Int = Toast.LENGTH_SHORT) {
            Toast.makeText(context, text, duration).show()
        }

        /**
         * The returned Job can be cancelled before the toast is shown.
         */
        @JvmStatic
        fun asyncShowToast(context: Context, text: String, duration: Int = Toast.LENGTH_SHORT) : Job = GlobalScope.launch(Dispatchers.Main) {
            Toast.makeText(context, text, duration).show()
        }
    }
}
