/*
 * Shows selectable language entries in a dialog list, one row of name, flag and checkbox per
 * LanguagesModel. onBindViewHolder copies each model's ischecked into the checkbox and forwards
 * checkbox taps to OnItemClicker with the row position. The adapter never writes ischecked itself,
 * so the receiver must update the models and notify the adapter for the checkboxes to match.
 */
package com.sysafen.truecaller.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sysafen.truecaller.R
import com.sysafen.truecaller.interfaces.OnItemClicker
import com.sysafen.truecaller.modal.LanguagesModel

import java.util.ArrayList

class DialogAdapter(
    val arrayList: ArrayList<LanguagesModel>,
    private val context: Context,
    private val onItemClick: OnItemClicker,
) :
    RecyclerView.Adapter<DialogAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val languagename: TextView = itemView.findViewById(R.id.languagename)
        val flag_image: ImageView = itemView.findViewById(R.id.flag_image)
        val selectlanguage: CheckBox = itemView.findViewById(R.id.selectlanguage)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.dialogitemview, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.languagename.text = arrayList.get(position).countryName
        // photoURI must hold a drawable resource ID as decimal text, because Integer.parseInt
        // throws NumberFormatException otherwise.
        holder.flag_image.setImageResource(Integer.parseInt(arrayList[position].photoURI))
        holder.selectlanguage.isChecked = arrayList[position].ischecked
        holder.selectlanguage.setOnClickListener {
            onItemClick.onItemClicked(position)
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }
}
