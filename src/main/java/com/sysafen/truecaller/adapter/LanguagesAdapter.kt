/*
 * Backs the language picker list with the same binding as DialogAdapter but a different row
 * layout: each LanguagesModel gives a name, a flag drawable and a checkbox. Checkbox taps only
 * report the position to OnItemClicker. The checked state is read from ischecked on every bind, so
 * a tap's visual toggle lasts only until the next rebind unless the receiver updates that model.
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

class LanguagesAdapter(
    val arrayList: ArrayList<LanguagesModel>,
    private val context: Context,
    private val onitemclick: OnItemClicker

) :
    RecyclerView.Adapter<LanguagesAdapter.ViewHolder>() {
    var selectedPosition = -1

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val languagename: TextView = itemView.findViewById(R.id.languagename)
        val selectlanguage: CheckBox = itemView.findViewById(R.id.selectlanguage)
        val flag_image: ImageView = itemView.findViewById(R.id.flag_image)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.singleitemforlanguages, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.languagename.text = arrayList.get(position).countryName
        holder.flag_image.setImageResource(Integer.parseInt(arrayList[position].photoURI))
        // Setting isChecked on every bind overrides whatever state the recycled checkbox carried
        // from its previous row.
        holder.selectlanguage.isChecked = arrayList[position].ischecked
        holder.selectlanguage.setOnClickListener {
            onitemclick.onItemClicked(position)
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }
}
