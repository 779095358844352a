/*
 * Text view that opens the soft keyboard on tap and supplies its own input connection, a
 * SingleInputConnection built around this view. Typed text is meant to reach the host activity's
 * handler as EVENT_KEY_CHARS messages. Each constructor captures that handler when the context is
 * a BaseActivity. Otherwise mHandler stays null and sendText drops its text.
 */
package net.normeto.handylearnchinese.ui

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import net.normeto.core.WeakReferenceHandler
import net.normeto.handylearnchinese.Const
import net.normeto.handylearnchinese.R
import net.normeto.handylearnchinese.widget.SingleInputConnection

class SingleCharView : AppCompatTextView {
    /**
     * Null unless the view was created with a BaseActivity context.
     */
    private var mHandler: WeakReferenceHandler<*>? = null

    @JvmOverloads
    constructor(
        context: Context
    ) : super(context) {
        // The check applies to the context exactly as given; one that is not itself a BaseActivity
        // leaves mHandler null.
        val activity = getContext()
        if (activity is BaseActivity) {
            mHandler = activity.getMHandler()
        }
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        val activity = getContext()
        if (activity is BaseActivity) {
            mHandler = activity.getMHandler()
        }
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val activity = getContext()
        if (activity is BaseActivity) {
            mHandler = activity.getMHandler()
        }
    }

    /**
     * The IME gets no action label, the app name as label and plain text input.
     * IME_FLAG_NO_EXTRACT_UI stops it from switching to its full-screen extracted editor.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        outAttrs.actionLabel = null
        outAttrs.label = context.getString(R.string.app_name)
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        return SingleInputConnection(this, true)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            // Consuming ACTION_DOWN is what lets this view receive the ACTION_UP of the same
            // gesture.
            MotionEvent.ACTION_DOWN -> {
                true
            }
            MotionEvent.ACTION_UP -> {
                // show the soft keyboard for this view
                context?.let {
                    val imm =
                        it.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.let { inputMgr ->
                        requestFocus()
                        inputMgr.showSoftInput(this, 0)
                    }
                }
                true
            }
            else -> super.onTouchEvent(event)
        }
    }

    /**
     * Null text is ignored; otherwise it is posted as EVENT_KEY_CHARS with the string as obj.
     */
    fun sendText(text: String?) {
        // Empty strings are still sent; sendText("ab") posts one message whose obj is "ab".
        val s: String = text ?: return
        mHandler?.let {
            // If no handler was captured, nothing is posted.
            it.obtainMessage(Const.EVENT_KEY_CHARS, s)?.sendToTarget()
        }
    }

    companion object {
        private const val TAG: String = "SingleCharView"
    }
}
