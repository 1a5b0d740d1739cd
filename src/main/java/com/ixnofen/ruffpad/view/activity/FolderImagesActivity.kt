/*
 * Shows the files of one folder in a two-column grid, and lets the user rename, delete, share or
 * add images. The folder path and title arrive as intent extras. loadWithPermission checks
 * READ_EXTERNAL_STORAGE, then loadImages lists the folder on the IO dispatcher and setUpAdapter
 * rebuilds the grid on Main. Adding an image runs in a fixed order: a name dialog, a camera
 * capture into DCIM/Camera, a crop-or-keep question, an optional crop screen, then saveAsJPGImage
 * copies the result into the folder, registers it with MediaStore and reloads. imageFileName and
 * currentPhotoPath carry the capture from one step to the next.
 */
package com.ixnofen.ruffpad.view.activity

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import com.ixnofen.ruffpad.R
import com.ixnofen.ruffpad.databinding.ActivityFolderImagesBinding
import com.ixnofen.ruffpad.databinding.DialogCreateImageBinding
import com.ixnofen.ruffpad.databinding.DialogDeleteImageBinding
import com.ixnofen.ruffpad.databinding.DialogRenameImageBinding
import com.ixnofen.ruffpad.fileutils.FileUtils
import com.ixnofen.ruffpad.model.data.ImageModel
import com.ixnofen.ruffpad.utility.GridSpacesItemDecoration
import com.ixnofen.ruffpad.utility.ProgressLoader
import com.ixnofen.ruffpad.utility.UiHelper
import com.ixnofen.ruffpad.view.adapter.ImagesItemAdapter
import com.ixnofen.ruffpad.view.interfaces.OnMenuCustomListener

import java.io.File
import java.io.FileInputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as its own menu listener for grid items through onMenuClick, and as its own click
 * listener for the back button and the add button.
 */
class FolderImagesActivity : AppCompatActivity(), OnMenuCustomListener, View.OnClickListener {


    private lateinit var binding: ActivityFolderImagesBinding
    /**
     * Directory that is both listed and written into. onCreate sets it from the FolderPath extra,
     * and the !! there throws if that extra is missing.
     */
    private var folderPath = ""
    private val uiHelper = UiHelper()
    lateinit var imagesItemAdapter: ImagesItemAdapter
    /**
     * Shared by the grid adapter and every dialog. Positions from onMenuClick index straight into
     * it, so it is changed only on Main and each change is followed by an adapter rebuild or
     * notify.
     */
    val imageModelList = mutableListOf<ImageModel>()
    lateinit var loader: ProgressLoader

    /**
     * Set by imageFile to DCIM/Camera, where the camera writes its temporary photo.
     */
    var cameraDirectory: File? = null
    var originalBitmap: Bitmap? = null
    var finalBitmap: Bitmap? = null
    /**
     * URI parsed from currentPhotoPath after a successful capture and handed to askToCrop.
     */
    var originalImage: Uri? = null
    var savedEditedFile: String? = null
    /**
     * Base name of the capture: the user's text, an underscore and the current milliseconds. For
     * example, typing cat gives cat_ followed by the millis. The saved copy reuses it with .jpg
     * added.
     */
    var imageFileName: String = ""
    /**
     * Absolute path of the camera's temp file with a file: prefix, so Uri.parse yields a file URI,
     * for example file:/…/DCIM/Camera/cat_<millis><digits>.jpg.
     */
    var currentPhotoPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFolderImagesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loader = ProgressLoader(this)
        // A capture's names come back after the activity was recreated while the camera was open.
        savedInstanceState?.let {
            imageFileName = it.getString("imageFileName", "")
            currentPhotoPath = it.getString("currentPhotoPath", "")
        }
        // Get the folder path from the intent
        folderPath = intent.getStringExtra("FolderPath")!!
        // Set the folder name in the header
        binding.tvFolderName.text = intent.getStringExtra("FolderName")!!
        // Both buttons go to onClick, which tells them apart by view id.
        binding.ibBack.setOnClickListener(this)
        binding.floatingActionButton.setOnClickListener(this)
        // Spaced once here: setUpAdapter runs again on every reload.
        binding.recyclerImages.addItemDecoration(
            GridSpacesItemDecoration(
                resources.getDimension(R.dimen._8sdp).toInt(), true
            )
        )
        // Load the images in the folder
        loadWithPermission()
    }


    /**
     * These keys must match the ones read back in onCreate, or a capture finished after recreation
     * finds empty names.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("imageFileName", imageFileName)
        outState.putString("currentPhotoPath", currentPhotoPath)
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult. requestBefore30 asks with code 100 instead, and
         * that code is handled separately there.
         */
        const val CAMERA_STORAGE_REQUEST_CODE = 611
        const val ONLY_CAMERA_REQUEST_CODE = 612
        const val ONLY_STORAGE_REQUEST_CODE = 613
    }

    /**
     * Loads right away if READ_EXTERNAL_STORAGE is granted; otherwise it asks, and loading resumes
     * from onRequestPermissionsResult, whatever the answer.
     */
    fun loadWithPermission() {
        if (!checkBefore30()) {
            requestBefore30()
        } else {
            loadImages()
        }
    }


    /**
     * True only when READ_EXTERNAL_STORAGE is granted. The check is the same on every API level.
     */
    private fun checkBefore30(): Boolean {
        val result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Both branches request the same single permission with code 100. The rationale branch only
     * adds a long toast first.
     */
    private fun requestBefore30() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            Toast.makeText(
                this,
                "Storage permission required. Please allow this permission",
                Toast.LENGTH_LONG
            ).show()
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                ),
                100
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                ),
                100
            )
        }
    }

    /**
     * Allow retries loadWithPermission, which may ask for the permission again. Cancel closes the
     * activity.
     */
    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Ruffpad need storage permission for start doodling")
        builder.setPositiveButton("Allow") { dialog, _ ->
            loadWithPermission()
            dialog.dismiss()
        }
        builder.setNegativeButton("Cancel") { dialog, _ ->
            finish()
            dialog.dismiss()
        }

        builder.create().show()
    }

    /**
     * The loader is shown before listing, and both paths dismiss it: on Main after the grid is
     * built, or at once when the folder is missing.
     */
    private fun loadImages() {
        loader.showLoading()

        val folder = File(folderPath)
        if (folder.exists()) {

            // The folder is listed into a list of its own on the IO dispatcher. imageModelList,
            // which the adapter reads, and the adapter are only touched back on Main.
            CoroutineScope(Dispatchers.IO).launch {
                // Every entry becomes a model, with no filter on type or extension, so subfolders
                // and non-image files show too. The order is whatever listFiles returns.
                val fileList: Array<File> = folder.listFiles()
                val listedImages = mutableListOf<ImageModel>()
                for (i in 0 until fileList.size) {
                    Log.e("loadImages", fileList[i].absolutePath)

                    val imageModel = ImageModel(
                        fileList[i].name,
                        fileList[i].absolutePath,
                        fileList[i]
                    )
                    listedImages.add(imageModel)
                }
                // The list contents are swapped in one step on Main, so the adapter never sees a
                // half-filled list.
                withContext(Dispatchers.Main) {
                    // Clear the existing image list
                    if (imageModelList.isNotEmpty()) {
                        imageModelList.clear()
                    }
                    imageModelList.addAll(listedImages)
                    setUpAdapter()
                    loader.dismissLoading()
                }
            }


        } else {
            loader.dismissLoading()
            Log.d("loadImages", "${folder.absolutePath} not found")

        }
    }

    /**
     * Builds a new layout manager and adapter on every call rather than notifying the old ones,
     * which is why onCreate adds the spacing decoration only once. Exactly one of the empty-state
     * view and the grid is made visible.
     */
    fun setUpAdapter() {
        binding.recyclerImages.layoutManager = GridLayoutManager(this, 2)
        // Create an adapter and set it to the RecyclerView
        imagesItemAdapter = ImagesItemAdapter(this, imageModelList, this)
        binding.recyclerImages.adapter = imagesItemAdapter
        if (imageModelList.isEmpty()){
            binding.linerNoFolder.visibility = View.VISIBLE
            binding.recyclerImages.visibility = View.GONE
        }else{
            binding.linerNoFolder.visibility = View.GONE
            binding.recyclerImages.visibility = View.VISIBLE
        }
    }


    /**
     * position comes from the adapter and indexes imageModelList directly. Menu ids not listed
     * here are ignored.
     */
    override fun onMenuClick(menuId: Int, position: Int) {
        when (menuId) {
            R.id.menuDeleteImage -> {
                showDeleteImageDialog(position)
            }

            R.id.menuRenameImage -> {
                showRenameImageDialog(position)
            }

            R.id.menuShareImage -> {
                shareImage(imageModelList[position].filePath)
            }
        }
    }

    /**
     * getUriForFile needs an authority that matches a FileProvider in the manifest and a file
     * under one of its configured paths. Otherwise it throws IllegalArgumentException.
     */
    private fun shareImage(filePath: String) {

        val file = File(filePath)
        val imageUri = FileProvider.getUriForFile(
            this,
            applicationContext.packageName + ".provider",
            file
        )

        // The MIME type is fixed to JPEG whatever the file's extension. The text extra is sent
        // along with the image stream.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/jpeg"
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Hey please check this application https://play.google.com/store/apps/details?id=$packageName"
        )
        startActivity(Intent.createChooser(shareIntent, "Share Image"))
    }


    /**
     * position is captured when the dialog opens. The list must keep that index valid until the
     * dialog closes.
     */
    private fun showRenameImageDialog(position: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 32)
        dialog.window!!.setBackgroundDrawable(inset)
        dialog.setCancelable(false)
        val binding = DialogRenameImageBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        binding.editTextTextPersonName.setText(imageModelList[position].fileName)

        binding.btnCreate.setOnClickListener {
            if (binding.editTextTextPersonName.text.toString().isNotEmpty()) {
                CoroutineScope(Dispatchers.IO).launch {
                    val dir: File = File(imageModelList[position].file.parent)
                    val from: File = imageModelList[position].file
                    // The typed text becomes the whole new name as typed, in the same directory,
                    // with no extension added. For example, typing cat turns a.jpg into cat.
                    val to = File(dir, binding.editTextTextPersonName.text.toString())
                    // renameTo reports failure by returning false rather than throwing. The result
                    // is carried back to Main to pick the toast.
                    val success = from.renameTo(to)
                    withContext(Dispatchers.Main) {
                        if (success) {
                            // The model is updated in place, so the grid shows the new name
                            // without listing the folder again.
                            imageModelList[position].fileName = to.name
                            imageModelList[position].file = to
                            imageModelList[position].filePath = to.absolutePath
                            imagesItemAdapter.notifyDataSetChanged()
                            Toast.makeText(
                                this@FolderImagesActivity,
                                "Rename successfully done",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                this@FolderImagesActivity,
                                "Something went wrong",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // The dialog closes only after the IO work ends, whatever the outcome. A
                        // blank name keeps it open and shows an error instead.
                        dialog.dismiss()
                    }
                }
            } else {
                binding.editTextTextPersonName.requestFocus()
                binding.editTextTextPersonName.error = "Enter Folder Name"
            }
        }
        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The delete runs on the main thread, and the list changes only when File.delete returns true.
     */
    private fun showDeleteImageDialog(position: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 32)
        dialog.window!!.setBackgroundDrawable(inset)
        dialog.setCancelable(false)
        val binding = DialogDeleteImageBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        binding.btnCreate.setOnClickListener {
            if (imageModelList[position].file.delete()) {
                Toast.makeText(this, "Folder deleted successfully", Toast.LENGTH_SHORT).show()
                // Removing by index shifts the later items down. notifyDataSetChanged then rebinds
                // every row, so the positions stay in step.
                imageModelList.removeAt(position)
                imagesItemAdapter.notifyDataSetChanged()
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show()
            }
            dialog.dismiss()
        }
        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Routes clicks by view id. A null view matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ibBack -> {
                finish()
            }

            R.id.ibCreateFolder -> {

            }

            R.id.floatingActionButton -> {
                showCreateImageDialog()
            }
        }
    }

    /**
     * Name dialog that starts a capture. It closes only once a camera launch has been attempted.
     */
    private fun showCreateImageDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 32)
        dialog.window!!.setBackgroundDrawable(inset)
        dialog.setCancelable(false)
        val binding = DialogCreateImageBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        binding.btnCreate.setOnClickListener {
            // The button does nothing, not even close the dialog, unless the API level is at least
            // M and uiHelper.checkSelfPermissions returns true. The name is checked only after
            // that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && uiHelper.checkSelfPermissions(
                    this
                )
            ) {
                if (binding.editTextTextPersonName.text.toString().isNotEmpty()) {
                    openCamera(binding.editTextTextPersonName.text.toString())
                    dialog.dismiss()
                } else {
                    binding.editTextTextPersonName.requestFocus()
                    binding.editTextTextPersonName.error = "Enter Image Name"
                }
            }
        }
        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The camera writes straight into the file named by EXTRA_OUTPUT, so the result intent's data
     * is never read. Only currentPhotoPath locates the photo later.
     */
    private fun openCamera(imageName: String) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoFile = try {
            imageFile(imageName)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            // If the file cannot be created, the camera is not launched and no capture state is
            // used.
            uiHelper.toast(this, "Please take another image")
            return
        }

        // Continue only if the File was successfully created
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                this, "com.ixnofen.ruffpad.provider",
                photoFile
            )
        } else {
            Uri.fromFile(photoFile)
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForCamera.launch(intent)
    }

    /**
     * Sets imageFileName, cameraDirectory and currentPhotoPath as side effects. Later steps read
     * those fields rather than the returned File.
     */
    private fun imageFile(imageName: String): File {
        imageFileName = "${imageName}_" + System.currentTimeMillis()
        cameraDirectory = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            "Camera"
        )
        println(cameraDirectory!!.absolutePath)
        println(if (cameraDirectory!!.exists()) "File exists" else "File not exists")
        // The result of mkdirs is ignored. If the directory is still missing, createTempFile
        // throws IOException, which openCamera catches.
        cameraDirectory!!.mkdirs()
        // createTempFile inserts random digits between the prefix and the suffix, so the DCIM file
        // name differs from imageFileName, which names the saved copy. The prefix is always long
        // enough: cat gives cat_ plus the millis.
        val imageFile = File.createTempFile(imageFileName, ".jpg", cameraDirectory)
        currentPhotoPath = "file:" + imageFile.absolutePath
        return imageFile
    }

    /**
     * Reuses the delete-dialog layout, with its header and button texts overwritten for a yes/no
     * question. Neither choice can be skipped, since the dialog is not cancelable.
     */
    private fun askToCrop(originalImage: Uri) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 32)
        dialog.window!!.setBackgroundDrawable(inset)
        dialog.setCancelable(false)
        val binding = DialogDeleteImageBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        binding.tvHeaderTilte.text = "Would you like to crop image?"
        binding.btnCreate.text = "Yes"
        binding.btnCancel.text = "No"
        binding.btnCreate.setOnClickListener {
            openCropActivity(originalImage)
            dialog.dismiss()
        }
        binding.btnCancel.setOnClickListener {
            // save the captured image without cropping
            val file: File =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Both branches resolve the uncropped capture. saveAsJPGImage then copies it
                    // into the folder and deletes it.
                    FileUtils.getFile(this, originalImage)
                } else {
                    File(currentPhotoPath)
                }
            saveAsJPGImage(file, folderPath)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * On success, the cropper's output file is what gets copied into the folder, and the camera's
     * own file is removed; below KitKat the camera file path is used instead.
     */
    private val cropImage = registerForActivityResult(CropImageContract()) { result: CropImageView.CropResult ->
        if (result.isSuccessful) {
            // getUriFilePath resolves the cropper's output to a file path. A crop that is not
            // successful does nothing, and the capture is left in DCIM/Camera.
            val uriFilePath = result.getUriFilePath(this@FolderImagesActivity)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                FileUtils.getFile(this@FolderImagesActivity, Uri.parse(currentPhotoPath)).delete()
            }
            saveAsJPGImage(
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    File(currentPhotoPath)
                } else {
                    File(uriFilePath)
                },
                folderPath
            )
        }
    }

    /**
     * Acts only on RESULT_OK. It waits 200 ms on IO, then switches to Main before asking about
     * cropping.
     */
    private val startActivityForCamera = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            CoroutineScope(Dispatchers.IO).launch {
                delay(200)
                withContext(Dispatchers.Main) {

                    // Because currentPhotoPath carries the file: prefix, this parses to a file URI
                    // that points at the capture.
                    originalImage = Uri.parse(currentPhotoPath)
                    askToCrop(originalImage!!)
                }
            }

        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            Log.d("onActivityResult: ", "Req Cancel")
        }
    }

    /**
     * Asks for JPEG output with guidelines on and rotation and flipping off. The result arrives in
     * cropImage.
     */
    private fun openCropActivity(sourceUri: Uri) {
        cropImage.launch(
            options(uri = sourceUri) {
                setGuidelines(CropImageView.Guidelines.ON)
                setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                setActivityTitle("Crop Image")
                setAllowRotation(false)
                setAllowFlipping(false)
                setAllowCounterRotation(false)
                setBackgroundColor(ContextCompat.getColor(this@FolderImagesActivity, R.color.black))
                setCropMenuCropButtonTitle("Save")
            }
        )
    }

    /**
     * Resolves the URI the same way askToCrop does, then decodes the file into finalBitmap. Any
     * failure is turned into a toast.
     */
    private fun showImage(imageUri: Uri) {
        try {
            val file: File =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    FileUtils.getFile(this@FolderImagesActivity, imageUri)
                } else {
                    File(currentPhotoPath)
                }
            savedEditedFile = file.absolutePath
            finalBitmap = BitmapFactory.decodeStream(FileInputStream(file))
        } catch (ex: java.lang.Exception) {
            uiHelper.toast(this, "Please select different  picture.")
        }
    }

    /**
     * Copies the captured or cropped file to folderPath/imageFileName.jpg, removes the source,
     * registers the copy with MediaStore and reloads the grid. A failed copy keeps the source.
     */
    fun saveAsJPGImage(oldImage: File?, folderPath: String?) {
        // A new loader just for this save, separate from the loader field that loadImages shows
        // and dismisses.
        val loader = ProgressLoader(this@FolderImagesActivity)
        loader.showLoading()
        // imageFileName is set only in imageFile, so it is empty if no capture started in this
        // instance. onSaveInstanceState keeps it when the activity is recreated while the camera
        // is open.
        if (imageFileName.isNotEmpty()) {
            // For example, cat_<millis> is saved as <folderPath>/cat_<millis>.jpg. The millis keep
            // names apart between captures.
            val fileToSave = File(folderPath, "$imageFileName.jpg")
            CoroutineScope(Dispatchers.IO).launch {
                val copied = try {
                    // A null oldImage throws at !!, and the catch turns that into a failed copy,
                    // so a null source never reaches delete.
                    FileUtils.copy(oldImage!!, fileToSave)
                    true
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                    false
                }
                withContext(Dispatchers.Main) {
                    if (!copied) {
                        loader.hide()
                        Toast.makeText(this@FolderImagesActivity, "Something went wrong", Toast.LENGTH_SHORT).show()
                        return@withContext
                    }
                    if (oldImage != null) {
                        oldImage.delete()
                    }
                    // The copy is registered with MediaStore by its absolute path before the grid
                    // reloads.
                    addImageToGallery(fileToSave.absolutePath)
                    loader.hide()
                    // The reload goes through the permission check again, so it may prompt the
                    // user instead of listing at once.
                    loadWithPermission()
                    Toast.makeText(
                        this@FolderImagesActivity,
                        "File saved successfully",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            loader.hide()
            Toast.makeText(this, "File name not exist", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Inserts a MediaStore row that points at the file through the DATA column, with the current
     * time as DATE_TAKEN. The returned URI is not kept.
     */
    fun addImageToGallery(filepath: String?) {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.MediaColumns.DATA, filepath)
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }
    // handle result of runtime permission
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 100 comes from requestBefore30. The folder lies in the app's own files, which it
        // reads without the permission, so a denial loads it too.
        if (requestCode == 100) {
            // A grant goes through loadWithPermission, whose check now passes and loads. A denial
            // calls loadImages directly, so no new request is made.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadWithPermission()
            } else {
                loadImages()
            }
        }
        // An interrupted request delivers no results.
        if (grantResults.isEmpty()) return
        // Each code reads grantResults in the order its permissions were requested.
        // CAMERA_STORAGE_REQUEST_CODE reads two entries; in that branch any denial closes the
        // activity, and only a full grant keeps it open with a prompt to capture.
        when (requestCode) {
            CAMERA_STORAGE_REQUEST_CODE -> {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                ) {
                    uiHelper.toast(this, "Now you capture.")
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_DENIED
                ) {
                    uiHelper.toast(this, "Camera permissions needed in order to capture image.")
                    finish()
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                ) {
                    uiHelper.toast(this, "ImageCropper needs Camera access in order to take profile picture.")
                    finish()
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED
                    && grantResults[1] == PackageManager.PERMISSION_DENIED
                ) {
                    uiHelper.toast(
                        this,
                        "ImageCropper needs Camera and Storage access in order to take profile picture."
                    )
                    finish()
                }
            }

            // Both outcomes show a toast, and only a denial finishes the activity.
            // ONLY_STORAGE_REQUEST_CODE below follows the same pattern.
            ONLY_CAMERA_REQUEST_CODE -> if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uiHelper.toast(this, "ImageCropper needs Camera access in order to take profile picture.")
            } else {
                uiHelper.toast(this, "ImageCropper needs Camera access in order to take profile picture.")
                finish()
            }

            ONLY_STORAGE_REQUEST_CODE -> if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uiHelper.toast(this, "ImageCropper needs Camera access in order to take profile picture.")
            } else {
                uiHelper.toast(this, "ImageCropper needs Storage access in order to store your profile picture.")
                finish()
            }
        }
    }
}
