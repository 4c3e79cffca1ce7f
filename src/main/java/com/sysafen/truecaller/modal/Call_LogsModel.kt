package com.sysafen.truecaller.modal

/**
 * One call-log row. name is null for numbers without a cached contact name; date holds the display
 * label ("Today", "Yesterday" or dd-MM-yyyy); calltype is a CallLog.Calls type code.
 */
data class Call_LogsModel(
    val name: String?,
    val number: String,
    val date: String,
    val calltype: Int,
    val duration: String?,
    val photoUri: String?
)
