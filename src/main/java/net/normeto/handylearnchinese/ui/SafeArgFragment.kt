/*
 * Base fragment that takes its host as a CallbackListener on attach, so subclasses can send events
 * through listener. The two shorter onMessage overloads defer to the interface's own bodies, and
 * the four-argument one only logs. Because listener is lateinit, it may be read only after
 * onAttach has run.
 */
package net.normeto.handylearnchinese.ui

import android.content.Context
import android.os.Message
import android.util.Log
import androidx.fragment.app.Fragment
import net.normeto.core.CallbackListener

abstract class SafeArgFragment : Fragment(), CallbackListener {
    // Callback event listener
    protected lateinit var listener: CallbackListener

    /**
     * Implementation of CallbackListener
     */
    override fun onMessage(what: Int, obj: Any?) {
        super<CallbackListener>.onMessage(what, obj)
    }

    override fun onMessage(msg: Message) {
        super<CallbackListener>.onMessage(msg)
    }

    override fun onMessage(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        // Subclasses override this to handle such messages; ExpiryFragment replaces it with its
        // own log.
        Log.e(TAG, "onMessage: unsupported what=$what, arg1=$arg1, arg2=$arg2, obj=$obj")
    }

    /**
     * Uses the host context as the CallbackListener; throws if it does not implement it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = if (context is CallbackListener) {
            context
        } else {
            throw RuntimeException("$context must implement CallbackListener")
        }
    }

    companion object {
        private const val TAG = "SafeArgFragment"
    }
}
