/*
 * Copies the image to fileToSave, then switches to the main thread. On failure it hides the loader
 * and shows an error toast. On success it deletes the source, adds the copy to the gallery, closes
 * the bottom sheet, hides the loader, reloads through loadWithPermission and confirms with a
 * toast.
 */
package com.ixnofen.ruffpad.view.activity

import android.widget.Toast
import com.ixnofen.ruffpad.fileutils.FileUtils
import com.ixnofen.ruffpad.utility.ProgressLoader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.saveAsJPGImage(
    file: File?,
    fileToSave: File,
    loader: ProgressLoader
) {
    // A failed copy keeps the source file and is reported; the sheet stays open for another folder.
    val copied = try
    {
        FileUtils.copy(file, fileToSave)
        true
    }
    catch (e: Exception)
    {
        e.printStackTrace()
        false
    }
     withContext(Dispatchers.Main) {
        if (!copied)
        {
            loader.hide()
            Toast.makeText(this@saveAsJPGImage, "Something went wrong", Toast.LENGTH_SHORT).show()
            return@withContext
        }
        // The source is deleted only after a successful copy, so a failure never loses it; a null
        // source leaves nothing to delete.
        if (file != null)
        {
            file.delete()
        }
        addImageToGallery(fileToSave.absolutePath.toString())
        bottomSheetDialog.dismiss()
        loader.hide()
        loadWithPermission()
        Toast.makeText(
            this@saveAsJPGImage,
            "File saved successfully",
            Toast.LENGTH_SHORT
        ).show()
    }
}
