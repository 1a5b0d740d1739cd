/*
 * Calls loadWithPermission only when folderDone is true; false does nothing.
 */
package com.ixnofen.ruffpad.view.activity

fun MainActivity.finishDefaultDirectory(folderDone: Boolean)
{
    if (folderDone) {
        loadWithPermission()

    }
}
