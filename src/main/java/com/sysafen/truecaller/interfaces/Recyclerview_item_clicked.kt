/*
 * Row-click callback. ContactsFragment uses pos as an index into the list its adapter currently
 * shows.
 */
package com.sysafen.truecaller.interfaces

interface Recyclerview_item_clicked {
    fun onitemClicked(pos: Int)
}
