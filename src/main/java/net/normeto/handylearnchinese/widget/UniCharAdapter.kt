/*
 * Displays UniCharRecord rows in a RecyclerView, each with the character, four input sequence
 * slots and a speak button. On each bind the holder asks MainViewModel to convert the character
 * into its input sequences, and each text slot is mapped to a sequence index through
 * getInputSequenceIndex. Taps go to the CallbackListener: the speak button sends the character,
 * and the rest of the row sends the character together with freshly converted sequences.
 * DiffUtilCallBack lets ListAdapter rebind only rows that changed.
 */
package net.normeto.handylearnchinese.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import net.normeto.core.CallbackListener
import net.normeto.handylearnchinese.Const
import net.normeto.handylearnchinese.R
import net.normeto.handylearnchinese.model.UniCharDetails
import net.normeto.handylearnchinese.model.UniCharRecord
import net.normeto.handylearnchinese.viewmodel.MainViewModel

class UniCharAdapter(
    private val listener: CallbackListener,
    private val viewModel: MainViewModel
) : ListAdapter<UniCharRecord, UniCharAdapter.ViewHolder>(DiffUtilCallBack()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.uni_char_display, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val charRecord = getItem(position)

        // set input sequences
        holder.convertAllInputSequence(charRecord.unicode)
        holder.textViewUnicode.text = charRecord.unicode
        val sz = holder.textViewInputSequences.size
        // Slot i shows sequence idx, and an idx outside the converted array leaves the slot empty.
        // For example, with 3 converted sequences and idx 3, getInputSequence returns null and the
        // text is cleared.
        for (i in 0 until sz) {
            // input sequence index to view index
            val idx = viewModel.getInputSequenceIndex(i)
            holder.textViewInputSequences[i]?.let { it.text = holder.getInputSequence(idx) }
        }

        // hide speak button if TTS not ready
        holder.buttonSpeak.let {
            // Visibility is set on every bind because a recycled holder keeps whatever an earlier
            // row set.
            it.visibility = if (viewModel.getTtsReadyValue()) View.VISIBLE else View.INVISIBLE
            // The record is stored in the view tag, so the one shared click listener can tell
            // which row was tapped.
            it.tag = charRecord
            it.setOnClickListener(onClickListener)
        }

        // set onClickListener
        holder.mView.apply {
            tag = charRecord
            setOnClickListener(onClickListener)
        }
    }

    // show detail info when user tap; read text if user click "button_speak" button
    private val onClickListener = View.OnClickListener { view ->
        if (view is ImageButton) {
            // The ImageButton test must stay first, because the button is also a View and the
            // second branch would otherwise take it.
            val record = view.tag as UniCharRecord
            // EVENT_USER_CLICK_SPEAK carries the character to speak; EVENT_USER_CLICK_ITEM below
            // carries the details for the tapped row.
            listener.onMessage(Const.EVENT_USER_CLICK_SPEAK, 0, 0, record.unicode)
        } else if (view is View) {
            val record = view.tag as UniCharRecord
            listener.onMessage(
                Const.EVENT_USER_CLICK_ITEM,
                UniCharDetails(record.unicode, viewModel.convertAllInputSequence(record.unicode))
            )
        }
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

        var checkBoxSelect: CheckBox = mView.findViewById(R.id.item_select)
        val textViewUnicode: TextView = mView.findViewById(R.id.input_char)
        /**
         * The array is sized from TEXTVIEW_ID_LIST, so each id there adds a slot. A slot stays
         * null if its view is not found.
         */
        val textViewInputSequences = arrayOfNulls<TextView?>(TEXTVIEW_ID_LIST.size)
        val buttonSpeak: ImageButton = mView.findViewById(R.id.button_speak)
        /**
         * Each bind replaces this array through convertAllInputSequence. Until the first bind it
         * holds four nulls.
         */
        private var inputSequences: Array<out String?> = arrayOfNulls<String>(4)

        init {
            for (i in TEXTVIEW_ID_LIST.indices) {
                textViewInputSequences[i] = mView.findViewById(TEXTVIEW_ID_LIST[i])
            }
        }

        fun convertAllInputSequence(ucs: String) {
            inputSequences = viewModel.convertAllInputSequence(ucs)
        }

        /**
         * The bounds check means an index from getInputSequenceIndex outside the array yields null
         * instead of throwing.
         */
        fun getInputSequence(idx: Int): String? {
            val sz = inputSequences.size
            return if (0 <= idx && idx < sz) inputSequences[idx] else null
        }
    }

    companion object {
        private const val TAG = "UniCharAdapter"
        /**
         * The order of these ids sets the slot order: slot i is the view input_sequence i.
         */
        private val TEXTVIEW_ID_LIST = intArrayOf(
            R.id.input_sequence0,
            R.id.input_sequence1,
            R.id.input_sequence2,
            R.id.input_sequence3
        )
    }
}
