/*
 * Renames the folder at a list position on disk to the name typed in the dialog, keeping it in the
 * same parent directory, then on the main thread updates that list entry and the adapter, shows a
 * toast, and dismisses the dialog either way.
 */
package com.ixnofen.ruffpad.view.activity

import android.app.Dialog
import android.widget.Toast
import com.ixnofen.ruffpad.databinding.DialogRenameImageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.renameFolder(
    position: Int,
    binding: DialogRenameImageBinding,
    dialog: Dialog
) {
    val oldFolderPath = java.io.File(folderList[position].folderPath)
    val newFolderPath =
        java.io.File(oldFolderPath.parent, binding.editTextTextPersonName.text.toString())
    // renameTo signals failure by returning false rather than throwing, so this flag alone decides
    // which branch runs below.
    val success = oldFolderPath.renameTo(newFolderPath)

    withContext(Dispatchers.Main) {
        // The list entry's name and path change only after the rename succeeded on disk.
        if (success) {
            folderList[position].folderName =
                binding.editTextTextPersonName.text.toString()
            folderList[position].folderPath = newFolderPath.absolutePath
            adapter.notifyDataSetChanged()
            Toast.makeText(
                this@renameFolder, "Rename successfully done",
                Toast.LENGTH_SHORT
            ).show()
        } else Toast.makeText(this@renameFolder, "Something went wrong", Toast.LENGTH_SHORT)
            .show()

        dialog.dismiss()
    }
}
