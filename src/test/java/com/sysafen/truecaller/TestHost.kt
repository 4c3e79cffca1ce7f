package com.sysafen.truecaller

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.BlockedNumberContract
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.net.Uri
import android.telecom.Call
import com.sysafen.truecaller.utils.Constants
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.CallDetailsBuilder
import org.robolectric.shadows.ShadowCall
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import standins.BlockedNumberProviderStandIn
import standins.CallLogProviderStandIn
import standins.ContactsProviderStandIn
import standins.LookupServer
import java.io.File

/** The phone's host parts for a test: provider stand-ins registered, the lookup server started and set. */
object TestHost {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Each call starts a new LookupServer and repoints BASE_URL at it, so a test should keep and
     * use the server this returns.
     */
    fun install(seed: Boolean = false): LookupServer {
        Robolectric.setupContentProvider(ContactsProviderStandIn::class.java, ContactsContract.AUTHORITY)
        Robolectric.setupContentProvider(CallLogProviderStandIn::class.java, CallLog.AUTHORITY)
        Robolectric.setupContentProvider(BlockedNumberProviderStandIn::class.java, BlockedNumberContract.AUTHORITY)
        val server = LookupServer(0).apply { start() }
        Constants.BASE_URL = server.url
        // The seed path is relative to the working directory. Blank lines and lines starting with
        // # are skipped, and the rest are split on tabs with the kind first. A call line gives
        // number, type, days ago and duration, so a days-ago field of 2 dates the call 2 ×
        // 86,400,000 = 172,800,000 ms before now. The when ignores unknown kinds, and a line with
        // too few fields throws.
        if (seed) File("src/test/resources/seed.txt").readLines().filter { it.isNotBlank() && !it.startsWith("#") }
            .map { it.split("\t") }.forEach {
                when (it[0]) {
                    "contact" -> addContact(it[1], it[2])
                    "call" -> addCall(it[1], it[2].toInt(), java.util.Date().time - it[3].toLong() * 86_400_000, it[4].toLong())
                    "blocked" -> block(it[1])
                }
            }
        return server
    }

    fun addContact(name: String, number: String): Long {
        val r = context.contentResolver
        // A bare raw contact is inserted first, and the id parsed from its returned URI ties the
        // name row and the phone row to it. The !! throws if the provider returns null.
        val raw = ContentUris.parseId(r.insert(ContactsContract.RawContacts.CONTENT_URI, ContentValues())!!)
        r.insert(Data.CONTENT_URI, ContentValues().apply {
            put(Data.RAW_CONTACT_ID, raw); put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE); put(StructuredName.DISPLAY_NAME, name)
        })
        r.insert(Data.CONTENT_URI, ContentValues().apply {
            put(Data.RAW_CONTACT_ID, raw); put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE); put(Phone.NUMBER, number)
        })
        // This is the raw contact id, not an aggregated contact id.
        return raw
    }

    /**
     * The date is in epoch milliseconds and the duration is in seconds.
     */
    fun addCall(number: String, type: Int, date: Long, seconds: Long) {
        context.contentResolver.insert(CallLog.Calls.CONTENT_URI, ContentValues().apply {
            put(CallLog.Calls.NUMBER, number); put(CallLog.Calls.TYPE, type)
            put(CallLog.Calls.DATE, date); put(CallLog.Calls.DURATION, seconds)
        })
    }

    fun block(number: String) {
        context.contentResolver.insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI,
            ContentValues().apply { put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, number) })
    }

    /** A telecom Call as the system hands it to the InCallService; adapter records what the app asks of it. */
    fun call(state: Int, number: String, adapter: Any? = null): Call {
        // Call has no public constructor, so it is built by reflection. The arguments are a null
        // Phone, an id made from the number, the given InCallAdapter, the app's package name and a
        // final int of 35.
        val call = ReflectionHelpers.callConstructor(Call::class.java,
            from(Class.forName("android.telecom.Phone"), null), from(String::class.java, "call-$number"),
            from(Class.forName("android.telecom.InCallAdapter"), adapter), from(String::class.java, context.packageName),
            from(Int::class.javaPrimitiveType, 35))
        // The state is set on the shadow and in the Details, so both Call.getState and
        // getDetails().getState report the same value.
        Shadow.extract<ShadowCall>(call).apply {
            setState(state)
            setDetails(CallDetailsBuilder.newBuilder().setState(state).setHandle(Uri.fromParts("tel", number, null)).build())
        }
        return call
    }
}
