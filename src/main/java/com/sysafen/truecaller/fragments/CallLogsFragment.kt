/*
 * Shows call log entries in a list, lets the user search them by number, and acts on a tapped row
 * by calling, texting or blocking that number. Entries arrive through getCallDetails, which
 * refills arrayList, the list the adapter is first built over. filter hands the adapter a narrower
 * list while arrayList keeps the full set. onitemClicked reads the row from whatever list the
 * adapter holds at that moment, and the shared Constants.rowAction picks the action. An EventBus
 * event, subscribed between onCreateView and onDestroyView, empties the list and asks MainActivity
 * to reload it one second later.
 */
package com.sysafen.truecaller.fragments

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.BlockedNumberContract
import android.provider.Telephony
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysafen.truecaller.R
import com.sysafen.truecaller.activities.MainActivity
import com.sysafen.truecaller.adapter.CallLogsAdapter
import com.sysafen.truecaller.interfaces.Recyclerview_item_clicked
import com.sysafen.truecaller.modal.Call_LogsModel
import com.sysafen.truecaller.modal.EventModel
import com.sysafen.truecaller.utils.BottomSheetDialog
import com.sysafen.truecaller.utils.Constants
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CallLogsFragment : Fragment(), Recyclerview_item_clicked {
    private lateinit var recyclerView: RecyclerView
    private lateinit var call_logAdapter: CallLogsAdapter
    private lateinit var progressBar: ProgressBar
    private lateinit var nothingfound: TextView
    private lateinit var dialpad: ImageView
    private lateinit var imageViewmore: ImageView
    /**
     * The full, unsearched set of entries; the adapter is first built over this same instance.
     */
    var arrayList = ArrayList<Call_LogsModel>()
    /**
     * Only assigned in filter, where it takes the last search result that matched at least one
     * entry.
     */
    var arrayList2 = ArrayList<Call_LogsModel>()
    var filteredlist = ArrayList<Call_LogsModel>()
    private lateinit var searchBar: EditText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_call__logs, container, false)
        searchBar = v.findViewById(R.id.button_search)

        // Registration happens on every view creation; onDestroyView undoes it, so a recreated
        // view can register again.
        EventBus.getDefault().register(this)
        progressBar = v.findViewById(R.id.progress_circular)
        nothingfound = v.findViewById(R.id.nothingfound)
        imageViewmore = v.findViewById(R.id.imageViewmore)
        imageViewmore.setOnClickListener {
        }
        recyclerView = v.findViewById(R.id.recyclerviewcalllogs)
        dialpad = v.findViewById(R.id.dialpad)


        // If getCallDetails ran before the view existed, its entries are already in arrayList
        // here; the progress bar is hidden in both branches.
        if (arrayList.isEmpty()) {
            nothingfound.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        } else {
            progressBar.visibility = View.GONE
        }
        // The adapter gets the same list object as arrayList, so later clear and addAll calls on
        // arrayList reach it until filter hands it another list.
        call_logAdapter = CallLogsAdapter(arrayList, requireContext(), this)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = call_logAdapter


        dialpad.setOnClickListener {
            // view dialog


            val manager = requireFragmentManager()
            val bottomSheetDialog = BottomSheetDialog()
            bottomSheetDialog.show(manager, "ModalBottomSheet")
        }


        // The list is filtered after every edit of the search text, with or without the dial pad.
        searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(editable: Editable) {
                filter(editable.toString())
            }
        })
        // The layout was inflated with attachToRoot false, so v has no parent and rootView is v
        // itself.
        return v.rootView
    }

    fun getCallDetails(arrayListcalllogs: ArrayList<Call_LogsModel>) {

        // This may be called before onCreateView; then only arrayList is refilled and onCreateView
        // builds the adapter over it later.
        if (this::progressBar.isInitialized && this::call_logAdapter.isInitialized && this::nothingfound.isInitialized) {
            progressBar.visibility = View.GONE
            call_logAdapter.filterList(arrayList)
        }
        // The contents are replaced in place rather than assigning a new list, so the adapter,
        // handed this list above in place of any search result, shows them.
        arrayList.clear()
        arrayList.addAll(arrayListcalllogs)

        if (arrayList.isEmpty()) {
            if (this::nothingfound.isInitialized) {
                progressBar.visibility = View.GONE
                nothingfound.visibility = View.VISIBLE
            }
        } else {
            if (this::nothingfound.isInitialized) {
                progressBar.visibility = View.GONE
                nothingfound.visibility = View.GONE
            }
        }


    }


    /**
     * Matches entries whose number contains the text, ignoring case in the default locale; for
     * example, numbers 4412 and 0712 both match 12, while only 4412 matches 44.
     */
    fun filter(text: String) {
        // A new list is built on each call, so arrayList itself is never narrowed.
        filteredlist = ArrayList<Call_LogsModel>()


//loop through the arraylist

        for (item in arrayList) {
            //if the existing elements contains the search input
            if (item.number.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                //adding the element to filtered list
                filteredlist.add(item)
            }
        }


        // When nothing matches, a new adapter over the full list replaces the current one and a
        // toast reports that nothing was found.
        if (filteredlist.isEmpty()) {
             call_logAdapter = CallLogsAdapter(arrayList, requireContext(), this)

            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = call_logAdapter

            Toast.makeText(requireContext(), R.string.nodatafound, Toast.LENGTH_SHORT).show()


        } else {

            arrayList2 = filteredlist

            // The adapter now holds filteredlist, so row positions from later clicks index this
            // narrower list.
            call_logAdapter.filterList(filteredlist)
        }
    }


    /**
     * Constants.rowAction selects the action: 1 places a call, 2 opens SMS and 3 blocks the number.
     * pos indexes the list the adapter shows (the searched one after a search).
     */
    override fun onitemClicked(pos: Int) {
        // pos is taken against the adapter's current list, so after a search it selects the
        // matching entry rather than the entry at that position in the full log.
        val arrayList = call_logAdapter.arrayList!!
        if (Constants.rowAction == 1) {
         val telephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val state = telephonyManager.simState

            // The call is only attempted when a SIM is present. ACTION_CALL dials at once and
            // needs the CALL_PHONE permission to be granted.
            if(state == TelephonyManager.SIM_STATE_ABSENT){
                Toast.makeText(requireContext(), getString(R.string.nosimfound), Toast.LENGTH_SHORT).show()
            }else{

                val uri: Uri = Uri.parse("tel:" + arrayList[pos].number)
                val intent = Intent(Intent.ACTION_CALL, uri)
                startActivity(intent)
                // The dialed number is stored globally only after the call activity has been
                // started.
                Constants.number = arrayList[pos].number
            }

        } else if (Constants.rowAction == 2) {
            // The stored number is used as it is in both the URI and the address extra.
            val uri: Uri = Uri.parse("smsto:" + arrayList[pos].number)
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            intent.putExtra("address", arrayList[pos].number)
            intent.putExtra("sms_body", "")
            // Where a default SMS app is known, the intent is pinned to it so no chooser appears;
            // without one, the system resolves the intent as usual.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val defaultApplication: String? = Telephony.Sms.getDefaultSmsPackage(requireActivity())
                if (null != defaultApplication) intent.setPackage(defaultApplication)
                startActivity(intent)
            } else {
                startActivity(intent)
            }
        } else if (Constants.rowAction == 3) {

            val values = ContentValues()

            // The number is stored as the original number of a new row in the system
            // blocked-numbers provider.
            values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, arrayList[pos].number)
            requireActivity().contentResolver.insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values)
            Toast.makeText(requireActivity(), R.string.blocked, Toast.LENGTH_SHORT).show()

        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventModel?) {
        // A null event throws here, before the list is cleared.
        Log.e("TAG", "onMessageEvent: " + event!!.callRemove )
        // Clears the full list, which the adapter also shows unless a search has handed it another
        // list.
        arrayList.clear()
        // MAIN mode runs this on the UI thread, where the adapter's list is changed. The reload
        // runs 1000 ms later through the activity held now, even if the fragment has left it by
        // then.
        val mainActivity = requireActivity() as MainActivity
        requireActivity().runOnUiThread {
            Handler().postDelayed(
                {
                    mainActivity.getCallDetails()

                },
                1000
            )
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onCreateView; without it, the next onCreateView would
        // try to register a subscriber that is already registered.
        EventBus.getDefault().unregister(this)
    }


}
