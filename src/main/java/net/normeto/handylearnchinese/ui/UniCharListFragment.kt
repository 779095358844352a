/*
 * Shows the added characters in a RecyclerView fed by the view model's records LiveData, with drag
 * to reorder, swipe right to delete with undo, four input-sequence spinners in the header and an
 * overflow menu. onCreate takes MainViewModel from the activity's ViewModelProvider, so it must
 * run before onCreateView binds it. Move, delete and undo run as coroutines in applicationScope
 * and share the dbOperating flag, which onMove reads to refuse drags while a change is running.
 * Adapter events come back through onMessage, which opens the detail screen or passes speak
 * requests to listener. A spinner change stores an index in the view model, and the observer on
 * those indexes saves them to preferences and redraws the list.
 */
package net.normeto.handylearnchinese.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.normeto.core.helper.observeTrueOnce
import net.normeto.handylearnchinese.Const
import net.normeto.handylearnchinese.R
import net.normeto.handylearnchinese.databinding.FragmentUniCharListBinding
import net.normeto.handylearnchinese.db.UniCharDatabase
import net.normeto.handylearnchinese.model.UniCharDetails
import net.normeto.handylearnchinese.model.UniCharRecord
import net.normeto.handylearnchinese.viewmodel.MainViewModel
import net.normeto.handylearnchinese.viewmodel.MainViewModelFactory
import net.normeto.handylearnchinese.widget.SoftKeyboard
import net.normeto.handylearnchinese.widget.UniCharAdapter

/**
 * A fragment representing the list of added Unicode CJKV characters
 */
class UniCharListFragment : SafeArgFragment() {
    companion object {
        private const val TAG = "UniCharListFragment"
        const val SAFE_ARGUMENT = "safeArgJson"

        const val CLIP_DATA_LABEL = "HandyLearnChineseData"
        /**
         * A spinner's position in this list is the index passed to setInputSequenceIndex and
         * getInputSequenceIndex, so spinnerHeaderInputSequence2 maps to index 2; an id not in the
         * list gives -1 from indexOf.
         */
        private val SPINNER_ID_LIST = listOf(R.id.spinnerHeaderInputSequence0, R.id.spinnerHeaderInputSequence1,
                R.id.spinnerHeaderInputSequence2, R.id.spinnerHeaderInputSequence3)
    }

    /**
     * Runs the database coroutines on Dispatchers.Default. It is not cancelled with the fragment,
     * so the code after an await checks view for null before touching the UI.
     */
    val applicationScope = CoroutineScope(Dispatchers.Default)

    @Volatile
    internal var dbOperating = false
    private lateinit var softKeyboard: SoftKeyboard

    private lateinit var viewModel: MainViewModel

    /**
     * Registered through observeTrueOnce in onActivityCreated; comparing with true also filters
     * out a null value. Once TTS is ready it rebinds every row.
     */
    private val isTtsReadyObserver = Observer<Boolean> { isTtsReady ->
        if (isTtsReady==true){
            refresh()
        }
    }
    /**
     * Rows drag up and down to reorder and swipe only to the right to delete.
     */
    private val itemTouchCallback = object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            ItemTouchHelper.RIGHT) {
        override fun onMove(recyclerView: RecyclerView, viewHolderFrom: RecyclerView.ViewHolder, viewHolderTo: RecyclerView.ViewHolder): Boolean {
            if (dbOperating) {
                return false
            }
            // get UniCharRecord's
            val itemFrom = viewHolderFrom.itemView.tag as UniCharRecord
            val itemTo = viewHolderTo.itemView.tag as UniCharRecord

            // Raised here, before the swap is launched off the main thread, and cleared when it
            // finishes, so any onMove during that window returns false and the drag is refused.
            dbOperating = true
            applicationScope.launch {
                moveItem(itemFrom, itemTo)
            }
            return true
        }

        // Unlike onMove, this does not check dbOperating, so a delete starts even while a move is
        // still running.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
            // get UniCharRecord
            val item = viewHolder.itemView.tag as UniCharRecord

            applicationScope.launch {
                deleteItem(item)
            }
        }
    }
    /**
     * One listener is shared by all four spinners; findSpinnerIndex uses the parent's id to tell
     * which index changed.
     */
    private val spinnerListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            viewModel.setInputSequenceIndex(findSpinnerIndex(parent as View), position)
        }
        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    override fun onMessage(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        when (what) {
            // EVENT_USER_CLICK_ITEM and EVENT_USER_CLICK_SPEAK come from the adapter; the latter is
            // passed on unchanged to the listener, which does the speaking.
            Const.EVENT_USER_CLICK_ITEM -> { // show UniCharDetailFragment
                // navigate to UniCharDetailFragment
                val gson = Gson()

                // The cast needs obj to be a UniCharDetails. It is turned into a JSON string
                // because the navigation action carries it as a string argument.
                val uniCharDetailsJson = gson.toJson(obj as UniCharDetails)
                val action = UniCharListFragmentDirections.actionUniCharListFragmentToUniCharDetailFragment(uniCharDetailsJson)
                // If the view is already gone, nothing happens.
                view?.let { view -> view.findNavController().navigate(action) }
            }
            Const.EVENT_USER_CLICK_SPEAK -> { // speak
                listener.onMessage(Const.EVENT_USER_CLICK_SPEAK, obj)
            }
            // Accepted but ignored here, so they are not logged as unsupported by the else branch.
            Const.EVENT_INIT_DONE, Const.EVENT_TOGGLE_SOFTKEYBOARD -> { // do nothing
            }
            else -> {
                Log.e(TAG, "onMessage: unsupported what=$what, arg1=$arg1, arg2=$arg2, obj=$obj")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If activity is null, viewModel stays uninitialized and onCreateView fails with
        // UninitializedPropertyAccessException.
        activity?.let { activity ->
            // init viewModel
            val application = activity.application
            val dataSource = UniCharDatabase.getInstance(application).uniCharDatabaseDao
            val viewModelFactory = MainViewModelFactory(dataSource, application)
            viewModel = ViewModelProvider(activity, viewModelFactory).get(MainViewModel::class.java)
        }
        // softKeyboard
        softKeyboard = SoftKeyboard()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentUniCharListBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_uni_char_list, container, false)
        binding.viewModel = viewModel
        // Lets data-binding expressions in the layout observe the view model's LiveData.
        binding.lifecycleOwner = this
        val rootView = binding.root
        val recyclerView: RecyclerView = rootView.findViewById(R.id.list)
        val adapter = UniCharAdapter(this, viewModel)
        recyclerView.adapter = adapter

        // scroll the recyclerView to its last item on each layout pass
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // n is the last index, and it is positive only with two or more items. For example, 5
            // items give n = 4 and scroll to index 4, while a single item gives n = 0 and no
            // scroll.
            override fun onGlobalLayout() {
                val n = adapter.itemCount - 1
                if (n > 0) {
                    recyclerView.smoothScrollToPosition(n)
                }
            }
        })

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; a null
        // list is skipped.
        viewModel.records.observe(viewLifecycleOwner, Observer { list ->
            list?.let {
                adapter.submitList(it)
            }
        })

        /**
         * Set swipe deletion and drag moving
         */
        ItemTouchHelper(itemTouchCallback).attachToRecyclerView(recyclerView)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            Log.d(TAG, "onViewCreated: $SAFE_ARGUMENT = ${it.getString(SAFE_ARGUMENT)}")
        }
        // initialize spinner for input sequence selection
        initSpinner(view)

        // initialize speak button
        initSpeakButton(view)

        // prepare for soft keyboard
        softKeyboard.attach(this, viewModel)
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they are set up again each time the view
     * is created.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { activity ->
            viewModel.liveDataInputSequenceIndexes.observe(viewLifecycleOwner, Observer {
                Log.e(TAG, "liveDataInputSequenceIndexes = ${it.contentToString()}")
                // LiveData also delivers its current value on registration, so this saves and
                // refreshes once right away and then again on each spinner change.
                viewModel.saveInputSequenceIndexesToPreference(activity)
                refresh()
            })
            viewModel.liveDataIsTtsReady.observeTrueOnce(viewLifecycleOwner, isTtsReadyObserver)
        }
    }

    /**
     * The keyboard was attached in onViewCreated and is detached before the view goes away.
     */
    override fun onDestroyView() {
        // detach the soft keyboard
        softKeyboard.detach()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_overflow, menu)
        // Only MenuBuilder has setOptionalIconsVisible, which shows the item icons inside the
        // overflow menu.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
    }

    /**
     * NavigationUI handles items whose id matches a navigation destination first. Settings is then
     * passed to listener, and any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var returnValue = true

        val navController = view?.findNavController()
        if (navController == null || !NavigationUI.onNavDestinationSelected(item, navController)) {
            // Support for actions of the overflow menu
            when (item.itemId) {
                R.id.menu_settings -> listener.onMessage(Const.EVENT_MENU_SETTINGS)
                else -> returnValue = super.onOptionsItemSelected(item)
            }
        }
        return returnValue
    }

    /**
     * Rebinds all rows without changing the list contents; any missing view, RecyclerView or
     * adapter makes it do nothing.
     */
    internal fun refresh() {
        view?.let {
            val recyclerView = it.findViewById<RecyclerView>(R.id.list)
            recyclerView?.let {
                val adapter = recyclerView.adapter
                adapter?.let {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * For swipe moving
     * Exchange the positions of the two UniCharRecords' from/to within the database.
     *
     * @param itemFrom UniCharRecord to be exchanged
     * @param itemTo UniCharRecord for exchange
     *
     */
    internal suspend fun moveItem(itemFrom: UniCharRecord, itemTo: UniCharRecord) {
        // Also set here, not only in onMove, so the flag is true for the whole await even if the
        // function is called from elsewhere.
        dbOperating = true
        viewModel.moveAsync(itemFrom, itemTo).await()
        dbOperating = false
    }

    /**
     * For swipe deletion
     * Delete the UniCharRecord from the database. Support undo.
     *
     * @param item UniCharRecord to be deleted
     */
    internal suspend fun deleteItem(item: UniCharRecord) {
        // The flag covers only the database removal; the snackbar below is shown after it is
        // cleared.
        dbOperating =  true
        viewModel.removeUniCharAsync(item).await()
        dbOperating =  false

        // display temporary snackbar and provide undo
        view?.let { view ->
            val snackbar = Snackbar.make(view,
                    getString(R.string.snackbar_undo_title), Snackbar.LENGTH_LONG)
            // Undo inserts the same UniCharRecord object again, guarded by dbOperating in the same
            // way as a move.
            snackbar.setAction(getString(R.string.snackbar_undo_action)) {
                applicationScope.launch {
                    dbOperating = true
                    viewModel.insertAsync(item).await()
                    dbOperating =  false
                }
            }
            snackbar.show()
        }
    }

    /**
     * Compares the view id with SPINNER_ID_LIST, so the result is the spinner's header position or
     * -1.
     */
    private fun findSpinnerIndex(spinner: View): Int {
        return SPINNER_ID_LIST.indexOf(spinner.id)
    }

    /**
     * Each spinner gets its own adapter and starts at the index held in the view model for its
     * position, so spinner i shows stored index i. Views that are missing or are not a Spinner are
     * skipped.
     */
    private fun initSpinner(view: View) {
        context?.let { context ->
            for (i in SPINNER_ID_LIST.indices){
                val spinner=view.findViewById<View?>(SPINNER_ID_LIST[i])
                if (spinner is Spinner) {
                    val spinnerAdapter = ArrayAdapter.createFromResource(context,
                            R.array.input_sequence_array_entries, android.R.layout.simple_spinner_item)
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spinner.adapter = spinnerAdapter
                    // set default selection for spinner from the view model
                    spinner.setSelection(viewModel.getInputSequenceIndex(i))
                    spinner.onItemSelectedListener = spinnerListener
                }
            }
        }
    }

    /**
     * The header's speak label gets a click listener with an empty body, so clicks on it do
     * nothing.
     */
    private fun initSpeakButton(view: View) {
        // initialize speak button of the list header
        view.findViewById<TextView>(R.id.txtHeaderSpeak)?.setOnClickListener {
            // no action
        }
    }
}
