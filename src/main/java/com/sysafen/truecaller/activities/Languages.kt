/*
 * The activity lists 24 languages in a RecyclerView, checks the saved choice, and on a tap stores
 * the new position and its language code in shared preferences, then closes with RESULT_OK.
 * languageslist and languagesCode are parallel, and selectedPos indexes both. onCreate must build
 * the list and the adapter before any tap, because onItemClicked reads both.
 */
package com.sysafen.truecaller.activities

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysafen.truecaller.adapter.LanguagesAdapter
import com.sysafen.truecaller.databinding.ActivityLanguagesBinding
import com.sysafen.truecaller.interfaces.OnItemClicker
import com.sysafen.truecaller.modal.LanguagesModel
import com.sysafen.truecaller.utils.MSharedPrefs

class Languages : AppCompatActivity(),OnItemClicker {
    private lateinit var binding: ActivityLanguagesBinding

    /**
     * Index of the checked row. It starts at 0 and is replaced by the stored position in onCreate.
     */
    private var selectedPos = 0
    private var languageslist: ArrayList<LanguagesModel> = ArrayList()
    private lateinit var languagesAdapter: LanguagesAdapter

    /**
     * Codes follow the same order as the rows built in onCreate, so position 5 ("English") maps to
     * "en". Adding or reordering a language means changing both in step.
     */
    var languagesCode = arrayOf(
        "ar",
        "bn",
        "zh",
        "da",
        "nl",
        "en",
        "fil",
        "fi",
        "fr",
        "de",
        "el",
        "hi",
        "hu",
        "in",
        "ga",
        "it",
        "ja",
        "ko",
        "no",
        "ru",
        "es",
        "sv",
        "tr",
        "ur"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguagesBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Restores the position that onItemClicked saves under "key".
        selectedPos = MSharedPrefs.getSelectedLanguagePosition(this, "key")

        binding.backarrow.setOnClickListener {
            finish()
        }

        // The first two calls append, and each later call inserts at an index equal to the current
        // size, so every row lands in the order written.
        languageslist.add(LanguagesModel("2131165277", "Arabic", false));
        languageslist.add(LanguagesModel("2131165281", "Bengali", false));
        languageslist.add(2, LanguagesModel("2131165394", "Chinese", false));
        languageslist.add(3, LanguagesModel("2131165336", "Danish", false));
        languageslist.add(4, LanguagesModel("2131165720", "Dutch", false));
        languageslist.add(5, LanguagesModel("2131165584", "English", false));
        languageslist.add(6, LanguagesModel("2131165348", "Filipino", false));
        languageslist.add(7, LanguagesModel("2131165349", "Finish", false));
        languageslist.add(8, LanguagesModel("2131165597", "French", false));
        languageslist.add(9, LanguagesModel("2131165598", "German", false));
        languageslist.add(10, LanguagesModel("2131165603", "Greek", false));
        languageslist.add(11, LanguagesModel("2131165611", "Hindi", false));
        languageslist.add(12, LanguagesModel("2131165613", "Hungarian", false));
        languageslist.add(13, LanguagesModel("2131165681", "Indonesian", false));
        languageslist.add(14, LanguagesModel("2131165452", "Irish", false));
        languageslist.add(15, LanguagesModel("2131165682", "italian", false));
        languageslist.add(16, LanguagesModel("2131165683", "Japan", false));
        languageslist.add(17, LanguagesModel("2131165684", "Korean", false));
        languageslist.add(18, LanguagesModel("2131165721", "Norwegian", false));
        languageslist.add(19, LanguagesModel("2131165746", "Russian", false));
        languageslist.add(20, LanguagesModel("2131165754", "Spanish", false));
        languageslist.add(21, LanguagesModel("2131165758", "Swedish", false));
        languageslist.add(22, LanguagesModel("2131165765", "Turkish", false));
        languageslist.add(23, LanguagesModel("2131165513", "urdu", false));
        // Marks the restored row before the adapter is created, so the first draw already shows it
        // checked. selectedPos must fall within 0..23.
        languageslist[selectedPos].ischecked = true
        // The activity passes itself, which implements OnItemClicker, so row taps reach
        // onItemClicked.
        languagesAdapter = LanguagesAdapter(languageslist, this, this)

        binding.recyclerviewlanguage.layoutManager = LinearLayoutManager(this)
        binding.recyclerviewlanguage.adapter = languagesAdapter
    }

    override fun onItemClicked(position: Int) {
        // Unchecks and redraws only the previous row, so one row stays checked. For example,
        // moving from 5 to 8 refreshes rows 5 and 8.
        languageslist[selectedPos].ischecked = false
        languagesAdapter.notifyItemChanged(selectedPos)

        selectedPos = position

        MSharedPrefs.insertSelectedLanguagePosition(this, "key", position)
        languageslist[position].ischecked = true

        // Stores the code for the new position; for example, position 8 stores "fr".
        MSharedPrefs.insertUnit(this, "key_unit", languagesCode[selectedPos])

        languagesAdapter.notifyItemChanged(position)
        // Reads the stored code back for the log.
        Log.e("unit", ": " + MSharedPrefs.getUnit(this, "key_unit"))


        // RESULT_OK tells the caller that a language was chosen.
        setResult(RESULT_OK)
        // Closes right after the choice so control returns to the caller.
        finish()
    }


}
