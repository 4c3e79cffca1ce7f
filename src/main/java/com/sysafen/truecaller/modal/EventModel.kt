package com.sysafen.truecaller.modal

/**
 * Posted on the EventBus when a call has been removed.
 */
data class EventModel(val callRemove: Boolean)
