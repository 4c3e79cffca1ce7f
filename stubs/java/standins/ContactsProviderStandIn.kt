/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric lacks.
 * Used by the start command and the tests, registered with
 * Robolectric.setupContentProvider(ContactsProviderStandIn::class.java, ContactsContract.AUTHORITY).
 * Tables contacts, raw_contacts and data live in an in-memory SQLite database; every raw contact gets its
 * own contact, whose display_name, has_phone_number, lookup and photo columns are computed from its data
 * rows. Serves what the app asks for:
 *   query    contacts, raw_contacts, data, data/phones, phone_lookup/<number>
 *   insert   raw_contacts, data (also through applyBatch with back references)
 *   update   contacts (e.g. starred)
 *   delete   contacts/lookup/<key>[/<id>] (the whole contact)
 *   openFile contacts/<id>/photo (the contact's photo bytes; photo_uri points there)
 */
package standins

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Nickname
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.DisplayNameSources
import java.io.File
import java.io.FileNotFoundException

/**
 * Keeps contacts in an in-memory SQLite database that is created on first use and disappears with
 * the provider, unlike the phone's provider, whose contacts persist. Inserts recompute the owning
 * contact through refresh, queries read the joined views, and delete removes a contact together
 * with its raw contacts and data rows. No change notifications are sent on insert, update or
 * delete, unlike the platform provider, which notifies content observers.
 */
class ContactsProviderStandIn : ContentProvider() {
    private val db: SQLiteDatabase by lazy {
        object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(d: SQLiteDatabase) = SCHEMA.forEach { d.execSQL(it) }
            override fun onUpgrade(d: SQLiteDatabase, o: Int, n: Int) {}
        }.writableDatabase
    }

    override fun onCreate() = true

    /**
     * This stub always returns null, whereas the platform provider returns a MIME type, such as
     * the contact or data item type, for the URIs it serves.
     */
    override fun getType(uri: Uri): String? = null

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        var table = "view_data"
        var s = selection
        var a = selectionArgs ?: emptyArray()
        when (kind(uri)) {
            "contacts" -> table = "contacts"
            "raw_contacts" -> table = "raw_contacts"
            "data" -> {}
            "data/phones" -> { s = and("mimetype = ?", s); a = arrayOf<String>(Phone.CONTENT_ITEM_TYPE) + a }
            "phone_lookup/*" -> {
                val ids = phoneIds(uri.pathSegments[1])
                table = "view_phone_lookup"
                s = and("data_id IN (" + ids.joinToString(",") { "?" } + ")", s)
                a = ids + a
            }
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
        return db.query(table, projection, s, a, null, null, sortOrder)
    }

    private fun and(where: String, selection: String?) = if (selection.isNullOrEmpty()) where else "$where AND ($selection)"

    /** Ids of the phone rows whose number matches [number] the way the phone's lookup does. */
    private fun phoneIds(number: String): Array<String> =
        db.rawQuery("SELECT data_id, number FROM view_phone_lookup", null).use { c ->
            buildList<String> { while (c.moveToNext()) if (sameNumber(number, c.getString(1))) add(c.getString(0)) }
        }.toTypedArray()

    /**
     * Loose match on the digits: equal, or at least 7 trailing digits equal and what is left of one number
     * is empty (e.g. a country code on the other) or a trunk "0" against a 1-3 digit country code.
     */
    private fun sameNumber(x: String, y: String?): Boolean {
        val a = x.filter { it.isDigit() }
        val b = y?.filter { it.isDigit() } ?: return false
        var m = 0
        while (m < a.length && m < b.length && a[a.length - 1 - m] == b[b.length - 1 - m]) m++
        if (m == a.length && m == b.length) return m > 0
        if (m < 7) return false
        val ra = a.dropLast(m)
        val rb = b.dropLast(m)
        return ra.isEmpty() || rb.isEmpty() || (ra == "0" && rb.length <= 3) || (rb == "0" && ra.length <= 3)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val v = ContentValues(values ?: ContentValues())
        val contactId: Long
        val result = when (kind(uri)) {
            "raw_contacts" -> {
                // Each new raw contact gets a fresh contact row, so no two raw contacts ever share
                // a contact. The platform provider instead aggregates raw contacts that it judges
                // to be the same person into one contact.
                contactId = db.insertOrThrow("contacts", "display_name", ContentValues())
                v.put("contact_id", contactId)
                ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, db.insertOrThrow("raw_contacts", null, v))
            }
            "data" -> {
                contactId = DatabaseUtils.longForQuery(db, "SELECT contact_id FROM raw_contacts WHERE _id = ?",
                    arrayOf(v.getAsString(ContactsContract.Data.RAW_CONTACT_ID)))
                ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, db.insertOrThrow("data", null, v))
            }
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
        refresh(contactId)
        return result
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        // This stub accepts only the contacts URI. The platform provider also updates raw contacts
        // and data rows, and the stub rejects those URIs.
        require(kind(uri) == "contacts") { "Unknown URI $uri" }
        return db.update("contacts", values, selection, selectionArgs)
    }

    /** Deletes the contacts with the uri's lookup key, with their raw contacts and data. */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        require(kind(uri).startsWith("contacts/lookup/")) { "Unknown URI $uri" }
        val ids = db.rawQuery("SELECT _id FROM contacts WHERE lookup = ?", arrayOf(uri.pathSegments[2])).use { c ->
            buildList<String> { while (c.moveToNext()) add(c.getString(0)) }
        }
        for (id in ids) {
            val a = arrayOf(id)
            db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE contact_id = ?)", a)
            db.delete("raw_contacts", "contact_id = ?", a)
            db.delete("contacts", "_id = ?", a)
        }
        return ids.size
    }

    /** The contact's photo bytes (its chosen Photo data row), read through a file in the cache dir. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val bytes = if (kind(uri) != "contacts/#/photo") null else db.rawQuery(
            "SELECT data15 FROM data WHERE _id = (SELECT photo_id FROM contacts WHERE _id = ?)", arrayOf(uri.pathSegments[1])
        ).use { if (it.moveToFirst()) it.getBlob(0) else null }
        if (bytes == null) throw FileNotFoundException("No photo at $uri")
        val file = File.createTempFile("photo", null, context!!.cacheDir)
        file.writeBytes(bytes)
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /** Recomputes a contact's columns from its data rows, with the phone's display-name priorities. */
    private fun refresh(contactId: Long) {
        val id = arrayOf(contactId.toString())
        val ofContact = "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE contact_id = ?)"
        var name: String? = null
        var rank = 0
        var phone = 0
        db.rawQuery("SELECT mimetype, data1, data2, data3, data4, data5, data6 FROM data WHERE $ofContact ORDER BY _id", id).use { c ->
            while (c.moveToNext()) {
                if (c.getString(0) == Phone.CONTENT_ITEM_TYPE) phone = 1
                val r = RANK[c.getString(0)] ?: continue
                // A structured name without a full name (data1) joins prefix, given, middle, family, suffix.
                val text = if (c.getString(0) == StructuredName.CONTENT_ITEM_TYPE && c.isNull(1))
                    listOf(4, 2, 5, 3, 6).mapNotNull { c.getString(it)?.trim() }.filter { it.isNotEmpty() }.joinToString(" ")
                else c.getString(1)
                if (r > rank && !text.isNullOrBlank()) { name = text; rank = r }
            }
        }
        val photo = db.rawQuery("SELECT _id FROM data WHERE $ofContact AND mimetype = ? AND data15 IS NOT NULL " +
            "ORDER BY is_super_primary DESC, _id LIMIT 1", id + Photo.CONTENT_ITEM_TYPE).use { if (it.moveToFirst()) it.getLong(0) else null }
        val photoUri = photo?.let { "content://${ContactsContract.AUTHORITY}/contacts/$contactId/photo" }
        val lookup = db.rawQuery("SELECT _id FROM raw_contacts WHERE contact_id = ? ORDER BY _id", id).use { c ->
            buildList<String> { while (c.moveToNext()) add("0r" + c.getLong(0)) }
        }.joinToString(".")
        db.update("contacts", ContentValues().apply {
            put("display_name", name)
            put("has_phone_number", phone)
            put("lookup", lookup)
            put("photo_id", photo)
            put("photo_uri", photoUri)
            put("photo_thumb_uri", photoUri)
        }, "_id = ?", id)
    }

    private fun kind(uri: Uri) = PATHS.getOrNull(MATCHER.match(uri)) ?: ""

    companion object {
        private val PATHS = listOf("contacts", "raw_contacts", "data", "data/phones", "phone_lookup/*",
            "contacts/lookup/*", "contacts/lookup/*/#", "contacts/#/photo")
        private val MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            PATHS.forEachIndexed { i, p -> addURI(ContactsContract.AUTHORITY, p, i) }
        }
        private val RANK = mapOf(
            StructuredName.CONTENT_ITEM_TYPE to DisplayNameSources.STRUCTURED_NAME,
            Nickname.CONTENT_ITEM_TYPE to DisplayNameSources.NICKNAME,
            Organization.CONTENT_ITEM_TYPE to DisplayNameSources.ORGANIZATION,
            Phone.CONTENT_ITEM_TYPE to DisplayNameSources.PHONE,
            Email.CONTENT_ITEM_TYPE to DisplayNameSources.EMAIL
        )
        private val SCHEMA = listOf(
            "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT, display_name TEXT, " +
                "starred INTEGER NOT NULL DEFAULT 0, has_phone_number INTEGER NOT NULL DEFAULT 0, photo_id INTEGER, " +
                "photo_uri TEXT, photo_thumb_uri TEXT)",
            "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_type TEXT, account_name TEXT)",
            "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL, " +
                "is_primary INTEGER NOT NULL DEFAULT 0, is_super_primary INTEGER NOT NULL DEFAULT 0, " +
                (1..14).joinToString("") { "data$it TEXT, " } + "data15 BLOB)",
            "CREATE VIEW view_data AS SELECT d.*, r.contact_id AS contact_id, r.account_type AS account_type, " +
                "r.account_name AS account_name, c.lookup AS lookup, c.display_name AS display_name, c.starred AS starred, " +
                "c.has_phone_number AS has_phone_number, c.photo_id AS photo_id, c.photo_uri AS photo_uri, " +
                "c.photo_thumb_uri AS photo_thumb_uri " +
                "FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id JOIN contacts c ON r.contact_id = c._id",
            "CREATE VIEW view_phone_lookup AS SELECT contact_id AS _id, contact_id, lookup, display_name, starred, " +
                "has_phone_number, photo_id, photo_uri, photo_thumb_uri, data1 AS number, data2 AS type, data3 AS label, " +
                "data4 AS normalized_number, _id AS data_id FROM view_data WHERE mimetype = '${Phone.CONTENT_ITEM_TYPE}'"
        )
    }
}
