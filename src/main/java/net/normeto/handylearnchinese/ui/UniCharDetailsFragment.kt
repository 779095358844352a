/*
 * Shows the details of one character and lets the user ask the host to speak it. onCreate gets a
 * MainViewModel scoped to the host activity, built by a factory from the character database's DAO.
 * onCreateView binds the layout to that view model, so onCreate must assign it first.
 * onViewCreated decodes the JSON navigation argument into selectedUniChar, wires the speak button
 * and tells the host to hide its FAB. onDestroyView tells the host to show the FAB again.
 */
package net.normeto.handylearnchinese.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import net.normeto.handylearnchinese.Const
import net.normeto.handylearnchinese.R
import net.normeto.handylearnchinese.databinding.FragmentUniCharDetailsBinding
import net.normeto.handylearnchinese.db.UniCharDatabase
import net.normeto.handylearnchinese.model.UniCharDetails
import net.normeto.handylearnchinese.viewmodel.MainViewModel
import net.normeto.handylearnchinese.viewmodel.MainViewModelFactory

class UniCharDetailsFragment : SafeArgFragment() {
    companion object {
        private const val TAG = "UniCharDetailsFragment"
        /**
         * Bundle key for the JSON argument; it matches the "safeArgJson" key that the Args and
         * Directions classes write.
         */
        const val SAFE_ARGUMENT = "safeArgJson"
    }

    /**
     * Assigned in onCreate and read by onCreateView, onViewCreated and the click handler.
     */
    private lateinit var viewModel: MainViewModel

    /**
     * No message codes are handled, so every incoming message is logged as an error.
     */
    override fun onMessage(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        when (what) {
            else -> Log.e(TAG, "onMessage: unsupported what=${what}, arg1=${arg1}, arg2=${arg2}, obj=${obj}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            val application = it.application
            val dataSource = UniCharDatabase.getInstance(application).uniCharDatabaseDao
            val viewModelFactory = MainViewModelFactory(dataSource, application)
            // Scoping to the activity means other fragments of the same activity get this same
            // instance and share selectedUniChar.
            viewModel =
                ViewModelProvider(it, viewModelFactory).get(MainViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val binding = DataBindingUtil.inflate<FragmentUniCharDetailsBinding>(
            inflater, R.layout.fragment_uni_char_details, container, false
        )
        // The layout's binding expressions read the view model's fields, so setting
        // selectedUniChar later refreshes the shown details.
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // parse the safe argument parameter
        arguments?.let {
            // If the bundle or key is missing, or the value is null, nothing is parsed and
            // selectedUniChar keeps whatever value it had.
            it.getString(SAFE_ARGUMENT)?.let { safeArgJson ->
                parseParam(safeArgJson)
            }
        }

        view.findViewById<Button>(R.id.detail_button_speak).setOnClickListener {
            // If no character is selected, a click does nothing.
            viewModel.selectedUniChar.value?.let { char ->
                // ask the host to speak the selected character
                listener.onMessage(Const.EVENT_USER_CLICK_SPEAK, char.unicode)
            }
        }
        // Tells the host the details view is shown; onDestroyView sends EVENT_SHOW_FAB to undo it.
        listener.onMessage(Const.EVENT_HIDE_FAB)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the EVENT_HIDE_FAB sent at the end of onViewCreated, so the FAB is shown
        // again whenever this view is torn down.
        listener.onMessage(Const.EVENT_SHOW_FAB)
    }

    // parse the unicode from safe argument
    private fun parseParam(arg: String) {
        // An empty string is skipped and the current selection is left as it is.
        if (arg.isNotEmpty()) {
            try {
                // A JSON literal null yields a null result, which clears the selection.
                val dataObj: UniCharDetails? = Gson().fromJson(arg, UniCharDetails::class.java)
                viewModel.selectedUniChar.value = dataObj
            } catch (e: JsonSyntaxException) {
                // Malformed JSON only gets logged, and the previous selection stays.
                Log.e(TAG, e.message.toString())
            }
        }
    }
}
