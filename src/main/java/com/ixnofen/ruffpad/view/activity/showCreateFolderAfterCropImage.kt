package com.ixnofen.ruffpad.view.activity

import android.app.Dialog
import android.os.Environment
import android.widget.Toast
import com.ixnofen.ruffpad.databinding.DialougeCreateFolderBinding
import com.ixnofen.ruffpad.view.interfaces.MyImagesInterface
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Creates the folder named in the dialog and reports the result on the main thread
suspend fun MainActivity.showCreateFolderAfterCropImage(
    dialogBinding: DialougeCreateFolderBinding,
    dialog: Dialog,
    imageFile: File?,
    myImagesInterface: MyImagesInterface
) {
    // The base folder is created under the app's own external downloads directory.
    val directoryPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/ETabStore"

    // Check if the directory exists, if not, create it
    val directory = File(directoryPath)
    // Creates the base folder first so the new folder has an existing parent.
    if (!directory.exists()) {
        directory.mkdirs()
    }

    // The dialog text becomes the name of a direct child of the base folder.
    val newFolder = File(directoryPath + "/" + dialogBinding.editTextTextPersonName.text)

    // mkdirs returns false if the folder already exists, so an existing name is reported as a
    // failure.
    // Try to create the folder
    val folderDone = newFolder.mkdirs()

    withContext(Dispatchers.Main)
    {

        // Check if the folder was successfully created
        if (folderDone)
        {
            // Folder created successfully, handle success case
            Toast.makeText(this@showCreateFolderAfterCropImage, "Folder created successfully", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
            // After success, the bottom sheet reopens with the same image so saving can continue.
            showBottomSheetDialog(imageFile, myImagesInterface)
        } else {
            // Folder creation failed, handle error case

            Toast.makeText(this@showCreateFolderAfterCropImage, "Something went wrong", Toast.LENGTH_SHORT).show()
            // The dialog closes on failure too, so the user must reopen it to retry.
            dialog.dismiss()
        }
    }
}
