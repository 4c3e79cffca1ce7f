/*
 * Lists contacts in a RecyclerView under letter section headings and reports row taps to
 * Recyclerview_item_clicked by position. Each row shows a name, a number and a photo. A heading
 * appears only when a contact's first character differs from the previous contact's, so the list
 * is expected to arrive sorted by name. filterList swaps in a new list and redraws every row, and
 * from then on the positions passed to the click callback index that new list.
 */
package com.sysafen.truecaller.adapter

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sysafen.truecaller.R
import com.sysafen.truecaller.interfaces.Recyclerview_item_clicked
import com.sysafen.truecaller.modal.ContactsModel

import java.util.ArrayList
import java.util.Locale

class ContactsAdapter(
    var arrayList: ArrayList<ContactsModel>,
    private val context: Context,
    private val recyclerviewItemClicked: Recyclerview_item_clicked
) :
    RecyclerView.Adapter<ContactsAdapter.ViewHolder>() {


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textview_name: TextView = itemView.findViewById(R.id.textview_name)
        val textView_number: TextView = itemView.findViewById(R.id.textview_number)
        val contact_image: ImageView = itemView.findViewById(R.id.contact_image)
        val textview_heading: TextView = itemView.findViewById(R.id.heading)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.itemview_contacts, parent, false)
        return ViewHolder(view)
    }

    /**
     * Replaces the backing list reference rather than copying into it. notifyDataSetChanged
     * rebinds every row because the adapter cannot tell which items changed.
     */
    fun filterList(filterlist: ArrayList<ContactsModel>) {
        arrayList = filterlist
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Passes the bind-time position, which indexes arrayList as it is now, so receivers should
        // look items up in this adapter's list rather than in an unfiltered copy.
        holder.itemView.setOnClickListener {
            recyclerviewItemClicked.onitemClicked(position)
        }
        // Names starting with one of these characters are grouped under the "#" heading
        val numericlist = ArrayList<String>()
        numericlist.add(0, "0"); numericlist.add(1, "1"); numericlist.add(2, "2");
        numericlist.add(3, "3"); numericlist.add(4, "4"); numericlist.add(5, "5");
        numericlist.add(6, "6"); numericlist.add(7, "7"); numericlist.add(8, "8");
        numericlist.add(9, "9"); numericlist.add(10, "*"); numericlist.add(11, "#")

        // Every name must have at least one character, since each heading decision reads
        // name.get(0). The first row always shows its first character as typed, without
        // upper-casing.
        if (position == 0) {
            val text = arrayList.get(position).name.get(0)
            holder.textview_heading.visibility = View.VISIBLE
            holder.textview_heading.text = text.toString()
        } else {

            if (position - 1 >= 0) {
                val heading = arrayList.get(position)
                val previousheading = arrayList.get(position - 1)
                // Visibility is set on every path because holders are recycled. A first letter
                // equal to the previous one, ignoring case, hides the heading, e.g. "andy" after
                // "Anna".
                if (heading.name.get(0).equals(previousheading.name.get(0), ignoreCase = true)) {
                    holder.textview_heading.visibility = View.GONE
                } else {

                    // A digit or symbol start gets the shared "#" heading only when the previous
                    // name did not also start that way, e.g. "1Bob" after "Zed". A later row such
                    // as "2nd" after "1st" falls to the final else and stays hidden.
                    if (numericlist.contains(heading.name.get(0).toString()) && !numericlist
                            .contains(previousheading.name.get(0).toString()) && !Character.isDigit(
                            previousheading.name.get(0)
                        )
                    ) {
                        holder.textview_heading.text = "#"
                        holder.textview_heading.visibility = View.VISIBLE
                    } else if (!numericlist.contains(heading.name.get(0).toString())) {
                        holder.textview_heading.text =
                            arrayList.get(position).name.get(0).toString().uppercase(Locale.getDefault())
                        holder.textview_heading.visibility = View.VISIBLE
                    } else
                        holder.textview_heading.visibility = View.GONE
                }
            }
        }
        holder.textview_name.text = arrayList.get(position).name
        holder.textView_number.text = arrayList.get(position).number

        // When photoURI is the empty string, the default person icon is set in place of the URI
        // image.
        holder.contact_image.setImageURI(Uri.parse(arrayList.get(position).photoURI))
        if (arrayList.get(position).photoURI == "") {
            holder.contact_image.setImageResource(R.drawable.ic_baseline_person_24)
        }
        Log.e("TAG", "onBindViewHolder: "+arrayList.get(position).name)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }
}
