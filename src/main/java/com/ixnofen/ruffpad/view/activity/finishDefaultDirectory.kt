package com.ixnofen.ruffpad.view.activity

import kotlin.jvm.internal.Ref

fun MainActivity.finishDefaultDirectory(folderDone: Ref.BooleanRef)
{
    // Reloads only when the folder was actually created; otherwise this does nothing.
    if (folderDone.element) {
        loadWithPermission()

    }
}
