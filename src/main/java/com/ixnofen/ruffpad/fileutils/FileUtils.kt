/*
 * Turns a file-scheme camera Uri into a File, and copies one file over another.
 */
package com.ixnofen.ruffpad.fileutils

import android.content.Context
import android.net.Uri
import java.io.File

object FileUtils {

    /**
     * The file that a "file:" URI names, such as the camera photo's URI built from
     * currentPhotoPath.
     */
    fun getFile(context: Context, uri: Uri): File = File(uri.path!!)

    /**
     * Copies the bytes of src into dst, replacing dst. A null src throws, and callers catch it.
     */
    fun copy(src: File?, dst: File) {
        // copyTo also throws when src does not exist, and overwrite = true replaces an existing
        // dst instead of failing.
        src!!.copyTo(dst, overwrite = true)
    }
}
