/*
 * Single-method callback contract that hands an implementer an integer menu id and an integer
 * position.
 */
package com.ixnofen.ruffpad.view.interfaces

interface OnMenuCustomListener {
    fun onMenuClick(menuId : Int, position:Int)
}
