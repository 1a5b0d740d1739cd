/*
 * Drives FolderImagesActivity on a folder named Trip under store: the storage permission request,
 * saving camera photos with and without cropping, and the rename, delete and share menu. The tests
 * also cover opening a tile in FullImageActivity. open writes the images and launches the
 * activity, and capture performs the camera round trip through shared helpers. Files on disk and
 * the grid's tvFileName texts are both checked after each action.
 */
package com.ixnofen.ruffpad

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.ixnofen.ruffpad.view.activity.FolderImagesActivity
import com.ixnofen.ruffpad.view.activity.FullImageActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

class FolderImagesTest : AppTest() {

    /**
     * The getter builds the path on each access, so it always points inside the current store.
     */
    private val folder get() = File(store, "Trip")
    private lateinit var controller: ActivityController<FolderImagesActivity>
    private lateinit var activity: FolderImagesActivity
    private val grid get() = activity.findViewById<RecyclerView>(R.id.recyclerImages)

    /**
     * Read storage is granted unless storage is false. Each image is written before launch, so the
     * first load already sees it. setup takes the activity through to resumed.
     */
    private fun open(vararg images: String, storage: Boolean = true) {
        if (storage) grant(Manifest.permission.READ_EXTERNAL_STORAGE)
        folder.mkdirs()
        images.forEach { jpeg(File(folder, it)) }
        val intent = Intent(app, FolderImagesActivity::class.java)
            .putExtra("FolderName", "Trip").putExtra("FolderPath", folder.path)
        controller = Robolectric.buildActivity(FolderImagesActivity::class.java, intent).setup()
        activity = controller.get()
    }

    /**
     * Camera and write storage are granted so the check passes at once. cropButton is the choice
     * pressed after capture: btnCancel saves without cropping and btnCreate opens the cropper.
     * With recreate, the field is replaced by the recreated activity, which must then receive the
     * result.
     */
    private fun capture(cropButton: Int, recreate: Boolean = false): Intent {
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return capture(activity, cropButton) {
            if (recreate) controller.recreate().get().also { activity = it } else activity
        }
    }

    /**
     * nextStartedActivity removes the intent it returns, so each share can be read only once. The
     * send intent is wrapped in a chooser and must be image/jpeg.
     */
    private fun shared(activity: Activity): Uri {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        return send.getParcelableExtra(Intent.EXTRA_STREAM)!!
    }

    /**
     * Opens the overflow menu on the tile labelled image and picks the menu item titled item.
     */
    private fun menu(image: String, item: String) {
        grid.row(image).findViewById<View>(R.id.ivMenu).performClick()
        clickMenuItem(item)
    }

    @Test
    fun asksForStorageThenShowsTheEmptyViewWhateverTheAnswer() {
        // Both answers run on a fresh activity, and each must end on the empty view, because Trip
        // holds no images.
        for (answer in listOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED)) {
            open(storage = false)
            assertEquals(100, shadowOf(activity).lastRequestedPermission.requestCode)
            // Granting before the callback keeps any later permission check consistent with the
            // answer delivered.
            if (answer == PackageManager.PERMISSION_GRANTED) grant(Manifest.permission.READ_EXTERNAL_STORAGE)
            activity.onRequestPermissionsResult(100, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(answer))
            // Loading finishes asynchronously, so the test waits until the adapter is set before
            // checking visibility.
            idleUntil { grid.adapter != null }
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.linerNoFolder).visibility)
            assertEquals(View.GONE, grid.visibility)
        }
    }

    @Test
    fun captureWithoutCropCopiesThePhotoIntoTheFolder() {
        open()
        // The decoration count is taken after the empty grid has loaded. The last assertion then
        // shows that reloading after a save added no second spacing decoration.
        val decorations = grid.apply { texts(R.id.tvFileName, 0) }.itemDecorationCount
        val camera = capture(R.id.btnCancel)
        val output = camera.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        // The camera writes through a content Uri from the app's provider, not through a file Uri.
        assertEquals("com.ixnofen.ruffpad.provider", output.authority)
        awaitToast("File saved successfully")
        val saved = folder.listFiles()!!.single()
        assertTrue(saved.name, saved.name.matches(Regex("cat_\\d+\\.jpg")))
        assertArrayEquals(PHOTO, saved.readBytes())
        // After a successful copy, nothing is left in cameraFolder.
        assertEquals(0, cameraFolder.list()!!.size)
        assertEquals(listOf(saved.name), grid.texts(R.id.tvFileName, 1))
        assertEquals(decorations, grid.itemDecorationCount)
    }

    @Test
    fun captureOutlivesTheScreensRecreationWhileTheCameraIsOpen() {
        open()
        capture(R.id.btnCancel, recreate = true)
        awaitToast("File saved successfully")
        val saved = folder.listFiles()!!.single()
        assertTrue(saved.name, saved.name.matches(Regex("cat_\\d+\\.jpg")))
        assertEquals(listOf(saved.name), grid.texts(R.id.tvFileName, 1))
    }

    @Test
    fun aFailedCopyKeepsThePhotoAndSaysSo() {
        open()
        // The folder can take no file: a plain file stands in its place.
        folder.apply { delete() }.writeText("not a folder")
        capture(R.id.btnCancel)
        awaitToast("Something went wrong")
        // When the copy fails, the camera's photo stays in cameraFolder with its bytes intact.
        assertArrayEquals(PHOTO, cameraFolder.listFiles()!!.single().readBytes())
    }

    @Test
    fun captureWithCropSavesTheCroppersOutput() {
        open()
        capture(R.id.btnCreate)
        // Cropping starts CropImageActivity for a result. Its options are checked before any
        // result is fed back.
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CropImageActivity::class.java.name, crop.component!!.className)
        val options = cropOptions(crop)
        assertEquals(CropImageView.Guidelines.ON, options.guidelines)
        assertEquals(Bitmap.CompressFormat.JPEG, options.outputCompressFormat)
        assertEquals("Crop Image", options.activityTitle)
        assertFalse(options.allowRotation || options.allowFlipping || options.allowCounterRotation)

        // The cropper's output holds "cropped", so the saved file's text proves that the crop
        // result, not the raw photo, was stored.
        returnCrop(activity, crop, "cropped")
        awaitToast("File saved successfully")
        val saved = folder.listFiles()!!.single()
        assertTrue(saved.name, saved.name.matches(Regex("cat_\\d+\\.jpg")))
        assertEquals("cropped", saved.readText())
    }

    @Test
    fun imageMenuRenamesDeletesAndShares() {
        open("a.jpg", "b.jpg")
        grid.texts(R.id.tvFileName, 2)
        menu("a.jpg", "Rename")
        // An empty name keeps the dialog open and puts an error on the field instead of renaming.
        answerDialog("")
        assertEquals("Enter Folder Name", dialog().findViewById<EditText>(R.id.editTextTextPersonName).error)
        // The name is used exactly as typed, extension included, so a.jpg becomes beach.png.
        answerDialog("beach.png")
        awaitToast("Rename successfully done")
        assertEquals(setOf("b.jpg", "beach.png"), folder.list()!!.toSet())
        assertEquals(setOf("b.jpg", "beach.png"), grid.texts(R.id.tvFileName, 2).toSet())

        menu("b.jpg", "Delete")
        // The delete dialog only confirms, so no text is given.
        answerDialog(null)
        assertEquals(listOf("beach.png"), folder.list()!!.toList())
        assertEquals(listOf("beach.png"), grid.texts(R.id.tvFileName, 1))

        menu("beach.png", "Share")
        val uri = shared(activity)
        assertEquals("com.ixnofen.ruffpad.provider", uri.authority)
        // Reading through the content resolver proves that the shared Uri resolves to the renamed
        // file's bytes.
        assertArrayEquals(File(folder, "beach.png").readBytes(), app.contentResolver.openInputStream(uri)!!.readBytes())
    }

    @Test
    fun tileOpensTheFullImageThatSharesAndGoesBack() {
        open("a.jpg")
        grid.texts(R.id.tvFileName, 1)
        // The tap goes to the thumbnail, not the row, and the intent it starts is then replayed
        // into a real FullImageActivity.
        grid.getChildAt(0).findViewById<View>(R.id.ivImage).performClick()
        val open = shadowOf(activity).nextStartedActivity
        val full = Robolectric.buildActivity(FullImageActivity::class.java, open).setup().get()
        assertEquals("a.jpg", full.findViewById<TextView>(R.id.tvImageName).text)
        assertNotNull(full.findViewById<ImageView>(R.id.photo_view).drawable)

        // ibSahre shares the shown image the same way the grid menu does.
        full.findViewById<View>(R.id.ibSahre).performClick()
        val uri = shared(full)
        assertArrayEquals(File(folder, "a.jpg").readBytes(), app.contentResolver.openInputStream(uri)!!.readBytes())
        // imageButton closes the full-image screen.
        full.findViewById<View>(R.id.imageButton).performClick()
        assertTrue(full.isFinishing)
    }
}
