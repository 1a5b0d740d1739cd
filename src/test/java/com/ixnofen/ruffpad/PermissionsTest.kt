/*
 * Checks how MainActivity asks for camera and write-storage permissions before a capture, and how
 * it reacts to the answers. The first test names a capture under each mix of missing permissions
 * and reads back the request code and names that Robolectric recorded. The second feeds answers
 * straight into onRequestPermissionsResult and reads the latest toast and whether the activity
 * finishes.
 */
package com.ixnofen.ruffpad

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import android.widget.EditText
import com.ixnofen.ruffpad.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PermissionsTest : AppTest() {

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun captureAsksForEachMissingPermissionUnderItsCode() {
        // Read access is granted for the whole test, so only CAMERA and WRITE_EXTERNAL_STORAGE
        // show up in the requests.
        grant(READ_EXTERNAL_STORAGE)
        // Each call builds a new activity, so one request's record cannot leak into the next,
        // while grants persist on the application's shadow.
        fun request(): Pair<Int, List<String>> {
            val main = main()
            main.findViewById<View>(R.id.floatingActionButton).performClick()
            answerDialog("cat")
            return shadowOf(main).lastRequestedPermission.let { it.requestCode to it.requestedPermissions.toList() }
        }
        // With both permissions missing the code is 611; with only write missing it is 613; with
        // only CAMERA missing it is 612.
        assertEquals(611 to listOf(CAMERA, WRITE_EXTERNAL_STORAGE), request())
        grant(CAMERA)
        assertEquals(613 to listOf(WRITE_EXTERNAL_STORAGE), request())
        shadowOf(app).denyPermissions(CAMERA)
        grant(WRITE_EXTERNAL_STORAGE)
        assertEquals(612 to listOf(CAMERA), request())

        grant(CAMERA)
        val main = main()
        main.findViewById<View>(R.id.floatingActionButton).performClick()
        // An empty name sets the error on the name field and leaves the dialog showing.
        answerDialog("")
        assertEquals("Enter Image Name", dialog().findViewById<EditText>(R.id.editTextTextPersonName).error)
        assertTrue(dialog().isShowing)
    }

    @Test
    fun grantsLetCaptureGoOnAndDenialsCloseTheScreen() {
        fun answer(code: Int, vararg results: Int): Pair<String?, Boolean> {
            val main = main()
            // Takes as many names as results, in CAMERA-then-write order: two results give both
            // names and one gives CAMERA alone; a third result would pad with null and make
            // requireNoNulls throw.
            val permissions = arrayOf(CAMERA, WRITE_EXTERNAL_STORAGE).copyOf(results.size).requireNoNulls()
            main.onRequestPermissionsResult(code, permissions, results)
            return toast() to main.isFinishing
        }
        assertEquals("Now you capture." to false, answer(611, PERMISSION_GRANTED, PERMISSION_GRANTED))
        assertEquals(
            "Camera permissions needed in order to capture image." to true,
            answer(611, PERMISSION_GRANTED, PERMISSION_DENIED)
        )
        // Under 611 a camera denial closes the screen even when write was granted.
        assertEquals(true, answer(611, PERMISSION_DENIED, PERMISSION_GRANTED).second)
        assertEquals(true, answer(612, PERMISSION_DENIED).second)
        // Under 613 a grant keeps the screen open.
        assertEquals(false, answer(613, PERMISSION_GRANTED).second)
        assertEquals(
            "ImageCropper needs Storage access in order to store your profile picture." to true,
            answer(613, PERMISSION_DENIED)
        )
    }
}
