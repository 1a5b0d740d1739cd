/*
 * Checks MainActivity's folder list: the storage request on first run, date-header grouping, and
 * the create, rename and delete actions. The tests also check that tapping a folder opens
 * FolderImagesActivity with a spaced two-column grid. Folders live under store, and each list is
 * made of date header rows followed by folder rows. That is why texts is given the total row
 * count: headers plus folders.
 */
package com.ixnofen.ruffpad

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnofen.ruffpad.utility.ProgressLoader
import com.ixnofen.ruffpad.view.activity.FolderImagesActivity
import com.ixnofen.ruffpad.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class MainActivityTest : AppTest() {

    private lateinit var main: MainActivity
    /**
     * A getter, so it reads the current main each time it is used.
     */
    private val list get() = main.findViewById<RecyclerView>(R.id.recyclerFolders)

    /**
     * Storage is granted first, so the activity loads at once instead of asking.
     */
    private fun start(): MainActivity {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return main
    }

    /**
     * Uses the same dd-MMMM-yyyy pattern as the header rows, i.e. the month written out in full.
     */
    private val today = SimpleDateFormat("dd-MMMM-yyyy").format(Date())

    @Test
    fun firstRunAsksForStorageThenShowsDoodle01UnderItsDate() {
        // Built without a grant, so the activity must request storage before it shows anything.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(100, request.requestCode)
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // Doodle_01 is not made until the permission is answered.
        assertFalse(File(store, "Doodle_01").exists())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.linerNoFolder).visibility)

        grant(Manifest.permission.READ_EXTERNAL_STORAGE)
        val granted = intArrayOf(PackageManager.PERMISSION_GRANTED)
        main.onRequestPermissionsResult(100, request.requestedPermissions, granted)
        // Two rows: today's date header and Doodle_01 beneath it.
        assertEquals(listOf(today), list.texts(R.id.tvDate, 2))
        assertEquals(listOf("Doodle_01"), list.texts(R.id.tvFolderName, 2))
        assertTrue(File(store, "Doodle_01").isDirectory)
        assertEquals(View.GONE, main.findViewById<View>(R.id.linerNoFolder).visibility)
    }

    @Test
    fun deniedStorageStillListsTheAppsOwnFolders() {
        File(store, "A").mkdirs()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED)
        main.onRequestPermissionsResult(100, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), denied)
        // Even when access is denied, the folder already in store is listed: one header plus A.
        assertEquals(listOf("A"), list.texts(R.id.tvFolderName, 2))
        assertEquals(View.GONE, main.findViewById<View>(R.id.linerNoFolder).visibility)
    }

    @Test
    fun foldersOfOneDateShareOneHeaderWhileTheLoaderShows() {
        // A and B keep today's date, and C is back-dated.
        listOf("A", "B", "C").forEach { File(store, it).mkdirs() }
        // C was last changed on another day than the day it was made, and shows that day.
        val changed = SimpleDateFormat("dd-MM-yyyy").parse("15-01-2020")!!
        File(store, "C").setLastModified(changed.time)
        start()
        // The loader is captured while it is shown and must be dismissed once the rows arrive.
        val loader = ShadowDialog.getShownDialogs().filterIsInstance<ProgressLoader>().single()
        // Five rows: two date headers and three folders, with A and B under today and C under its
        // changed date.
        assertEquals(setOf("A", "B", "C"), list.texts(R.id.tvFolderName, 5).toSet())
        val changedDay = SimpleDateFormat("dd-MMMM-yyyy").format(changed)
        assertEquals(setOf(today, changedDay), list.texts(R.id.tvDate, 5).toSet())
        // The first row is a header, since only header rows have tvDate.
        assertTrue(list.getChildAt(0).findViewById<View>(R.id.tvDate) != null)
        assertFalse(loader.isShowing)
    }

    private fun openRowMenu(name: String, item: String) {
        list.row(name).findViewById<View>(R.id.ibFolderMenu).performClick()
        clickMenuItem(item)
    }

    @Test
    fun createFolderMakesItAndReloads() {
        start()
        // Waiting for the two starting rows means the reload after the dialog is measured from a
        // loaded list.
        list.texts(R.id.tvFolderName, 2)
        main.findViewById<View>(R.id.ibCreateFolder).performClick()
        answerDialog("Sketches")
        awaitToast("Folder created successfully")
        assertTrue(File(store, "Sketches").isDirectory)
        // Three rows: one header for today and both folders beneath it.
        assertEquals(setOf("Doodle_01", "Sketches"), list.texts(R.id.tvFolderName, 3).toSet())
    }

    @Test
    fun createFolderRejectsAnEmptyOrExistingName() {
        start()
        list.texts(R.id.tvFolderName, 2)
        main.findViewById<View>(R.id.ibCreateFolder).performClick()
        // An empty name is refused with a toast, and the dialog stays open for another try.
        answerDialog("")
        assertEquals("Enter Folder Name", toast())
        assertTrue(dialog().isShowing)
        answerDialog("Doodle_01")
        // A name that already exists fails, and store still holds only Doodle_01.
        awaitToast("Something went wrong")
        assertEquals(listOf("Doodle_01"), store.list()!!.toList())
    }

    @Test
    fun renamedFolderStillOpensWithItsImages() {
        File(store, "Doodle_01").mkdirs()
        File(store, "Doodle_01/cat.jpg").writeBytes(PHOTO)
        start()
        list.texts(R.id.tvFolderName, 2)
        openRowMenu("Doodle_01", "Rename")
        val name = dialog().findViewById<EditText>(R.id.editTextTextPersonName)
        // The rename field starts filled with the folder's current name.
        assertEquals("Doodle_01", name.text.toString())
        answerDialog("")
        assertEquals("Enter Folder Name", name.error)

        answerDialog("Sketches")
        awaitToast("Rename successfully done")
        assertFalse(File(store, "Doodle_01").exists())
        assertEquals(listOf("Sketches"), list.texts(R.id.tvFolderName, 2))
        // Opening the renamed row and finding cat.jpg proves that the row's path changed, not just
        // its label.
        list.row("Sketches").performClick()
        val open = shadowOf(main).nextStartedActivity
        val images = Robolectric.buildActivity(FolderImagesActivity::class.java, open).setup().get()
        val grid = images.findViewById<RecyclerView>(R.id.recyclerImages)
        assertEquals(listOf("cat.jpg"), grid.texts(R.id.tvFileName, 1))
    }

    @Test
    fun deleteRemovesTheFolderWithItsFiles() {
        File(store, "A").mkdirs()
        File(store, "A/x.jpg").writeBytes(PHOTO)
        File(store, "B").mkdirs()
        start()
        list.texts(R.id.tvFolderName, 3)
        openRowMenu("A", "Delete")
        // The delete dialog only confirms, so no text is given.
        answerDialog(null)
        assertEquals("Folder deleted successfully", toast())
        assertFalse(File(store, "A").exists())
        // Two rows remain: B and its header.
        assertEquals(listOf("B"), list.texts(R.id.tvFolderName, 2))
    }

    @Test
    fun tappingAFolderOpensItsImagesInATwoColumnGrid() {
        File(store, "A").mkdirs()
        listOf("one.jpg", "two.jpg").forEach { jpeg(File(store, "A/$it")) }
        start()
        list.texts(R.id.tvFolderName, 2)
        list.row("A").performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(FolderImagesActivity::class.java.name, open.component!!.className)

        val images = Robolectric.buildActivity(FolderImagesActivity::class.java, open).setup().get()
        assertEquals("A", images.findViewById<TextView>(R.id.tvFolderName).text)
        val grid = images.findViewById<RecyclerView>(R.id.recyclerImages)
        assertEquals(setOf("one.jpg", "two.jpg"), grid.texts(R.id.tvFileName, 2).toSet())
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        // With two columns the decoration puts space on each outer edge and splits space between
        // the columns, so all three gaps come out equal.
        val space = app.resources.getDimension(R.dimen._8sdp).toInt()
        val (first, second) = grid.getChildAt(0) to grid.getChildAt(1)
        val edges = grid.layoutManager!!.run {
            val between = getRightDecorationWidth(first) + getLeftDecorationWidth(second)
            listOf(getLeftDecorationWidth(first), between, getRightDecorationWidth(second))
        }
        assertEquals(listOf(space, space, space), edges)
        val thumbnail = grid.getChildAt(0).findViewById<ImageView>(R.id.ivImage)
        // Thumbnails load asynchronously and fade in, so the wait ends when the transition's final
        // layer is a bitmap.
        idleUntil { (thumbnail.drawable as? TransitionDrawable)?.getDrawable(1) is BitmapDrawable }
        images.findViewById<View>(R.id.ibBack).performClick()
        assertTrue(images.isFinishing)
    }
}
