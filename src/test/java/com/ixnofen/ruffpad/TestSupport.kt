/*
 * The base class gives every Robolectric test a fresh Application. Before each test a fake
 * MediaStore provider is registered, and after it Glide and FileProvider statics are reset. The
 * helpers drive the UI for the tests: idleUntil pumps the main looper while background threads
 * finish, and dialog, toast and answerDialog reach the latest dialog and toast. capture plays the
 * camera round trip that the save and crop tests start from, and returnCrop plays the cropper's
 * answer. The file-level function first is the view search behind row and clickMenuItem.
 */
package com.ixnofen.ruffpad

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageOptions
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The app under Robolectric, a new Application and storage for each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Fetched on each access, so the current test's application is used and never one held over
     * from an earlier test.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** ETabStore, where the app keeps its folders. */
    val store get() = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ETabStore")

    /**
     * Plays the device's gallery: Robolectric's MediaStore refuses the file path (_data) that
     * addImageToGallery inserts, which older Android releases take.
     */
    @Before
    fun gallery() {
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
    }

    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every insert is answered with id 1; queries give null, and deletes and updates report
         * zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, 1)
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Glide and FileProvider keep statics that point at the previous test's app and folders. */
    @After
    fun releaseStatics() {
        Glide.tearDown()
        // Reaches FileProvider's private static cache by reflection and empties it, so the next
        // test's provider resolves paths against its own application's folders.
        val paths = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (paths.get(null) as MutableMap<*, *>).clear()
    }

    fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    /** Runs the main looper until [done] holds, while the coroutines' IO threads work. */
    fun idleUntil(done: () -> Boolean) {
        // Ten-second cap, checked after each pass, so a condition that never holds throws "timed
        // out" rather than hanging the run.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // Checked right after idling, so a condition that already holds returns without a
            // sleep.
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * ShadowDialog keeps the latest dialog even after it is dismissed, which is why tests can
     * assert that its isShowing is false.
     */
    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Null until a toast is shown, then the latest toast's text; awaitToast returns at once if
     * that text is already the latest toast.
     */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Waits for a toast with [text], for work that ends in one. */
    fun awaitToast(text: String) = idleUntil { toast() == text }

    /** Types [text] into the latest dialog's name field and clicks its button [buttonId]. */
    fun answerDialog(text: String?, buttonId: Int = R.id.btnCreate) {
        // A null text leaves the name field untouched, so the same helper can press buttons on the
        // crop question too.
        text?.let { dialog().findViewById<TextView>(R.id.editTextTextPersonName).text = it }
        dialog().findViewById<View>(buttonId).performClick()
    }

    /** Clicks the item titled [title] in the popup menu shown last. */
    fun clickMenuItem(title: String) {
        shadowOf(Looper.getMainLooper()).idle()
        // Popup menus open in their own window, so windows are searched newest first for the first
        // one that holds a ListView.
        val list = WindowManagerGlobal.getInstance().windowViews.reversed()
            .firstNotNullOf { it.first(ListView::class.java) }
        // first throws NoSuchElementException when no item has that title.
        val position = (0 until list.count).first { (list.getItemAtPosition(it) as MenuItem).title == title }
        list.performItemClick(null, position, 0)
    }

    /** The rows' texts of view [id], once the list shows [count] rows. */
    fun RecyclerView.texts(id: Int, count: Int): List<String> {
        // Both the adapter count and the laid-out children must reach count, and only rows that
        // are laid out count as children.
        idleUntil { adapter?.itemCount == count && childCount == count }
        // Rows with no view of that id are dropped, so the result can be shorter than count.
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    /**
     * Picks the first row with a TextView of exactly that text anywhere inside it, and throws if
     * none has one.
     */
    fun RecyclerView.row(text: String): View =
        (0 until childCount).map { getChildAt(it) }
            .first { row -> row.first(TextView::class.java) { it.text == text } != null }

    /**
     * Computed from the current external storage root; capture sets that root to this folder's
     * grandparent, so the path is the same before and after.
     */
    val cameraFolder get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")

    /**
     * Names a capture "cat" with [activity]'s button, plays the camera app (writes a photo to the
     * capture intent's output, returns RESULT_OK) and answers the crop question with [cropButton].
     * [recreated] plays Android recreating the screen while the camera app is in front: the result
     * then goes to the new instance that it returns.
     */
    fun capture(
        activity: Activity, cropButton: Int, recreated: () -> ComponentActivity = { activity as ComponentActivity }
    ): Intent {
        // The public DCIM folder lies on external storage, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(cameraFolder.parentFile!!.parentFile!!.toPath())
        activity.findViewById<View>(R.id.floatingActionButton).performClick()
        answerDialog("cat")
        // The camera app never runs: the recorded intent supplies the output URI and the request
        // code used to answer it.
        val request = shadowOf(activity).nextStartedActivityForResult
        val camera = request.intent
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Writes PHOTO to the URI that the app put in EXTRA_OUTPUT, as a camera app would, so
        // tests can later compare bytes.
        app.contentResolver.openOutputStream(output)!!.use { it.write(PHOTO) }
        // The result goes to the registry of the current activity, the recreated one when asked,
        // with null data because the photo is already at the output URI.
        recreated().activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        idleUntil { dialog().findViewById<TextView>(R.id.tvHeaderTilte)?.text == "Would you like to crop image?" }
        answerDialog(null, cropButton)
        return camera
    }

    /** The options that the cropper's activity is started with. */
    fun cropOptions(crop: Intent): CropImageOptions {
        val bundle = crop.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)!!
        // The bundle needs the cropper's class loader before getParcelable can rebuild
        // CropImageOptions from it.
        bundle.classLoader = CropImageOptions::class.java.classLoader
        return bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS)!!
    }

    /** Plays the cropper: hands [activity] a cropped file that holds [text]. */
    fun returnCrop(activity: Activity, crop: Intent, text: String): CropImage.ActivityResult {
        val cropped = File(app.cacheDir, "cropped.jpg").apply { writeText(text) }
        // The cropped file's URI is the only field set from the test; the rest get null, zeroed
        // points, empty rects, 0 and 1.
        val result = CropImage.ActivityResult(null, Uri.fromFile(cropped), null, FloatArray(8), Rect(), 0, Rect(), 1)
        val data = Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result)
        // Robolectric matches this intent to the recorded start and delivers RESULT_OK with data
        // to the activity's result callback.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, data)
        return result
    }

    /** Writes a small real JPEG to [file]. */
    fun jpeg(file: File) = file.outputStream().use {
        // An 8 by 8 ARGB bitmap compressed as JPEG at quality 90, so it decodes as an image,
        // unlike PHOTO.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }

    companion object {
        /**
         * These bytes are plain text, not an image; tests compare them byte for byte to check that
         * a capture was moved unchanged.
         */
        val PHOTO = "photo bytes".toByteArray()
    }
}

/**
 * Searches depth first, this view and then its children in order, returning the first view of that
 * type that passes test, or null. The return inside forEach leaves first itself, because forEach
 * is inline.
 */
fun <T : View> View.first(type: Class<T>, test: (T) -> Boolean = { true }): T? {
    if (type.isInstance(this) && test(type.cast(this)!!)) return type.cast(this)
    if (this is ViewGroup) {
        (0 until childCount).forEach { getChildAt(it).first(type, test)?.let { found -> return found } }
    }
    return null
}
