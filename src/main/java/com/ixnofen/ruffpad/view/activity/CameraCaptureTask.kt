package com.ixnofen.ruffpad.view.activity

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun  MainActivity.cameraCapture() {
    // wait briefly before handing the captured photo to the cropper
    delay(200)
    // The image Uri is stored and the crop started on the main thread.
    withContext(Dispatchers.Main) {
        originalImage = Uri.parse(currentPhotoPath)
        askToCrop(originalImage!!)
    }
}
