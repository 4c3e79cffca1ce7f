/*
 * Shows call-log rows from a list of Call_LogsModel, each row a swipe-to-reveal layout holding
 * call-back, message and block icons. filterList swaps in a new list and rebinds everything, which
 * is how a narrowed set of entries is shown. onBindViewHolder fills the name or number, the photo,
 * a date heading at the start of each date group, the date and the call type. It then routes icon
 * taps to the Recyclerview_item_clicked listener together with Constants.rowAction. The
 * ViewBinderHelper keys each swipe layout by its position string and closes it on every bind.
 */
package com.sysafen.truecaller.adapter

import android.content.Context
import android.provider.CallLog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.sysafen.truecaller.R
import com.sysafen.truecaller.interfaces.Recyclerview_item_clicked
import com.sysafen.truecaller.modal.Call_LogsModel
import com.sysafen.truecaller.utils.Constants

/**
 * All three parameters may be null, but each is read with !!. arrayList is needed before rows are
 * counted, context before a photo is loaded, and the listener before an icon is tapped.
 */
class CallLogsAdapter(
    var arrayList: ArrayList<Call_LogsModel>? = null,
    private val context: Context? = null,
    private val recyclerviewItemClicked: Recyclerview_item_clicked? = null
) :
    RecyclerView.Adapter<CallLogsAdapter.ViewHolder>() {
    private val viewBinderHelper = ViewBinderHelper()

    fun filterList(filterlist: ArrayList<Call_LogsModel>) {
        // The list reference is replaced, not copied into, so later changes to the passed list
        // show up after the next notify.
        arrayList = filterlist

        notifyDataSetChanged()
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textview_number: TextView = itemView.findViewById(R.id.textview_number)
        val textview_date: TextView = itemView.findViewById(R.id.textview_date)
        val image_calltype: ImageView = itemView.findViewById(R.id.image_calltype)
        val image_callbackicon: ImageView = itemView.findViewById(R.id.callbackicon)
        val mesaageicon: ImageView = itemView.findViewById(R.id.mesaageicon)
        val blockicon: ImageView = itemView.findViewById(R.id.blockicon)
        val swipe_layout: SwipeRevealLayout = itemView.findViewById(R.id.swipe_layout)
        val contact_image: ImageView = itemView.findViewById(R.id.contact_image)
        val textview_name: TextView = itemView.findViewById(R.id.textview_name)
        val dateheading:TextView=itemView.findViewById(R.id.dateheading)

    }


    /**
     * The no-argument form only turns on one-open-row mode. onBindViewHolder sets it again on
     * every bind, so other constructions get it too.
     */
    constructor() : this(null, null, null) {
        viewBinderHelper.setOpenOnlyOne(true)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view =
            LayoutInflater.from(context).inflate(R.layout.itemview_call_logs, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (arrayList!![position].name != null && arrayList!![position].name!!.isNotEmpty()) {
            holder.textview_name.text = arrayList!![position].name.toString()
        } else {
            holder.textview_name.text = arrayList!![position].number
        }

        // An empty photoUri gets the default person icon. The heading visibility set here is then
        // overwritten by the date-group logic below.
        if (arrayList!![position].photoUri=="") {
            holder.contact_image.setImageResource(R.drawable.ic_baseline_person_24)
            holder.dateheading.visibility= View.VISIBLE
        } else {
            Glide.with(context!!).load(arrayList!![position].photoUri).placeholder(R.drawable.personicon).into(holder.contact_image)
        }


        // The date heading is shown only where the date differs from the previous entry
        if(position==0)
        {
            holder.dateheading.text= arrayList!![position].date
            holder.dateheading.visibility= View.VISIBLE
        }
        else
        {
            if(position-1>=0)
            {
                // For dates Today, Today, Yesterday, the heading shows at positions 0 and 2 and is
                // gone at 1, because position 1 matches position 0.
                if (arrayList!![position].date== arrayList!![position-1].date)
                {
                    holder.dateheading.visibility= View.GONE

                }
                else
                {
                    holder.dateheading.text= arrayList!![position].date
                    holder.dateheading.visibility= View.VISIBLE
                }
            }

        }


        holder.textview_date.text = arrayList!![position].date

        // Any other call type clears the text and icon a recycled row may hold.
        if (arrayList!![position].calltype == CallLog.Calls.OUTGOING_TYPE) {
            holder.textview_number.text = "Outgoing Call"
            holder.image_calltype.setImageResource(R.drawable.outgoing)
        } else if (arrayList!![position].calltype == CallLog.Calls.INCOMING_TYPE) {
            holder.textview_number.text = "Incoming Call"
            holder.image_calltype.setImageResource(R.drawable.icncoming)
        } else if (arrayList!![position].calltype == CallLog.Calls.MISSED_TYPE) {
            holder.textview_number.text = "Missed Call"
            holder.image_calltype.setImageResource(R.drawable.missedcall)
        } else {
            holder.textview_number.text = ""
            holder.image_calltype.setImageDrawable(null)
        }

        // Constants.rowAction tells the listener which action was tapped: 1 is call back, 2 is
        // message, 3 is block. It is set before the callback, so the listener reads the current
        // action.
        holder.image_callbackicon.setOnClickListener {
            // The position is the one bound for this row and indexes the current arrayList, which
            // after filterList is the filtered list.
            Constants.rowAction = 1;recyclerviewItemClicked!!.onitemClicked(
                       position
            )
        }
        holder.mesaageicon.setOnClickListener {
            Constants.rowAction = 2;recyclerviewItemClicked!!.onitemClicked(
                       position
            )
        }
        holder.blockicon.setOnClickListener {
            Constants.rowAction = 3; recyclerviewItemClicked!!.onitemClicked(
                       position
            )
        }

        // Closing the layout under this row's key on every bind keeps a recycled view from
        // appearing swiped open for a different entry.
        viewBinderHelper.bind(holder.swipe_layout, position.toString())
        viewBinderHelper.setOpenOnlyOne(true)
        viewBinderHelper.closeLayout(position.toString())

    }

    override fun getItemCount(): Int {
        return arrayList!!.size
    }
}
