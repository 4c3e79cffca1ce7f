package com.sysafen.truecaller.modal

/**
 * photoURI is "" when the contact has no photo.
 */
data class ContactsModel(val name: String, val number: String, val photoURI: String)
