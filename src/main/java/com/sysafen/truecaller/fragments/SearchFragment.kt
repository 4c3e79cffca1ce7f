/*
 * Searches a phone number typed next to a country-code picker and opens a separate result screen
 * when the lookup finds a name. A search from the keyboard or the button goes through
 * performSearch, which keeps a count in shared preferences. That count decides whether getdata
 * runs at once or a rewarded ad must be watched first. getdata sends the number to NetworkCalls
 * and, on a named hit, stores name, country and uuid in the searched fields and relabels the
 * button "Show Result". The button label therefore acts as state: a click in that state shows an
 * interstitial and then opens ResultScreen with the stored fields.
 */
package com.sysafen.truecaller.fragments

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Telephony
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.hbb20.CountryCodePicker
import com.sysafen.truecaller.R
import com.sysafen.truecaller.activities.AddContact
import com.sysafen.truecaller.activities.ResultScreen
import com.sysafen.truecaller.ads.AdsManagerAdmob
import com.sysafen.truecaller.interfaces.NetworkCallListener
import com.sysafen.truecaller.utils.Constants
import com.sysafen.truecaller.utils.MSharedPrefs
import com.sysafen.truecaller.utils.NetworkCalls

import org.json.JSONObject

class SearchFragment : Fragment() {
    private lateinit var countryCodePicker2: CountryCodePicker
    private var textviewcountry_name: TextView? = null
    private var textviewcarrier_name: TextView? = null
    private var textViewname: TextView? = null
    private var textViewnumber: TextView? = null
    /**
     * Search count read from preferences under the key "keey" in performSearch; it stays null
     * until the first search.
     */
    private var count: Int? = null
    /**
     * Filled by getdata and read when the button is clicked in its "Show Result" state; country
     * and number change only on a hit, while name is rewritten on every successful response.
     */
    var searchedName : String = ""
    var searchedCountry : String = ""
    var searchedNumber : String = ""
    lateinit var buttonsearch: Button
    /**
     * Set in performSearch before getdata reads it, so getdata must not run before a search has
     * set it.
     */
    private lateinit var number: String
    private var mRewardedAd: RewardedAd? = null
    private lateinit var pdd: ProgressDialog
    private var TAG = "MainActivity"
    private lateinit var edittextsearch: EditText


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_search, container, false)

        buttonsearch = view.findViewById(R.id.button_searchfordetails)

        countryCodePicker2 = view.findViewById(R.id.countryCodePicker2)
        edittextsearch = view.findViewById(R.id.edittext_search)
        // Links the field to the picker, so fullNumberWithPlus is built from the picker's country
        // code and the typed digits.
        countryCodePicker2.registerCarrierNumberEditText(edittextsearch)

        // Returning true consumes the search action; any other action returns false and gets
        // default handling.
        edittextsearch.setOnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    if (edittextsearch.text.isNotEmpty()) {
                        checkInternetConnection()
                        performSearch()
                    } else {
                        Toast.makeText(requireActivity(), getString(R.string.pleaseenteravalidnumber), Toast.LENGTH_SHORT).show()
                    }
                    true
                }
                else -> false
            }
        }

        // Tapping the field clears it, so each tap starts a new number.
        edittextsearch.setOnClickListener {
            edittextsearch.setText("")
        }

        buttonsearch.setOnClickListener {
            // The label is compared with the literal set in getdata, so the two strings must
            // match; any other label means no hit is waiting and a new search runs.
            if (buttonsearch.text != "Show Result") {
                // performSearch rebuilds number from the selected code and the raw text, so this
                // value is replaced before the request is sent.
                number = countryCodePicker2.fullNumberWithPlus
                if (edittextsearch.text.isNotEmpty()) {
                    performSearch()
                } else {
                    Toast.makeText(
                        requireActivity(),
                        R.string.pleaseenteravalidnumber,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }else{
                // The label and colour are reset inside the callback passed to showInterstitialAd,
                // before ResultScreen opens, so the fragment shows its search state when the user
                // returns.
                AdsManagerAdmob.getInstance().showInterstitialAd(requireActivity()) {
                    buttonsearch.text = getString(R.string.searchtext)
                    buttonsearch.backgroundTintList = resources.getColorStateList(R.color.blue)
                    proceedToNext(
                        searchedName,
                        searchedCountry,
                        searchedNumber
                    )
                }
            }
        }

        return view.rootView
    }

    // Up to five searches run directly; after that a rewarded video resets the counter.
    private fun performSearch() {
        // Example: a stored count of 4 passes the check, is saved as 5 and the search runs; the
        // next call reads 5 and shows the rewarded-video dialog instead.
        count = MSharedPrefs.getSearchCount(requireActivity(), "keey")
        // Joins the selected country code and the raw text, for example "+44" and "7700" give
        // "+447700".
        number = countryCodePicker2.selectedCountryCodeWithPlus + edittextsearch.text
        Log.e(TAG, "performSearch: $count")
        if (count!! <= 4) {
            count = count!! + 1
            // The count is saved before the request, so a failed or empty search still counts
            // toward the limit.
            MSharedPrefs.insertSearchCount(requireActivity(), "keey", count!!)
            getdata()
        } else showDialogForRewardedVideo()
    }


    private fun showDialogForRewardedVideo() {
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.optiondialogforrewardvideo)
        (dialog.window!!).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        // The back button can close the dialog, but a tap outside it cannot.
        dialog.setCanceledOnTouchOutside(false)
        // lp copies the window attributes so that only width and height change; it is applied
        // after show(), once the dialog window is in use.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.findViewById<View>(R.id.yesforrewaredvideo).setOnClickListener {
            dialog.dismiss()
            // pdd is only initialized here, and both load callbacks dismiss it, so loadAd must
            // run after this point.
            pdd = ProgressDialog(requireContext())
            pdd.setMessage(getString(R.string.Loading))
            pdd.setCanceledOnTouchOutside(false)
            pdd.setCancelable(false)
            pdd.show()
            loadAd()
        }
        // Declining only closes the dialog; the count stays above the limit, so the next search
        // offers the dialog again.
        dialog.findViewById<Button>(R.id.noforrewaredvideo).setOnClickListener { dialog.dismiss() }
        dialog.show()
        (dialog.window!!).attributes = lp


    }

    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            requireActivity(),
            "/6499/example/rewarded",
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    pdd.dismiss()
                    Log.e(TAG, "Ad Failed loaded.$adError")
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.somethingwentwrong),
                        Toast.LENGTH_SHORT
                    ).show()
                    // With the ad cleared there is no reward path, and the user must search again
                    // to see the dialog.
                    mRewardedAd = null
                }

                // pdd is dismissed first in both callbacks because it was shown as non-cancelable
                // in the dialog's yes handler.
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    pdd.dismiss()
                    Log.e(TAG, "Ad was loaded.")
                    mRewardedAd = rewardedAd
                    if (mRewardedAd != null) {
                        // The reward lambda runs only when the user earns the reward, so closing
                        // the ad early leaves the count unchanged and no search runs.
                        mRewardedAd!!.show(requireActivity()) {
                            val rewardAmount = it.amount
                            val rewardType = it.type
                            Log.e(
                                TAG,
                                "The user earned the reward.$rewardAmount$rewardType"
                            )
                            // The count is reset to 0 and this search is not added to it, so five
                            // more searches run directly afterwards: the stored values 0 to 4 each
                            // pass the check.
                            count = 0
                            MSharedPrefs.insertSearchCount(requireActivity(), "keey", count!!)
                            getdata()
                        }
                    } else {
                        Log.d(TAG, "The hrewarded ad wasn't ready yet.")
                    }
                }
            })
    }

    /**
     * Shows a non-cancelable progress dialog while NetworkCalls.getData runs, then sets the button
     * state and the searched fields from the reply.
     */
    private fun getdata() {
        val dialog = ProgressDialog(requireContext())
        dialog.setMessage(getString(R.string.searching))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        NetworkCalls.getData(number, object : NetworkCallListener {
            override fun onResponseSuccess(jsonObject: JSONObject) {
                dialog.cancel()
                // A response without a name key counts as no hit.
                searchedName =  if (jsonObject.has("name"))
                       jsonObject.getString("name")
                else ""


                if (searchedName.isNotEmpty()){
                    buttonsearch.text = "Show Result"
                    buttonsearch.backgroundTintList = resources.getColorStateList(R.color.green)
                }else {
                    // A new search from the keyboard may follow a hit, so the button goes back to
                    // the search label and the old result is not shown.
                    buttonsearch.text = getString(R.string.searchtext)
                    buttonsearch.backgroundTintList = resources.getColorStateList(R.color.blue)
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.sorrynothingfound),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Country and uuid are read only on a hit; org.json getString throws if either key
                // is absent, so a named response is expected to carry both.
                if (buttonsearch.text == "Show Result") {
                    searchedCountry = jsonObject.getString("country")
                    searchedNumber = jsonObject.getString("uuid")
                }
            }

            // A failed request resets the label the same way an empty name does, which keeps the
            // earlier searched fields from being reachable through the button.
            override fun onResponseFailed(error: String) {
                dialog.cancel()
                buttonsearch.text = getString(R.string.searchtext)
                buttonsearch.backgroundTintList = resources.getColorStateList(R.color.blue)
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.sorrynothingfound),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })

    }

    /**
     * Passes the stored hit to ResultScreen as the extras name, country and number; the number
     * here is the uuid value from the response, not the typed number.
     */
    private fun proceedToNext(name: String, country: String, number: String) {
        val intent = Intent(requireContext(), ResultScreen::class.java)
        intent.putExtra("name", name)
        intent.putExtra("country", country)
        intent.putExtra("number", number)
        startActivity(intent)
    }

    private fun showDialog(name: String, country: String, number: String) {
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.callerlookupdialog)
        (dialog.window!!).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val ccnumberlookup = dialog.findViewById<TextView>(R.id.ccnumber)
        dialog.findViewById<View>(R.id.closedialog).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.imageViewcal).setOnClickListener {
            val manager = requireContext()
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (manager.simState == TelephonyManager.SIM_STATE_ABSENT) {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.nosimfound),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val u = Uri.parse("tel:" + ccnumberlookup.text)
                val i = Intent(Intent.ACTION_CALL, u)
                startActivity(i)
                Constants.number = ccnumberlookup.text.toString()
            }
        }
        dialog.findViewById<Button>(R.id.addtocontact).setOnClickListener {
            val intent1 = Intent(
                context,
                AddContact::class.java
            )
            intent1.putExtra("num", ccnumberlookup.text)
            startActivity(intent1)
        }
        dialog.findViewById<View>(R.id.imageViewmessage).setOnClickListener {
            val ccnumberlookup = dialog.findViewById<TextView>(R.id.ccnumber)
            val smsNumber = ccnumberlookup.text
            val smsIntent: Intent
            val uri = Uri.parse("smsto:$smsNumber")
            smsIntent = Intent(Intent.ACTION_SENDTO, uri)
            smsIntent.putExtra("address", smsNumber.toString())
            smsIntent.putExtra("sms_body", "")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val defaultApplication = Telephony.Sms.getDefaultSmsPackage(context)
                if (defaultApplication != null) {
                    smsIntent.setPackage(defaultApplication)
                }
                startActivity(smsIntent)
            } else {
                startActivity(smsIntent)
            }
        }
        dialog.findViewById<TextView>(R.id.ccName).text = name
        if (name == "") {
            val ccnamelookup = dialog.findViewById<TextView>(R.id.ccName)
            ccnamelookup.visibility = View.GONE
        }
        dialog.findViewById<TextView>(R.id.ccCountry).text = country
        if (country == "") {
            val cccountrylookup = dialog.findViewById<TextView>(R.id.ccCountry)
            cccountrylookup.visibility = View.GONE
        }
        dialog.findViewById<TextView>(R.id.ccnumber).text = number

        if (name == "") {
            val cccountrylookup = dialog.findViewById<TextView>(R.id.ccCountry)
            cccountrylookup.visibility = View.GONE
        }
        dialog.show()
        (dialog.window!!).attributes = lp
    }

    private fun checkInternetConnection() {}

}
