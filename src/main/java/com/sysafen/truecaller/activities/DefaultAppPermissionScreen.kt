/*
 * Asks the user to make this app the default phone app, then moves on to MainActivity. The confirm
 * button first asks TelecomManager which package is the default dialer. If it is already this app,
 * the main screen opens at once; otherwise setPhoneDefault shows the system prompt. On Q and
 * later, the role request reports back to onActivityResult. There, RESULT_OK stores 3 under "key"
 * in MSharedPrefs and opens the main screen, and any other result shows a toast.
 */
package com.sysafen.truecaller.activities

import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.sysafen.truecaller.databinding.ActivityDefaultAppPermissionScreenBinding
import com.sysafen.truecaller.utils.MSharedPrefs

class DefaultAppPermissionScreen : AppCompatActivity() {
    private lateinit var binding: ActivityDefaultAppPermissionScreenBinding
    /**
     * Request code that links the dialer-role request to its reply in onActivityResult.
     */
    val REQUEST_CODE_DEFAULT_DIALER = 100
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDefaultAppPermissionScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.confirm.setOnClickListener {
            val manager: TelecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager

            // The current default dialer is compared with this app's own package name.
            if (manager.defaultDialerPackage == packageName) {
                startActivity(Intent(this, MainActivity::class.java))
            } else {
                setPhoneDefault()
            }
        }
    }

    /**
     * Below M nothing is requested. From M to P the change-dialer prompt opens; from Q on, the role
     * request alone.
     */
    private fun setPhoneDefault() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
            intent.putExtra(
                TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                packageName
            )
            // Started without a request code, so unlike the role request below it does not report
            // back through onActivityResult.
            this.startActivity(intent)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val roleManager = getSystemService(Context.ROLE_SERVICE) as RoleManager

            // Builds the system request for the dialer role. Its outcome returns with
            // REQUEST_CODE_DEFAULT_DIALER.
            val roleRequestIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
            startActivityForResult(roleRequestIntent, REQUEST_CODE_DEFAULT_DIALER)

        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_DEFAULT_DIALER) {
            if (resultCode == Activity.RESULT_OK) {
                // The value is written only after the role is granted. The path where the app is
                // already the default opens MainActivity without writing it.
                MSharedPrefs.insertValue(this, "key", 3)

                startActivity(Intent(this, MainActivity::class.java))
            } else {
                // Covers refusal or cancellation. The screen stays open so the user can press
                // confirm again.
                Toast.makeText(this, " Not Granted", Toast.LENGTH_SHORT).show()

            }
        }
    }
}
