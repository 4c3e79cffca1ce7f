/*
 * Shows a looked-up contact's name, country and number passed in by the launching Intent, and
 * offers actions on that number: compose an SMS, place a call, open AddContact, or go back.
 * onCreate reads the three extras into the bound views, then wires the click listeners. Each
 * action reads the number back from binding.ccnumber, so the displayed text is what gets used.
 */
package com.sysafen.truecaller.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Telephony
import android.telephony.TelephonyManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.sysafen.truecaller.R
import com.sysafen.truecaller.databinding.ActivityResultScreenBinding
import com.sysafen.truecaller.utils.Constants

class ResultScreen : AppCompatActivity() {
    private lateinit var name:String
    private lateinit var country:String
    private lateinit var number:String
    private lateinit var binding: ActivityResultScreenBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResultScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Calling toString on a missing extra gives the literal text "null". The field is still
        // initialised, and that text is what the screen shows.
        name = intent.getStringExtra("name").toString()
        country = intent.getStringExtra("country").toString()
        number = intent.getStringExtra("number").toString()


        binding.ccName.text = name
        binding.ccCountry.text = country
        binding.ccnumber.text = number

        binding.imageViewmessage.setOnClickListener {
            val number = binding.ccnumber.text
            val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number"))
            sendIntent.putExtra("address", number.toString())
            sendIntent.putExtra("sms_body", "")
            // From KitKat on, the compose intent is pinned to the default SMS app when one is set.
            // Otherwise, and on older versions, the system picks the handler.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                val defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(this)
                if (defaultSmsPackageName != null) {
                    sendIntent.setPackage(defaultSmsPackageName)
                }
                startActivity(sendIntent)
            } else {
                startActivity(sendIntent)
            }
        }

        binding.imageViewcal.setOnClickListener {
            val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // With no SIM the call is not attempted and only a toast is shown.
            if (tm.simState == TelephonyManager.SIM_STATE_ABSENT)
            {
                Toast.makeText(
                    this,
                    getString(R.string.nosimfound),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                startActivity(Intent(Intent.ACTION_CALL,Uri.parse("tel:${binding.ccnumber.text}")))
                // The dialled number is recorded in the shared Constants.number after the call
                // intent has been started.
                Constants.number=binding.ccnumber.text.toString()

            }
        }
        binding.addtocontact.setOnClickListener {
            val intent=Intent(this,AddContact::class.java)
            // The TextView's CharSequence is passed as-is under the key "num", not converted to a
            // String.
            intent.putExtra("num",binding.ccnumber.text)
            startActivity(intent)
        }

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
    }


}
