/*
 * Lists contacts in a RecyclerView and narrows them with a search box. getContacts can deliver the
 * list before or after onCreateView. query keeps the last search text, so each new list is
 * filtered the same way. The adapter is null until the view exists and only ever receives a
 * filtered copy. Clicking a row opens ContactDetailsActivity with that row's fields.
 */
package com.sysafen.truecaller.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysafen.truecaller.R
import com.sysafen.truecaller.activities.ContactDetailsActivity
import com.sysafen.truecaller.adapter.ContactsAdapter
import com.sysafen.truecaller.interfaces.Recyclerview_item_clicked
import com.sysafen.truecaller.modal.ContactsModel
import java.util.Locale

class ContactsFragment : Fragment(), Recyclerview_item_clicked {
    /**
     * The list MainActivity hands over, kept even when it arrives before the view exists.
     */
    private var arrayList = ArrayList<ContactsModel>()
    private var contactsAdapter: ContactsAdapter? = null
    private var query = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_contacts, container, false)
        val recyclerView: RecyclerView = v.findViewById(R.id.recyclerview_contacts)
        val searchBar: EditText = v.findViewById(R.id.edittext_search)
        // Starts empty; the filter call below fills it from arrayList, which may already hold
        // contacts handed over before the view existed.
        contactsAdapter = ContactsAdapter(ArrayList(), requireContext(), this)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = contactsAdapter
        // Filters once with whatever text the box holds, so a list delivered earlier appears right
        // away. With empty text, every contact is shown.
        filter(searchBar.text.toString())
        searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable) {
                filter(editable.toString())
            }
        })
        return v
    }

    fun getContacts(arrayListcontacts: ArrayList<ContactsModel>) {
        arrayList = arrayListcontacts
        // Reapplies the current search text, so a new list stays filtered while the user is
        // typing. Before onCreateView the adapter is null, and only the list and query are stored.
        filter(query)
    }

    /**
     * Case-insensitive substring match on the name. The adapter gets a new list each time, so the
     * handed-over list keeps its order and contents.
     */
    private fun filter(text: String) {
        query = text
        val filteredlist = ArrayList<ContactsModel>()
        for (item in arrayList) {
            // Both sides are lowercased with the default locale, so the text "AN" keeps a name
            // containing "an", and empty text keeps every item.
            if (item.name.lowercase(Locale.getDefault()).contains(text.lowercase(Locale.getDefault()))) {
                filteredlist.add(item)
            }
        }
        contactsAdapter?.filterList(filteredlist)
    }

    /**
     * pos indexes the list the adapter currently shows.
     */
    override fun onitemClicked(pos: Int) {
        // Read from the adapter's list instead of arrayList, because after filtering the position
        // refers to the rows on screen.
        val item = contactsAdapter!!.arrayList[pos]
        val intent = Intent(requireContext(), ContactDetailsActivity::class.java)
        intent.putExtra("name", item.name)
        intent.putExtra("number", item.number)
        // A contact without a photo sends the literal "nul" as photouri instead of "".
        intent.putExtra("photouri", if (item.photoURI == "") "nul" else item.photoURI)
        // Every click from this screen sends "key" as "contacts".
        intent.putExtra("key", "contacts")
        startActivity(intent)
    }
}
