/*
 * Shows one contact's call history as a RecyclerView list, one row per Call_LogsModel in
 * arrayList. onCreateViewHolder inflates the row layout and ViewHolder looks up its views once,
 * then onBindViewHolder fills them from the model at each position. getItemCount reads the list's
 * current size on every call, so the list must not change without the adapter being notified.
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

import com.sysafen.truecaller.R
import com.sysafen.truecaller.modal.Call_LogsModel

import java.util.ArrayList

class ContactCallDetailAdapter(val arrayList: ArrayList<Call_LogsModel>, private val context: Context) :
    RecyclerView.Adapter<ContactCallDetailAdapter.ViewHolder>() {

    /**
     * Holds the row's child views so that findViewById runs once per inflated row, not on every
     * bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textview_number: TextView = itemView.findViewById(R.id.textview_numberspecific)
        val textview_date: TextView = itemView.findViewById(R.id.textview_datespecific)
        val image_calltype: ImageView = itemView.findViewById(R.id.image_calltypespecific)
        val textview_duration: TextView = itemView.findViewById(R.id.textview_durationspecific)
        val textview_name: TextView = itemView.findViewById(R.id.textview_namespecific)
    }

    /**
     * Inflating with attachToRoot false lets RecyclerView add the row itself, while the row still
     * gets parent's layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.itemview_call_logs_specific, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The number goes into textview_name, and textview_number below receives the call-type
        // label; the date string is shown as stored.
        holder.textview_name.setText(arrayList.get(position).number)
        holder.textview_date.setText(arrayList.get(position).date)

        // Other call types set neither label nor icon, so the row keeps whatever the recycled
        // holder last showed.
        if (arrayList.get(position).calltype == CallLog.Calls.OUTGOING_TYPE) {
            holder.textview_number.setText("Outgoing Call")
            holder.image_calltype.setImageResource(R.drawable.ic_vuesax_linear_call_outgoing)
        } else if (arrayList.get(position).calltype == CallLog.Calls.INCOMING_TYPE) {
            holder.textview_number.setText("Incoming Call")
            holder.image_calltype.setImageResource(R.drawable.ic_vuesax_linear_call_outgoing__1_)
        } else if (arrayList.get(position).calltype == CallLog.Calls.MISSED_TYPE) {
            holder.textview_number.setText("Missed Call")
            holder.image_calltype.setImageResource(R.drawable.ic_vuesax_linear_call_outgoing__2_)
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }
}
