/*
 * Drives the main screen's capture flow end to end. A photo is named "cat", the camera app's side
 * is played, and the crop question is answered. The photo is then saved into a folder that is
 * either created in the name dialog or picked from the FolderListBottomFragment sheet. Every test
 * goes through the private capture helper, which grants permissions, builds MainActivity, waits
 * for its folder list and then hands over to AppTest.capture. The tests check dialog texts,
 * toasts, the files under store and what is left in the DCIM camera folder.
 */
package com.ixnofen.ruffpad

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageView
import com.ixnofen.ruffpad.view.activity.MainActivity
import com.ixnofen.ruffpad.view.fragment.FolderListBottomFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

class MainCaptureTest : AppTest() {

    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Reassigned when capture recreates the activity, so that sheet, dialog lookups and
     * shadowOf(main) all reach the live instance.
     */
    private lateinit var main: MainActivity
    /**
     * This is null while no sheet is attached, which lets idleUntil poll it; singleOrNull also
     * gives null if two sheets were attached.
     */
    private val sheet
        get() = main.supportFragmentManager.fragments.filterIsInstance<FolderListBottomFragment>().singleOrNull()

    /** From the main screen, once its list shows Doodle_01. */
    private fun capture(cropButton: Int, recreate: Boolean = false) {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        // A childCount of exactly two is the condition taken for the list having loaded; idleUntil
        // keeps pumping the looper until it holds or ten seconds pass.
        idleUntil { main.findViewById<RecyclerView>(R.id.recyclerFolders).childCount == 2 }
        // With recreate, the lambda runs after the camera intent is recorded and before its result
        // is dispatched, and it swaps main to the new instance that receives it.
        capture(main, cropButton) { if (recreate) controller.recreate().get().also { main = it } else main }
    }

    private fun pickInSheet(folder: String) {
        idleUntil { sheet?.view != null }
        val rows = sheet!!.requireView().findViewById<RecyclerView>(R.id.recyclerFolders)
        // Waits until the sheet holds one row per entry in store, so the row looked up next is
        // already laid out.
        rows.texts(R.id.tvFolderName, store.list()!!.size)
        rows.row(folder).performClick()
    }

    @Test
    fun captureGoesToANewFolderThroughTheSheet() {
        capture(R.id.btnCancel)
        // Cancel on the crop question leads to the name dialog, which here reads Continue and
        // offers the existing-folder link.
        assertEquals("Continue", dialog().findViewById<TextView>(R.id.btnCreate).text)
        assertEquals(View.VISIBLE, dialog().findViewById<View>(R.id.tvSaveToExistingFolder).visibility)
        answerDialog("Trip")
        awaitToast("Folder created successfully")
        pickInSheet("Trip")
        awaitToast("File saved successfully")

        // single() requires exactly one file in the new folder; its name is built from the typed
        // name, as in cat_ plus digits plus .jpg.
        val saved = File(store, "Trip").listFiles()!!.single()
        assertTrue(saved.name, saved.name.matches(Regex("cat_\\d+\\.jpg")))
        assertArrayEquals(PHOTO, saved.readBytes())
        // A successful save leaves nothing in DCIM/Camera, unlike the failed save below, which
        // keeps the photo there.
        assertEquals(0, cameraFolder.list()!!.size)
        idleUntil { sheet == null }
    }

    @Test
    fun saveToExistingFolderOpensTheSheetAtOnce() {
        capture(R.id.btnCancel)
        dialog().findViewById<View>(R.id.tvSaveToExistingFolder).performClick()
        // The dialog closes before the sheet opens.
        assertFalse(dialog().isShowing)
        pickInSheet("Doodle_01")
        awaitToast("File saved successfully")
        assertTrue(File(store, "Doodle_01").list()!!.single().startsWith("cat_"))
    }

    @Test
    fun captureOutlivesTheScreensRecreationWhileTheCameraIsOpen() {
        capture(R.id.btnCancel, recreate = true)
        dialog().findViewById<View>(R.id.tvSaveToExistingFolder).performClick()
        pickInSheet("Doodle_01")
        awaitToast("File saved successfully")
        assertTrue(File(store, "Doodle_01").list()!!.single().matches(Regex("cat_\\d+\\.jpg")))
    }

    @Test
    fun sheetAsksForStorageAndListsTheFoldersOnGrant() {
        capture(R.id.btnCancel)
        // Read access is revoked only after capture, so opening the sheet is the one thing that
        // triggers a request.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        dialog().findViewById<View>(R.id.tvSaveToExistingFolder).performClick()
        idleUntil { sheet?.view != null }
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        grant(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Robolectric records the request but never answers it, so the test grants the permission
        // and calls the callback with the recorded request code.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        pickInSheet("Doodle_01")
        awaitToast("File saved successfully")
    }

    @Test
    fun aFailedSaveKeepsThePhotoAndSaysSo() {
        capture(R.id.btnCancel)
        // The folder can take no file: a plain file stands in its place.
        File(store, "Doodle_01").apply { delete() }.writeText("not a folder")
        dialog().findViewById<View>(R.id.tvSaveToExistingFolder).performClick()
        pickInSheet("Doodle_01")
        awaitToast("Something went wrong")
        // After the failed save the camera's copy is still the only file in DCIM/Camera, with its
        // bytes unchanged.
        assertArrayEquals(PHOTO, cameraFolder.listFiles()!!.single().readBytes())
    }

    @Test
    fun existingFolderNameIsRefused() {
        capture(R.id.btnCancel)
        answerDialog("Doodle_01")
        awaitToast("Something went wrong")
        // A duplicate name ends in the error toast, and no sheet is ever attached.
        assertEquals(null, sheet)
    }

    @Test
    fun croppedCaptureAsksForAFolderAndCancelDeletesIt() {
        capture(R.id.btnCreate)
        // The crop button starts the cropper for a result; its intent carries the options checked
        // below: a rectangle, 640 by 640, resized inside.
        val crop = shadowOf(main).nextStartedActivityForResult.intent
        val options = cropOptions(crop)
        assertEquals(CropImageView.CropShape.RECTANGLE, options.cropShape)
        assertEquals(listOf(640, 640), listOf(options.outputRequestWidth, options.outputRequestHeight))
        assertEquals(CropImageView.RequestSizeOptions.RESIZE_INSIDE, options.outputRequestSizeOptions)

        val result = returnCrop(main, crop, "cropped")
        idleUntil { dialog().findViewById<View>(R.id.tvSaveToExistingFolder)?.visibility == View.VISIBLE }
        val pending = File(result.getUriFilePath(app)!!)
        assertTrue(pending.exists())
        answerDialog(null, R.id.btnCancel)
        // Cancelling the folder dialog deletes the cropped file that was waiting to be saved.
        assertFalse(pending.exists())
        assertFalse(dialog().isShowing)
    }
}
