/*
 * Shows the device's blocked numbers in a RecyclerView with a count, and unblocks one number or
 * all of them after a confirmation dialog. arrayList is the shared state: getBlockedNumbers clears
 * it and refills it from BlockedNumbers, looks up a contact name for each number, then notifies
 * the adapter and sets the count. onItemClicked gets a position into that list. Both unblock paths
 * go through confirm, which runs the delete and reloads the list before the dialog closes.
 */
package com.sysafen.truecaller.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.BlockedNumberContract.BlockedNumbers
import android.provider.ContactsContract.PhoneLookup
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysafen.truecaller.adapter.BlockNumberAdapter
import com.sysafen.truecaller.databinding.DeleteconfirmationBinding
import com.sysafen.truecaller.databinding.DeleteconfirmationforallBinding
import com.sysafen.truecaller.databinding.FragmentBlockBinding
import com.sysafen.truecaller.interfaces.OnItemClicker
import com.sysafen.truecaller.modal.BlockModel

/**
 * Lists the numbers in the phone's blocked-numbers store. Reading and changing that store is
 * allowed only to the default dialer.
 */
class BlockFragment : Fragment(), OnItemClicker {
    private lateinit var binding: FragmentBlockBinding
    private lateinit var blockNumberAdapter: BlockNumberAdapter
    private val arrayList = ArrayList<BlockModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBlockBinding.inflate(inflater, container, false)
        // The adapter is handed arrayList, the same list that getBlockedNumbers clears and refills
        // before notifying it.
        blockNumberAdapter = BlockNumberAdapter(arrayList, requireContext(), this)
        binding.recylerviewforblocklist.layoutManager = LinearLayoutManager(requireContext())
        binding.recylerviewforblocklist.adapter = blockNumberAdapter
        binding.buttonClearBlockList.setOnClickListener {
            val dialogBinding = DeleteconfirmationforallBinding.inflate(layoutInflater)
            confirm(dialogBinding.root, dialogBinding.buttonCancel, dialogBinding.button2Delete) {
                // With a null selection and null arguments, every row in the blocked-numbers table
                // is deleted.
                requireContext().contentResolver.delete(BlockedNumbers.CONTENT_URI, null, null)
            }
        }
        return binding.root
    }

    // Reloaded on every resume, so numbers blocked on other screens show up.
    override fun onResume() {
        super.onResume()
        getBlockedNumbers()
    }

    override fun onItemClicked(position: Int) {
        // The number is read before the dialog opens, so the delete targets the clicked row even
        // if the list reloads before the user confirms.
        val num = arrayList[position].num
        val dialogBinding = DeleteconfirmationBinding.inflate(layoutInflater)
        confirm(dialogBinding.root, dialogBinding.buttonCancel, dialogBinding.button2Delete) {
            requireContext().contentResolver.delete(
                BlockedNumbers.CONTENT_URI, BlockedNumbers.COLUMN_ORIGINAL_NUMBER + " = ?", arrayOf(num)
            )
        }
    }

    /**
     * Shows the given layout as a dialog with no title. Cancel only dismisses it. Delete runs
     * onDelete, reloads the rows and the count from the store, then dismisses.
     */
    private fun confirm(root: View, cancel: View, delete: View, onDelete: () -> Unit) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)
        // The transparent window background leaves only the layout's own background visible
        // instead of the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        cancel.setOnClickListener { dialog.dismiss() }
        delete.setOnClickListener {
            onDelete()
            getBlockedNumbers()
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun getBlockedNumbers() {
        // Cleared first so each reload replaces the rows instead of adding to them; when the query
        // returns no cursor, the list stays empty and the count shows 0.
        arrayList.clear()
        val cursor = requireContext().contentResolver.query(
            BlockedNumbers.CONTENT_URI,
            arrayOf(BlockedNumbers.COLUMN_ORIGINAL_NUMBER),
            null, null, null
        )
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Index 0 is the only projected column, COLUMN_ORIGINAL_NUMBER. Each row adds one
                // contacts query through getContactName.
                val num = cursor.getString(0)
                arrayList.add(BlockModel(getContactName(num), num))
            }
            cursor.close()
        }
        // The refill has no per-item changes to report, so the whole data set is notified and the
        // count is set from the new size.
        blockNumberAdapter.notifyDataSetChanged()
        binding.sizetextview.text = arrayList.size.toString()
    }

    /**
     * The saved contact's display name for the number, or "" when none matches.
     */
    private fun getContactName(num: String): String {
        val uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(num))
        val cursor = requireContext().contentResolver.query(
            uri, arrayOf(PhoneLookup.DISPLAY_NAME), null, null, null
        ) ?: return ""
        // A match whose display name is null also gives "", the same result as no match.
        val name = if (cursor.moveToFirst()) cursor.getString(0) ?: "" else ""
        cursor.close()
        return name
    }
}
