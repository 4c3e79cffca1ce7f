/*
 * Lists blocked numbers from a list of BlockModel, one row per entry, each showing a name, a
 * number and a close icon. Taps on the close icon go to the OnItemClicker with the row's position.
 * Removing the entry and refreshing the list are left to the caller.
 */
package com.sysafen.truecaller.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sysafen.truecaller.R
import com.sysafen.truecaller.interfaces.OnItemClicker
import com.sysafen.truecaller.modal.BlockModel

class BlockNumberAdapter(
    val arrayList: ArrayList<BlockModel>,
    private val context: Context,
    private val onitemclick: OnItemClicker
) : RecyclerView.Adapter<BlockNumberAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bbNumber: TextView = itemView.findViewById(R.id.bbNumber)
        val bbName: TextView = itemView.findViewById(R.id.bbName)
        val bbclose: ImageView = itemView.findViewById(R.id.ccclose)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.singleitemfor_blocked_contacts, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A blank name is shown as the unknown string resource, while the number is shown either
        // way.
        if (arrayList.size!=0) {

            if(arrayList[position].name.isEmpty())
            {
                holder.bbName.text=context.getString(R.string.unknown)
                holder.bbNumber.text= arrayList[position].num
            }
            else
            {
                holder.bbName.text= arrayList[position].name
                holder.bbNumber.text= arrayList[position].num
            }

        }

        // The position is captured when the row is bound. After an entry is removed, the caller
        // must notify the adapter so that later rows report current indices.
        holder.bbclose.setOnClickListener {
            onitemclick.onItemClicked(position)
        }

    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

}
