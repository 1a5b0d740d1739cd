/*
 * Displays one image full screen from the string in the IMAGE_URI extra, with an optional title
 * from IMAGE_NAME, and lets the user share it or go back. The view parses that extra as a Uri,
 * while the share action passes it to FileProvider as a plain file path. The back button closes
 * the screen.
 */
package com.ixnofen.ruffpad.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.ixnofen.ruffpad.databinding.ActivityFullImageBinding
import java.io.File

class FullImageActivity : AppCompatActivity() {
    lateinit var binding: ActivityFullImageBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFullImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // If an extra is missing or blank, the image or title keeps whatever the layout sets.
        if(intent.hasExtra("IMAGE_URI")){
            if(intent.getStringExtra("IMAGE_URI")!=null && !intent.getStringExtra("IMAGE_URI").isNullOrBlank()){
                val fileUri = Uri.parse(intent.getStringExtra("IMAGE_URI"))
                binding.photoView.setImageURI(fileUri)
            }
        }
        if(intent.hasExtra("IMAGE_NAME")){
            if(intent.getStringExtra("IMAGE_NAME")!=null && !intent.getStringExtra("IMAGE_NAME").isNullOrBlank()){
                binding.tvImageName.text = intent.getStringExtra("IMAGE_NAME")
            }
        }
        binding.imageButton.setOnClickListener {
            onBackPressed()
        }
        binding.ibSahre.setOnClickListener {
            if(intent.hasExtra("IMAGE_URI")){
                if(intent.getStringExtra("IMAGE_URI")!=null && !intent.getStringExtra("IMAGE_URI").isNullOrBlank()){
                    // The extra is read again at click time, so a missing or blank value makes the
                    // share button do nothing.
                    intent.getStringExtra("IMAGE_URI")?.let { shareImage(it) }
                }
            }
        }
    }
    private fun shareImage(filePath: String) {
        // The authority is the package name plus ".provider"; getUriForFile throws
        // IllegalArgumentException if the path lies outside the provider's configured roots.
        val imageUri: Uri = FileProvider.getUriForFile(
            this,
            applicationContext.packageName + ".provider",
            File(filePath)
        )
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpeg"
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        val message = "Hey please check this application " +
                "https://play.google.com/store/apps/details?id=$packageName"
        intent.putExtra(Intent.EXTRA_TEXT, message)
        // The chooser lets the user pick the target app, and the stream and text are sent
        // together.
        startActivity(Intent.createChooser(intent, "Share Image"))
    }
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
