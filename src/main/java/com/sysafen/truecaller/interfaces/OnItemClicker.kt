/*
 * Click callback for a row position. BlockFragment uses the position to index its list of blocked
 * numbers.
 */
package com.sysafen.truecaller.interfaces

interface OnItemClicker {
    fun onItemClicked(position: Int)
}
