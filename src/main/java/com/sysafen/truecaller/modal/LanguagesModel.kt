package com.sysafen.truecaller.modal

/**
 * photoURI is a flag drawable id written as decimal text.
 */
data class LanguagesModel(val photoURI: String, val countryName: String, var ischecked: Boolean)
