/*
 * Reads a file's last-modified time in epoch milliseconds and turns such timestamps into
 * day-month-year text.
 */
package com.ixnofen.ruffpad.utility

import android.os.Build
import androidx.annotation.RequiresApi
import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Uses NIO file attributes on API 26 and later and File.lastModified before that; any thrown
 * exception is printed and returns null.
 */
fun getLastModifiedTimeInMillis(file: File): Long? {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getLastModifiedTimeFromBasicFileAttrs(file)
        } else {
            file.lastModified()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

@RequiresApi(Build.VERSION_CODES.O)
private fun getLastModifiedTimeFromBasicFileAttrs(file: File): Long {
    val path = file.toPath()
    val attrs = Files.readAttributes(path, BasicFileAttributes::class.java)
    val lastModifiedTime = attrs.lastModifiedTime()
    return lastModifiedTime.toMillis()
}

fun getFormattedDateFromTimestamp(timestampInMilliSeconds: Long): String {
    val date = Date()
    date.time = timestampInMilliSeconds
    // Uses the default locale and time zone, and MMMM spells out the full month name.
    val formatter = SimpleDateFormat("dd-MMMM-yyyy")
    return formatter.format(date)
}
