/*
 * Collects a new contact's name, phone, email, organization and an optional photo from a form, and
 * writes them to the device contacts in one batch. onCreate shows a banner ad unless the user is
 * subscribed, prefills the phone number from the launching intent, and wires up the buttons.
 * Picking a photo starts an image chooser. Its result is shown in profileImage, then read back
 * from that view as JPEG bytes into imageInByte. savecontact reads imageInByte later. Its inserts
 * all hang off the first one, which creates the raw contact, so their order matters.
 */
package com.sysafen.truecaller.activities

import android.content.ContentProviderOperation
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.sysafen.truecaller.R
import com.sysafen.truecaller.ads.AdsManagerAdmob
import com.sysafen.truecaller.databinding.ActivityAddContactBinding
import com.sysafen.truecaller.utils.Constants
import java.io.ByteArrayOutputStream
import java.util.ArrayList

class AddContact : AppCompatActivity() {
    private lateinit var binding: ActivityAddContactBinding
    /**
     * Request code that onActivityResult matches to recognise the photo picker's reply.
     */
    private val PICK_PHOTO = 1
    /**
     * Stays null until a photo is picked, and savecontact adds a photo row only when it is set. A
     * later pick overwrites the earlier bytes.
     */
    var imageInByte: ByteArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddContactBinding.inflate(layoutInflater)

        setContentView(binding.root)
        if (!Constants.isSubscribed) {
            AdsManagerAdmob.getInstance().showAdMobBannerAd(this, binding.bannerLayout)
        } else {
            binding.bannerLayout.visibility = View.GONE
        }
        // Resets the shared Constants.saveContact value to 0 each time this screen is created.
        Constants.saveContact = 0
        // Optional. When the launching intent carries "num", the phone field is prefilled;
        // otherwise it stays blank.
        val number = intent.getStringExtra("num")
        if (number != null) {
            binding.edittextPhone.setText(number)
        }

        binding.imageView5.setOnClickListener {
            selectphoto()
        }
        binding.buttonsavecontact.setOnClickListener {
            savecontact()
        }


        binding.backarrow.setOnClickListener {
            onBackPressed()
        }
    }

    private fun selectphoto() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, PICK_PHOTO)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PICK_PHOTO) {
            if (resultCode == RESULT_OK) {
                Log.e("TAG", "onActivityResult: " + resultCode)
                // The picked image is loaded into the view first, because convertImagetobyteArray
                // takes its bitmap from this view's drawable, not from the returned Uri.
                binding.profileImage.setImageURI(data!!.data)
                convertImagetobyteArray()
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, R.string.nothingselected, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun convertImagetobyteArray() {

        val bitmap: Bitmap = (binding.profileImage.drawable as BitmapDrawable).getBitmap()
        // The whole array goes into one contacts row through one binder transaction, so a camera
        // photo is first scaled down to the 720 px that the contacts provider keeps at most.
        val scale = minOf(1f, 720f / maxOf(bitmap.width, bitmap.height))
        // Worked example: a 4000 x 3000 photo gives scale 720/4000 = 0.18, so 720 x 540. A 600 x
        // 400 photo gives 720/600 = 1.2, which minOf caps at 1, so its size is kept.
        val scaled = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        val stream = ByteArrayOutputStream()
        // Quality 100 is the highest JPEG setting. The whole stream becomes the blob stored in the
        // photo row.
        scaled.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        imageInByte = stream.toByteArray()

    }


    private fun savecontact() {
        val firstName = binding.edittextFirstname.text.toString()
        val lastname: String
        // Both branches yield the field's text, so an empty last name becomes "". Email and
        // organization below follow the same pattern, and their rows are still inserted with empty
        // values.
        if (binding.edittextLastname.text.toString().isEmpty()) {
            lastname = ""
        } else {
            lastname = binding.edittextLastname.text.toString()
        }
        val phone = binding.edittextPhone.text.toString()
        val email: String
        if (binding.edittextEmail.text.toString().isEmpty()) {
            email = ""
        } else {
            email = binding.edittextEmail.text.toString()
        }
        val organization: String
        if (binding.edittextOrganization.text.toString().isEmpty()) {
            organization = ""
        } else {
            organization = binding.edittextOrganization.text.toString()
        }
        // Only first name and phone are required. If either is empty, nothing is written and a
        // toast asks for the missing fields.
        if (firstName.isNotEmpty() && phone.isNotEmpty()) {

            val ops = ArrayList<ContentProviderOperation>()

            // Operation 0 creates the raw contact with no account type or name. Every later insert
            // refers back to it by this index, so it must stay first in the list.
            ops.add(
                ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build()
            )


            // The back reference to index 0 fills RAW_CONTACT_ID during applyBatch with the id
            // produced by operation 0. The name row stores the first and last name as given and
            // family name.
            ops.add(
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                        ContactsContract.Data.RAW_CONTACT_ID,
                        0
                    )
                    .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                    )
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, firstName)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, lastname)
                    .build()
            )

            // The phone number is always tagged as a mobile number.
            ops.add(
                ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                        0
                    )
                    .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                    )
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                    .withValue(
                        ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                    )
                    .build()
            )



            // The email row is tagged as work and added even when the address is "".
            ops.add(
                ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                        ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
                        0
                    )
                    .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                    )
                    .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, email)
                    .withValue(
                        ContactsContract.CommonDataKinds.Email.TYPE,
                        ContactsContract.CommonDataKinds.Email.TYPE_WORK
                    )
                    .build()
            )


            // DATA2 is the column behind Organization.TYPE, so this marks the company as a work
            // organization.
            ops.add(
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE
                    )
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, organization)
                    .withValue(ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Organization.TYPE_WORK).build()
            )
            // IS_SUPER_PRIMARY 1 makes this the default photo of the contact, and DATA15 is the
            // column that Photo rows use for the image bytes.
            if (imageInByte != null) {
                ops.add(
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.IS_SUPER_PRIMARY, 1)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.Data.DATA15, imageInByte)
                        .build()
                )

            }


            // On success the caller receives RESULT_OK and the screen closes. On any exception the
            // screen stays open with no result, and a toast tells that nothing was saved.
            try {
                // All queued inserts go to the contacts provider in one call, and the back
                // references are resolved in list order.
                contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
                // The result is set before finish so the calling screen receives RESULT_OK.
                setResult(RESULT_OK)
                Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show()
                this.finish()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, R.string.somethingwentwrong, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, R.string.pleasefillnecessaryfields, Toast.LENGTH_SHORT).show()
        }

    }
}
