/*
 * Stand-in base for the phone's single-table providers that Robolectric lacks (the call log and the
 * blocked numbers): CallLogProviderStandIn and BlockedNumberProviderStandIn extend it. Used by the start
 * command and the tests, registered with Robolectric.setupContentProvider(...). Rows live in an in-memory
 * SQLite table; content://<authority>/<table> addresses the table, content://<authority>/<table>/<id> a row.
 */
package standins

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

abstract class TableProviderStandIn(private val table: String, private val columns: String) : ContentProvider() {
    private val db: SQLiteDatabase by lazy {
        object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(d: SQLiteDatabase) =
                d.execSQL("CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, $columns)")
            override fun onUpgrade(d: SQLiteDatabase, o: Int, n: Int) {}
        }.writableDatabase
    }

    override fun onCreate() = true

    override fun getType(uri: Uri): String? = null

    /** The caller's selection, limited to the uri's row when the uri names one (the id as a parameter). */
    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        val path = uri.pathSegments
        require(path.firstOrNull() == table && path.size <= 2) { "Unknown URI $uri" }
        if (path.size == 1) return selection to args
        return (if (selection.isNullOrEmpty()) "_id = ?" else "_id = ? AND ($selection)") to
            arrayOf<String>(path[1]) + (args ?: emptyArray())
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val (s, a) = where(uri, selection, selectionArgs)
        return db.query(table, projection, s, a, null, null, sortOrder)
    }

    /** A row that repeats a UNIQUE column replaces the old row and gets a new id, as on the phone. */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        where(uri, null, null)
        val id = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        check(id >= 0) { "Insert into $uri failed" }
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (s, a) = where(uri, selection, selectionArgs)
        return db.update(table, values, s, a)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (s, a) = where(uri, selection, selectionArgs)
        return db.delete(table, s, a)
    }
}
