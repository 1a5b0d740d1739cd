/*
 * Makes a subfolder, named by the dialog's text, under ETabStore in the app's external downloads
 * directory, then on the main thread toasts the result and dismisses the dialog, calling
 * loadWithPermission only on success.
 */
package com.ixnofen.ruffpad.view.activity

import android.app.Dialog
import android.os.Environment
import android.widget.Toast
import com.ixnofen.ruffpad.databinding.DialougeCreateFolderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.createFolder(
    binding: DialougeCreateFolderBinding, dialog: Dialog
) {
    val appPath = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()
    val eTabStoreDir = java.io.File("$appPath/ETabStore")
    if (!eTabStoreDir.exists()) {
        eTabStoreDir.mkdirs()
    }


    val newDir = java.io.File("$appPath/ETabStore/" + binding.editTextTextPersonName.text)
    // mkdirs returns false if the folder already exists, so a duplicate name, or an empty one
    // resolving to ETabStore itself, is reported as failure.
    val folderDone = newDir.mkdirs()

    withContext(Dispatchers.Main) {
        if (folderDone) {
            loadWithPermission()
            Toast.makeText(
                this@createFolder,
                "Folder created successfully",
                Toast.LENGTH_SHORT
            )
                .show()
            dialog.dismiss()
        } else {
            Toast.makeText(this@createFolder, "Something went wrong", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }
    }
}
