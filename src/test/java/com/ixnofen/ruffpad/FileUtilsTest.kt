/*
 * Checks the two FileUtils helpers against real files in the app's cache directory.
 */
package com.ixnofen.ruffpad

import android.net.Uri
import com.ixnofen.ruffpad.fileutils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.File

class FileUtilsTest : AppTest() {

    @Test
    fun getFileReadsTheCameraPhotosFileUri() {
        // The space and underscore in the name check that the path comes back as written.
        val photo = File(app.cacheDir, "cat_1 2.jpg")
        assertEquals(photo, FileUtils.getFile(app, Uri.parse("file:${photo.absolutePath}")))
    }

    @Test
    fun copyReplacesTheTargetAndThrowsWithoutASource() {
        val source = File(app.cacheDir, "source.jpg").apply { writeText("new") }
        // The target starts longer than the source, so reading "new" back proves it was replaced
        // whole, not overwritten in place.
        val target = File(app.cacheDir, "target.jpg").apply { writeText("older and longer") }
        FileUtils.copy(source, target)
        assertEquals("new", target.readText())
        assertEquals("new", source.readText())
        // A null source and a missing source must both throw.
        assertThrows(Exception::class.java) { FileUtils.copy(null, target) }
        assertThrows(Exception::class.java) { FileUtils.copy(File(app.cacheDir, "missing.jpg"), target) }
    }
}
