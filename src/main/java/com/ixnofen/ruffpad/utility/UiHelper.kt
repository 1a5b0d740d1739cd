/*
 * Checks the camera and storage permissions and starts the request for whichever are missing, and
 * also shows short toasts.
 */
package com.ixnofen.ruffpad.utility

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixnofen.ruffpad.view.activity.MainActivity

class UiHelper {

    /**
     * True when the camera and storage permissions are granted. Otherwise it asks for the missing
     * ones, camera first, with the request code the activities handle in
     * onRequestPermissionsResult, and returns false.
     */
    fun checkSelfPermissions(activity: Activity): Boolean {
        val camera = Manifest.permission.CAMERA
        val storage = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val cameraGranted = ContextCompat.checkSelfPermission(activity, camera) ==
                PackageManager.PERMISSION_GRANTED
        val storageGranted = ContextCompat.checkSelfPermission(activity, storage) ==
                PackageManager.PERMISSION_GRANTED
        // One branch runs per combination. For example, with the camera granted and storage not,
        // it falls to else and asks only for storage with ONLY_STORAGE_REQUEST_CODE.
        when {
            cameraGranted && storageGranted -> return true
            !cameraGranted && !storageGranted -> ActivityCompat.requestPermissions(
                activity, arrayOf(camera, storage), MainActivity.CAMERA_STORAGE_REQUEST_CODE
            )
            !cameraGranted -> ActivityCompat.requestPermissions(
                activity, arrayOf(camera), MainActivity.ONLY_CAMERA_REQUEST_CODE
            )
            else -> ActivityCompat.requestPermissions(
                activity, arrayOf(storage), MainActivity.ONLY_STORAGE_REQUEST_CODE
            )
        }
        // false is returned even after a request has started. The user's answer arrives later
        // through the activity's onRequestPermissionsResult, so the caller must resume its work
        // there.
        return false
    }

    fun toast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
