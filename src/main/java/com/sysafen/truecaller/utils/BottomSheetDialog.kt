/*
 * Shows a dial pad in a bottom sheet. Each key appends its character to the number field, shows
 * the backspace icon and switches the call button to the call image, and backspace and the call
 * button then work on that field's text. Tapping the call button checks the SIM state through
 * TelephonyManager. Unless the SIM is absent, it starts an ACTION_CALL intent with a tel: URI and
 * stores the dialed number in Constants.number. The field's text is the real state, and the string
 * property is only a copy refreshed before each append.
 */
package com.sysafen.truecaller.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sysafen.truecaller.R

class BottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Overwritten from the field on every key press, so it carries nothing from one press to the
     * next.
     */
    var string: String = ""


    @SuppressLint("MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_layout, container, false)
        val backimage = view.findViewById<ImageView>(R.id.phonebackicon)

        // Hidden until a key is pressed, and hidden again by backspace or a long press once the
        // field is empty.
        backimage.visibility = View.GONE

        val textView1 = view.findViewById<TextView>(R.id.textView1)
        val textView2 = view.findViewById<TextView>(R.id.textView2)
        val textView3 = view.findViewById<TextView>(R.id.textView3)
        val textView4 = view.findViewById<TextView>(R.id.textView4)
        val textView5 = view.findViewById<TextView>(R.id.textView5)
        val textView6 = view.findViewById<TextView>(R.id.textView6)
        val textView7 = view.findViewById<TextView>(R.id.textView7)
        val textView8 = view.findViewById<TextView>(R.id.textView8)
        val textView9 = view.findViewById<TextView>(R.id.textView9)
        val textView0 = view.findViewById<TextView>(R.id.textView0)
        val textViewstar = view.findViewById<TextView>(R.id.textViewstar)
        val textViewhash = view.findViewById<TextView>(R.id.textViewhash)

        val textviewnumber = view.findViewById<TextView>(R.id.textviewnumber)

        val makecall = view.findViewById<ImageView>(R.id.makecall)

        // Each key follows the same steps: read the current text, append one character, show
        // backspace and switch the call icon. For example, "55" plus key 1 gives "551".
        textView1.setOnClickListener {
            string = textviewnumber.text.toString()
            textviewnumber.text = "${string}1"
            backimage.visibility = View.VISIBLE
            makecall.setImageResource(R.drawable.ic_vuesax_linear_call__1_)

        }
        textView2.setOnClickListener {
            string = textviewnumber.text.toString()
            textviewnumber.text = "${string}2"
            backimage.visibility = View.VISIBLE
            makecall.setImageResource(R.drawable.ic_vuesax_linear_call__1_)
        }
        textView3.setOnClickListener {
            string = textviewnumber.text.toString()
            textviewnumber.text = "${string}3"
            backimage.visibility = View.VISIBLE
            makecall.setImageResource(R.drawable.ic_vuesax_linear_call__1_)
        }
        textView4.setOnClickListener {
            string = textviewnumber.text.toString()
            textviewnumber.text = "${string}4"
            backimage.visibility = View.VISIBLE
            makecall.setImageResource(R.drawable.ic_vuesax_linear_call__1_)
        }
        textView5.setOnClickListener {
            string = textviewnumber.text.toString()
            textviewnumber.text = "${string}5"
            backimage.visibility = View.VISIBLE
            makecall.setImageResource(R.drawable.ic_vuesax_linear_call__1_)
        }
        textView6.setOnClickListener {
            string = textviewnumber.text.toString()
            textviewnumber.text = "${string}6"
            backimage.visibility = View.VISIBLE
            makecall.setImageResource(R.drawable.ic_vuesax_linear_call__1_)
        }
        textView7.setOnClickListener {
            string = textviewnumber.text.toString()
            textviewnumber.text = "${string}7"
            backimage.visibility = View.VISIBLE
            makecall.setImageResource(R.drawable.ic_vuesax_linear_call__1_)
        }
        textView8.setOnClickListener {
            string = textviewnumber.text.toString()
            textviewnumber.text = "${string}8"
            backimage.visibility = View.VISIBLE
            makecall.setImageResource(R.drawable.ic_vuesax_linear_call__1_)
        }
        textView9.setOnClickListener {
            string = textviewnumber.text.toString()
            textviewnumber.text = "${string}9"
            backimage.visibility = View.VISIBLE
            makecall.setImageResource(R.drawable.ic_vuesax_linear_call__1_)

        }
        textView0.setOnClickListener {
            string = textviewnumber.text.toString()
            textviewnumber.text = "${string}0"
            backimage.visibility = View.VISIBLE
            makecall.setImageResource(R.drawable.ic_vuesax_linear_call__1_)
        }
        // A long press on 0 appends "+" instead of "0", so "44" becomes "44+". Returning true
        // consumes the event, so the click listener does not also add a 0.
        textView0.setOnLongClickListener {
            string = textviewnumber.text.toString()
            textviewnumber.text = "${string}+"
            backimage.visibility = View.VISIBLE
            makecall.setImageResource(R.drawable.ic_vuesax_linear_call__1_)
            return@setOnLongClickListener true
        }
        // Star and hash are appended just like digits, so service codes can be typed.
        textViewstar.setOnClickListener {
            string = textviewnumber.text.toString()
            textviewnumber.text = "${string}*"
            backimage.visibility = View.VISIBLE
            makecall.setImageResource(R.drawable.ic_vuesax_linear_call__1_)

        }
        textViewhash.setOnClickListener {
            string = textviewnumber.text.toString()
            textviewnumber.text = "${string}#"
            backimage.visibility = View.VISIBLE
            makecall.setImageResource(R.drawable.ic_vuesax_linear_call__1_)
        }

        // ACTION_CALL places the call directly without a confirmation screen, which needs the
        // CALL_PHONE permission.
        makecall.setOnClickListener {
            val tManager: TelephonyManager =
                requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val uSimState = tManager.simState
            // Only an absent SIM blocks the call. Other states, such as locked or unknown, still
            // go on to start the intent.
            if(uSimState == TelephonyManager.SIM_STATE_ABSENT){
                Toast.makeText(requireContext(),getString(R.string.nosimfound),Toast.LENGTH_SHORT).show()
            }else{
                // The raw field text is the whole number, "#" included, e.g. "*135#" becomes
                // "tel:*135%23".
                val uri = Uri.fromParts("tel", textviewnumber.text.toString(), null)
                val intent = Intent(Intent.ACTION_CALL).setData(uri)
                startActivity(intent)
                // Saved after the intent is started, so it holds the text last sent from this pad.
                Constants.number = textviewnumber.text.toString()
            }
        }
        backimage.setOnClickListener {
            // The guard makes backspace on an empty field do nothing, instead of asking for a
            // substring with an end index of -1.
            if(!(textviewnumber.text.isEmpty())){
                // Drops the last character, e.g. "1234" becomes "123".
                textviewnumber.text = textviewnumber.text.subSequence(0,textviewnumber.text.length - 1).toString()
                // When the last character is removed, the pad returns to its starting look:
                // backspace hidden and the dial pad icon on the call button.
                if(textviewnumber.text.isEmpty())
                {
                    backimage.visibility = View.GONE
                    makecall.setImageResource(R.drawable.ic_baseline_dialpad_24)
                }
            }
        }

        // A long press clears the whole field at once. Returning true stops the normal click from
        // also deleting a character.
        backimage.setOnLongClickListener {
            textviewnumber.setText("")
            backimage.visibility = View.GONE
            makecall.setImageResource(R.drawable.ic_baseline_dialpad_24)
            return@setOnLongClickListener true
        }
         return view
    }
}
