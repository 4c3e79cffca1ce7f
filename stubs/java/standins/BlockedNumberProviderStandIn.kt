/*
 * Stand-in for the phone's blocked-numbers provider (authority com.android.blockednumber), which
 * Robolectric lacks. Used by the start command and the tests, registered with
 * Robolectric.setupContentProvider(BlockedNumberProviderStandIn::class.java, BlockedNumberContract.AUTHORITY).
 * Serves BlockedNumbers.CONTENT_URI (content://com.android.blockednumber/blocked) and .../blocked/<id>.
 * Like the phone's provider, original_number is unique (blocking a number again replaces its row) and
 * insert fills e164_number itself.
 */
package standins

import android.content.ContentValues
import android.net.Uri
import android.provider.BlockedNumberContract.BlockedNumbers
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

class BlockedNumberProviderStandIn : TableProviderStandIn(
    "blocked", "original_number TEXT NOT NULL UNIQUE, e164_number TEXT"
) {
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val v = ContentValues(values ?: ContentValues())
        val number = requireNotNull(v.getAsString(BlockedNumbers.COLUMN_ORIGINAL_NUMBER)) { "Missing original_number" }
        if (v.getAsString(BlockedNumbers.COLUMN_E164_NUMBER).isNullOrEmpty()) v.put(BlockedNumbers.COLUMN_E164_NUMBER, e164(number))
        return super.insert(uri, v)
    }

    /** The number in E.164 form, read in the default locale's country ("US" when it has none); unparsable stays as given. */
    private fun e164(number: String): String = try {
        val util = PhoneNumberUtil.getInstance()
        util.format(util.parse(number, Locale.getDefault().country.ifEmpty { "US" }), PhoneNumberUtil.PhoneNumberFormat.E164)
    } catch (e: NumberParseException) {
        number
    }
}
