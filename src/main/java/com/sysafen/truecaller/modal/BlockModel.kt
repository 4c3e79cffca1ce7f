package com.sysafen.truecaller.modal

/**
 * name is "" when the blocked number belongs to no saved contact.
 */
data class BlockModel(val name: String, val num: String)
