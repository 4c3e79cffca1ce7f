/*
 * Stand-in for the phone's call-log provider (authority call_log), which Robolectric lacks. Used by the
 * start command and the tests, registered with
 * Robolectric.setupContentProvider(CallLogProviderStandIn::class.java, CallLog.AUTHORITY).
 * Serves CallLog.Calls.CONTENT_URI (content://call_log/calls) and content://call_log/calls/<id>:
 * query, insert, update, delete over the columns the app reads.
 */
package standins

class CallLogProviderStandIn : TableProviderStandIn(
    "calls", "number TEXT, date INTEGER, duration INTEGER, type INTEGER, name TEXT, subscription_id TEXT"
)
