/*
 * Lists drawing folders kept under ETabStore in the app's external Downloads files directory, and
 * takes a new photo through an optional crop to being saved as a JPG in a new or existing folder.
 * Folder loading starts in onCreate through loadWithPermission, which either asks for storage read
 * permission or calls loadFolders; file work runs in IO coroutines that refill folderList, which
 * setUpAdapter binds to the RecyclerView. A capture moves through the create-image dialog,
 * openCamera with a file from imageFile, the camera result launcher, askToCrop, then the crop
 * launcher or a direct file lookup, and ends in a folder dialog or bottom sheet whose
 * folderPathClick callback reaches saveAsJPGImage. imageFileName and currentPhotoPath carry one
 * capture's names between these steps, so a second capture started midway overwrites them. Row
 * menus lead to folder rename and delete, each indexed by adapter position into folderList.
 */
package com.ixnofen.ruffpad.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import com.ixnofen.ruffpad.R
import com.ixnofen.ruffpad.databinding.ActivityMainBinding
import com.ixnofen.ruffpad.databinding.DialogCreateImageBinding
import com.ixnofen.ruffpad.databinding.DialogDeleteImageBinding
import com.ixnofen.ruffpad.databinding.DialogRenameImageBinding
import com.ixnofen.ruffpad.databinding.DialougeCreateFolderBinding
import com.ixnofen.ruffpad.fileutils.FileUtils
import com.ixnofen.ruffpad.model.data.FolderModel
import com.ixnofen.ruffpad.utility.ProgressLoader
import com.ixnofen.ruffpad.utility.UiHelper
import com.ixnofen.ruffpad.view.adapter.RecyclerViewAdapter
import com.ixnofen.ruffpad.view.fragment.FolderListBottomFragment
import com.ixnofen.ruffpad.view.interfaces.MyImagesInterface
import com.ixnofen.ruffpad.view.interfaces.OnMenuCustomListener
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is its own click listener for the two header buttons and the menu listener for
 * adapter rows. As MyImagesInterface it is handed to the folder dialog and the bottom sheet, so a
 * chosen folder comes back through folderPathClick.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, OnMenuCustomListener,
    MyImagesInterface {
    private lateinit var binding: ActivityMainBinding
    /**
     * The same list instance is passed to RecyclerViewAdapter, and onMenuClick positions index
     * into it, so it must be refilled in place rather than replaced.
     */
    internal val folderList = ArrayList<FolderModel>()
    /**
     * Cleared together with folderList at the start of each load in loadFolders.
     */
    internal val folderListWithoutDateWise = ArrayList<FolderModel>()
    /**
     * Assigned only in setUpAdapter, so reading it before the first setUpAdapter call throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var adapter: RecyclerViewAdapter
    /**
     * A new fragment is built and assigned on each showBottomSheetDialog call.
     */
    internal lateinit var bottomSheetDialog: FolderListBottomFragment
    /**
     * Created in onCreate before loadWithPermission runs, because loadFolders calls showLoading on
     * it straight away.
     */
    internal lateinit var loader: ProgressLoader
    private val uiHelper = UiHelper()
    /**
     * Set by imageFile to the public DCIM/Camera directory where captures are first written.
     */
    var cameraDirectory: File? = null

    var originalImage: Uri? = null
    var originalBitmap: Bitmap? = null
    /**
     * Set by showImage from the decoded file; if decoding throws, it keeps its previous value.
     */
    var finalBitmap: Bitmap? = null

    /**
     * Set by showImage to the resolved file's absolute path, before decoding is attempted.
     */
    var savedEditedFile: String? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. The camera writes its image to the EXTRA_OUTPUT file
     * given in openCamera, so only the result code is checked here, not returned data.
     */
    private val startActivityForCamera =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it != null && it.resultCode == RESULT_OK) {
                // A fresh CoroutineScope is bound to no lifecycle, so this job keeps running even
                // if the activity is destroyed.
                CoroutineScope(Dispatchers.IO).launch {
                    cameraCapture()
                }
            } else if (it.resultCode == RESULT_CANCELED) {
                // A cancelled capture only logs; nothing else happens here.
                Log.d("onActivityResult: ", "Req Cancel")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView and before any view listener below is
        // attached.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loader = ProgressLoader(this)
        // A capture's names come back after the activity was recreated while the camera was open.
        savedInstanceState?.let {
            imageFileName = it.getString("imageFileName", "")
            currentPhotoPath = it.getString("currentPhotoPath", "")
        }

        binding.run {
            ibCreateFolder.setOnClickListener(this@MainActivity)
            floatingActionButton.setOnClickListener(this@MainActivity)
        }
        // Called last so both click listeners are in place before folders start loading.
        loadWithPermission()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys match those read back in onCreate, whose empty-string defaults cover a bundle
        // saved before any capture.
        outState.putString("imageFileName", imageFileName)
        outState.putString("currentPhotoPath", currentPhotoPath)
    }

    /**
     *  Load folders from directory after checking permission.
     */

    internal fun loadWithPermission() {
        // Only READ_EXTERNAL_STORAGE is checked. When it is missing, folders load later through
        // the request code 100 branch of onRequestPermissionsResult, whatever the answer.
        if (!checkBefore30()) {
            // The folders then load from the permission callback for request code 100.
            requestBefore30()
        } else {
            loadFolders()
        }
    }

    /**
     *  To load folder list from directory.
     */

    private fun loadFolders() {
        loader.showLoading()

        // The trailing slash makes the path a directory; listFiles returns null when it is missing
        // or not a directory.
        val filepath = "${getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/ETabStore/"
        val directory = File(filepath)
        val files = directory.listFiles()
        // Both lists are emptied before branching, so an empty or missing directory leaves them
        // empty.
        folderList.clear()
        folderListWithoutDateWise.clear()

        // Three cases: a directory with entries is loaded on IO; an empty or missing one gets the
        // default folder and the loader is dismissed at once.
        if (directory.exists()) {
            if (files != null && files.isNotEmpty()) {
                CoroutineScope(Dispatchers.IO).launch {
                    // This calls the overload that takes the file array, on an IO thread.
                    loadFolders(files)
                }
            } else {
                createDefaultDirectory()
                loader.dismissLoading()
            }
        } else {
            createDefaultDirectory()
            loader.dismissLoading()
        }
    }

    /**
     * Makes ETabStore if absent, then Doodle_01 inside it. created is the mkdirs result, so it is
     * false when Doodle_01 already exists or cannot be made, and finishDefaultDirectory receives
     * that flag on the main thread.
     */
    fun createDefaultDirectory() {
        CoroutineScope(Dispatchers.IO).launch {
            val appPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()
            val mainFile = File("$appPath/ETabStore")
            if (!mainFile.exists()) {
                mainFile.mkdirs()
            }

            val folderFile = File("$appPath/ETabStore/Doodle_01")
            val created = folderFile.mkdirs()

            withContext(Dispatchers.Main) {
                finishDefaultDirectory(created)
            }
        }
    }

    /**
     *  Check for permission before 30(READ_EXTERNAL_STORAGE) condition.
     */

    private fun checkBefore30() = ContextCompat.checkSelfPermission(
        this, Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * Both branches send the same request with code 100; the rationale branch only shows a long
     * toast first. The answer arrives in onRequestPermissionsResult.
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
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                100

            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                100
            )
        }
    }

    /**
     *  Show storage permission alert dialog.
     */

    private fun showPermissionDialog() {
        // Allow re-runs loadWithPermission, which may ask for the permission again; Cancel
        // finishes the activity.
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
     *  Set RecyclerView Adapter
     */

    internal fun setUpAdapter() {
        // A new adapter is built over folderList on each call, so the list must already be filled;
        // the empty-state layout and the list are then shown in turn.
        adapter = RecyclerViewAdapter(this, folderList, this)
        binding.recyclerFolders.adapter = adapter

        if (folderList.isEmpty()) {
            binding.linerNoFolder.visibility = View.VISIBLE
            binding.recyclerFolders.visibility = View.GONE
        } else {
            binding.linerNoFolder.visibility = View.GONE
            binding.recyclerFolders.visibility = View.VISIBLE
        }
    }

    /**
     *  Click listener.
     */

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch and does nothing.
        when (v?.id) {
            R.id.ibCreateFolder -> {
                showCreateFolderDialog()
            }

            R.id.floatingActionButton -> {
                showCreateImageDialog()
            }
        }
    }

    /**
     *  This method display custom alert dialog to create folder.
     */


    private fun showCreateFolderDialog() {
        // Each custom dialog here uses the same setup: no title, a transparent background inset by
        // 32 pixels on every side, not cancelable so only its buttons close it, and full width set
        // after setContentView.
        val createFolderDialog = Dialog(this)
        createFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val back = ColorDrawable(Color.TRANSPARENT)
        val margin = 32
        val inset = InsetDrawable(back, margin)
        createFolderDialog.window!!.setBackgroundDrawable(inset)
        createFolderDialog.setCancelable(false)
        val dialougeCreateFolderBinding = DialougeCreateFolderBinding.inflate(layoutInflater, null, false)
        createFolderDialog.setContentView(dialougeCreateFolderBinding.root)
        createFolderDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        dialougeCreateFolderBinding.btnCreate.setOnClickListener {
            // Only emptiness is checked, so a name made only of spaces passes.
            if (dialougeCreateFolderBinding.editTextTextPersonName.text.toString().isNotEmpty()) {
                // Create does not dismiss the dialog here; it and the binding are passed to
                // createFolder on IO.
                CoroutineScope(Dispatchers.IO).launch {
                    createFolder(dialougeCreateFolderBinding, createFolderDialog)
                }
            } else {
                Toast.makeText(this, "Enter Folder Name", Toast.LENGTH_SHORT).show()
            }
        }

        dialougeCreateFolderBinding.btnCancel.setOnClickListener {
            createFolderDialog.dismiss()
        }

        createFolderDialog.show()
    }

    /**
     *  This method display custom alert dialog for rename folder.
     */

    private fun showRenameFolderDialog(position: Int) {
        // position is read from folderList when the dialog opens and is passed on unchanged to
        // renameFolder.
        val editFolderDialog = Dialog(this)
        editFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val back = ColorDrawable(Color.TRANSPARENT)
        val margin = 32
        val inset = InsetDrawable(back, margin)
        editFolderDialog.window!!.setBackgroundDrawable(inset)
        editFolderDialog.setCancelable(false)
        val dialogRenameImageBinding = DialogRenameImageBinding.inflate(layoutInflater, null, false)
        editFolderDialog.setContentView(dialogRenameImageBinding.root)
        editFolderDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogRenameImageBinding.tvHeaderTilte.text = "Rename Folder"
        dialogRenameImageBinding.editTextTextPersonName.hint = "Enter folder name"
        // Prefills the current folder name so the user edits rather than retypes it.
        dialogRenameImageBinding.editTextTextPersonName.setText(folderList[position].folderName)

        dialogRenameImageBinding.btnCreate.setOnClickListener {
            if (dialogRenameImageBinding.editTextTextPersonName.text.toString().isNotEmpty()) {
                CoroutineScope(Dispatchers.IO).launch {
                    renameFolder(position, dialogRenameImageBinding, editFolderDialog)
                }
            } else {
                // Unlike folder creation, a missing name is reported as an error on the field
                // instead of a toast.
                dialogRenameImageBinding.editTextTextPersonName.requestFocus()
                dialogRenameImageBinding.editTextTextPersonName.error = "Enter Folder Name"
            }
        }

        dialogRenameImageBinding.btnCancel.setOnClickListener {
            editFolderDialog.dismiss()
        }
        editFolderDialog.show()
    }

    /**
     *  Show Dialog for create  image.
     */

    private fun showCreateImageDialog() {
        val createImageDialog = Dialog(this)
        createImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val back = ColorDrawable(Color.TRANSPARENT)
        val margin = 32
        val inset = InsetDrawable(back, margin)
        createImageDialog.window!!.setBackgroundDrawable(inset)
        createImageDialog.setCancelable(false)
        val dialogCreateImageBinding = DialogCreateImageBinding.inflate(layoutInflater, null, false)
        createImageDialog.setContentView(dialogCreateImageBinding.root)
        createImageDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        dialogCreateImageBinding.btnCreate.setOnClickListener {
            // Below API 23, or when uiHelper.checkSelfPermissions returns false, Create does
            // nothing here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (uiHelper.checkSelfPermissions(this)) {
                    if (dialogCreateImageBinding.editTextTextPersonName.text.toString().isNotEmpty()) {
                        // The camera is launched before the dialog closes; if imageFile fails,
                        // openCamera toasts and returns and the dialog still closes.
                        openCamera(dialogCreateImageBinding.editTextTextPersonName.text.toString())
                        createImageDialog.dismiss()
                    } else {
                        dialogCreateImageBinding.editTextTextPersonName.requestFocus()
                        dialogCreateImageBinding.editTextTextPersonName.error = "Enter Image Name"
                    }
                }
            }
        }

        dialogCreateImageBinding.btnCancel.setOnClickListener {
            createImageDialog.dismiss()
        }

        createImageDialog.show()
    }

    /**
     *  Open Camera.
     */

    private fun openCamera(imageName: String) {
        // The output file is made first; any exception from imageFile ends here with a toast
        // before the camera starts.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val uri: Uri
        val file: File
        try {
            file = imageFile(imageName)
        } catch (e: Exception) {
            e.printStackTrace()
            uiHelper.toast(this, "Please take another image")
            return
        }
        // From API 24, passing a file URI to another app throws FileUriExposedException, so a
        // FileProvider content URI is used; the authority string must match the provider declared
        // for the app.
        uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, "com.ixnofen.ruffpad.provider", file)
        } else {
            Uri.fromFile(file)
        }
        // With EXTRA_OUTPUT the camera writes the full image to this URI instead of returning it
        // in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForCamera.launch(intent)
    }

    /**
     * Set only by imageFile(), and read by saveAsJPGImage to name the saved copy. It and
     * currentPhotoPath are kept across a recreation through onSaveInstanceState.
     */
    var imageFileName: String = ""
    /**
     * Holds "file:" plus the absolute path, so Uri.parse in the crop callback reads it as a file
     * URI.
     */
    internal var currentPhotoPath: String = ""

    /**
     *   Create image file.
     */

    @Throws(IOException::class)
    private fun imageFile(imageName: String): File {
        // The typed name gets a millisecond suffix, e.g. "cat" becomes "cat_123456". Because of
        // the underscore and the digits the prefix is never shorter than the three characters
        // createTempFile requires.
        imageFileName = "${imageName}_${System.currentTimeMillis()}"
        // The public DCIM/Camera directory is used, not the app's own files directory.
        cameraDirectory =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        // These prints only log whether the directory already existed; nothing branches on it.
        System.out.println(cameraDirectory!!.absolutePath)
        if (cameraDirectory!!.exists()) {
            System.out.println("File exists")
        } else {
            System.out.println("File not exists")
        }
        // createTempFile throws IOException when cameraDirectory does not exist, so it is created
        // first.
        cameraDirectory!!.mkdirs()
        // createTempFile adds its own random digits after the prefix, so the file on disk is e.g.
        // "cat_123456" plus digits plus ".jpg", while imageFileName keeps only "cat_123456".
        val imageFile = File.createTempFile(imageFileName, ".jpg", cameraDirectory)
        currentPhotoPath = "file:${imageFile.absolutePath}"
        return imageFile
    }

    /**
     *  Show dialog to confirm whether user want crop image or not.
     */

    internal fun askToCrop(originalImage: Uri) {
        // Reuses the delete dialog layout with relabelled buttons. Yes sends the URI to the crop
        // launcher; No resolves the file behind the URI and goes straight to the folder dialog,
        // skipping the crop.
        val cropDialog = Dialog(this)
        cropDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val back = ColorDrawable(Color.TRANSPARENT)
        val margin = 32
        val inset = InsetDrawable(back, margin)
        cropDialog.window!!.setBackgroundDrawable(inset)
        cropDialog.setCancelable(false)
        val dialogDeleteImageBinding = DialogDeleteImageBinding.inflate(layoutInflater, null, false)
        cropDialog.setContentView(dialogDeleteImageBinding.root)
        cropDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogDeleteImageBinding.tvHeaderTilte.text = "Would you like to crop image?"
        dialogDeleteImageBinding.btnCreate.text = "Yes"
        dialogDeleteImageBinding.btnCancel.text = "No"
        dialogDeleteImageBinding.btnCreate.setOnClickListener {
            openCropActivity(originalImage)
            cropDialog.dismiss()
        }
        dialogDeleteImageBinding.btnCancel.setOnClickListener {
            val file: File
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // FileUtils.getFile turns the capture URI back into a File on API 19 and above.
                file = FileUtils.getFile(this, originalImage)
            } else {
                file = File(currentPhotoPath)
            }
            showCreateFolderAfterCropImage(file, this)
            cropDialog.dismiss()
        }
        cropDialog.show()
    }

    /**
     *  Method to show folder list in a bottom sheet.
     */

    internal fun showBottomSheetDialog(file: File?, myImagesInterface: MyImagesInterface) {
        // file!! throws NullPointerException when no file is given; a new fragment receives the
        // file and the callback.
        bottomSheetDialog = FolderListBottomFragment(file!!, myImagesInterface)
        bottomSheetDialog.show(
            supportFragmentManager, bottomSheetDialog.tag
        )
    }

    /**
     *  This method display custom alert dialog to create folder.
     */

    @SuppressLint("InflateParams")
    private fun showCreateFolderAfterCropImage(imageFile: File?, myImagesInterface: MyImagesInterface) {
        // Same layout as folder creation, but with Continue and a visible save-to-existing link.
        // Continue with a name goes to the IO overload carrying the file; Cancel deletes
        // imageFile, discarding the capture; the link opens the bottom sheet of existing folders.
        val createFolderDialog = Dialog(this)
        createFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val back = ColorDrawable(Color.TRANSPARENT)
        val margin = 32
        val inset = InsetDrawable(back, margin)
        createFolderDialog.window!!.setBackgroundDrawable(inset)
        createFolderDialog.setCancelable(false)
        val dialougeCreateFolderBinding = DialougeCreateFolderBinding.inflate(layoutInflater, null, false)
        createFolderDialog.setContentView(dialougeCreateFolderBinding.root)
        createFolderDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialougeCreateFolderBinding.btnCreate.text = "Continue"
        dialougeCreateFolderBinding.tvSaveToExistingFolder.visibility = View.VISIBLE

        dialougeCreateFolderBinding.btnCreate.setOnClickListener {
            if (dialougeCreateFolderBinding.editTextTextPersonName.text.toString().isNotEmpty()) {
                CoroutineScope(Dispatchers.IO).launch{
                    // This calls the overload taking the binding, dialog, file and callback;
                    // Kotlin picks it by argument types.
                    showCreateFolderAfterCropImage(dialougeCreateFolderBinding,createFolderDialog,imageFile,myImagesInterface)
                }
            } else {
                Toast.makeText(this, "Enter Folder Name", Toast.LENGTH_SHORT).show()
            }
        }

        dialougeCreateFolderBinding.btnCancel.setOnClickListener {
            // Cancel removes the captured or cropped file, so leaving this dialog without saving
            // leaves no copy of that file.
            imageFile?.delete()
            createFolderDialog.dismiss()
        }

        // The dialog closes before the bottom sheet opens, so only one is visible at a time.
        dialougeCreateFolderBinding.tvSaveToExistingFolder.setOnClickListener {
            createFolderDialog.dismiss()
            showBottomSheetDialog(imageFile, myImagesInterface)
        }

        createFolderDialog.show()
    }

    /**
     *  Load image from uri into finalBitmap.
     */

    private fun showImage(imageUri: Uri) {
        // Any failure while resolving the file or opening the stream is reported only by the
        // toast.
        try {
            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                FileUtils.getFile(this@MainActivity, imageUri)
            } else {
                File(currentPhotoPath)
            }
            savedEditedFile = file.absolutePath
            val inputStream = FileInputStream(file)
            finalBitmap = BitmapFactory.decodeStream(inputStream)
        } catch (e: Exception) {
            uiHelper.toast(this, "Please select different profile picture.")
        }
    }

    /**
     *  Save image as jpg into the given folder.
     */

    fun saveAsJPGImage(file: File?, filePath: String?) {
        // This local loader shadows the activity's loader field. It is handed to the saveAsJPGImage
        // task, and only the empty-name branch hides it here.
        val loader = ProgressLoader(this)
        loader.showLoading()
        // imageFileName is empty until imageFile has run in this activity or been restored, and
        // then no save is started.
        if (imageFileName.isNotEmpty()) {
            // The saved copy is named from imageFileName, e.g. folder/cat_123456.jpg, without the
            // random digits createTempFile added to the camera file.
            val imgFile = File(filePath, "$imageFileName.jpg")
            CoroutineScope(Dispatchers.IO).launch {
                // This calls the overload taking the source file, the target file and the loader.
                saveAsJPGImage(file, imgFile, loader)
            }
        } else {
            loader.hide()
            Toast.makeText(this, "File name not exist", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     *  Register the stored image path in the MediaStore gallery.
     */

    fun addImageToGallery(filePath: String?) {
        // Inserts one MediaStore row with the current time as date taken, the JPEG MIME type and
        // the given path in the DATA column.
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.MediaColumns.DATA, filePath)
        this.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     *  Show delete confirm dialog.
     */

    private fun showDeleteFolderDialog(position: Int) {
        // position is read from folderList only when Delete is pressed, not when the dialog opens.
        val deleteDialog = Dialog(this)
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val back = ColorDrawable(Color.TRANSPARENT)
        val margin = 32
        val inset = InsetDrawable(back, margin)
        deleteDialog.window!!.setBackgroundDrawable(inset)
        deleteDialog.setCancelable(false)
        val dialogDeleteImageBinding = DialogDeleteImageBinding.inflate(layoutInflater, null, false)
        deleteDialog.setContentView(dialogDeleteImageBinding.root)
        deleteDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogDeleteImageBinding.tvHeaderTilte.text = "Delete Folder?"

        dialogDeleteImageBinding.btnCreate.setOnClickListener {
            // Only direct children are deleted, so a folder with a non-empty subfolder fails to
            // delete and reports an error.
            val folder = File(folderList[position].folderPath)

            if (folder.isDirectory) {
                val files = folder.listFiles()
                for (i in files) {
                    i.delete()
                }
            }
            val deleted = folder.delete()
            if (deleted) {
                Toast.makeText(this, "Folder deleted successfully", Toast.LENGTH_SHORT).show()
                // Reloads through loadWithPermission, which re-requests the permission if it has
                // been revoked.
                loadWithPermission()
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show()
            }
            deleteDialog.dismiss()
        }

        dialogDeleteImageBinding.btnCancel.setOnClickListener {
            deleteDialog.dismiss()
        }
        deleteDialog.show()
    }

    /**
     *  OnMenuCustomListener
     *  Menu click listener to start respective actions.
     */

    override fun onMenuClick(menuId: Int, position: Int) {
        // Called from adapter row menus; position is an index into folderList, and ids other than
        // these two are ignored.
        when (menuId) {
            R.id.menuRenameFolder -> {
                showRenameFolderDialog(position)
            }

            R.id.menuDeleteFolder -> {
                showDeleteFolderDialog(position)
            }
        }
    }

    /**
     *  Request codes for the permissions required to capture image.
     */

    companion object {
        /**
         * The permission callback matches 611 to 613; the storage read request uses the literal
         * 100 instead of any of these.
         */
        private const val CAMERA_ACTION_PICK_REQUEST_CODE = 610
        const val CAMERA_STORAGE_REQUEST_CODE = 611
        const val ONLY_CAMERA_REQUEST_CODE = 612
        const val ONLY_STORAGE_REQUEST_CODE = 613
        private const val PICK_IMAGE_GALLERY_REQUEST_CODE = 609
        private const val REQUEST_PERMISSION = 101
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // The super call runs first so fragments and the library can still receive their results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted camera or storage request delivers no results.
        if (grantResults.isEmpty() && requestCode != 100) return
        when (requestCode) {
            100 -> {
                // grantResults can be empty when the request is interrupted, so its size is
                // checked before indexing. ETabStore lies in the app's own files, which it reads
                // without the permission, so a denial loads the folders too.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) loadWithPermission()
                else loadFolders()
            }

            // Index 0 and index 1 are read as the first and second permission of that request;
            // every outcome with a denial toasts and finishes the activity.
            CAMERA_STORAGE_REQUEST_CODE ->
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) uiHelper.toast(
                    this, "Now you capture."
                )
                else if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    uiHelper.toast(this, "Camera permissions needed in order to capture image.")
                    finish()
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    uiHelper.toast(
                        this,
                        "ImageCropper needs Camera access in order to take profile picture."
                    )
                    finish()
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    uiHelper.toast(
                        this,
                        "ImageCropper needs Camera and Storage access in order to take profile picture."
                    )
                    finish()
                }

            // A grant and a denial both toast; only a denial finishes the activity.
            ONLY_CAMERA_REQUEST_CODE ->
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) uiHelper.toast(
                    this, "ImageCropper needs Camera access in order to take profile picture."
                )
                else {
                    uiHelper.toast(
                        this, "ImageCropper needs Camera access in order to take profile picture."
                    )
                    finish()
                }

            // As with the camera-only case, only a denial finishes the activity.
            ONLY_STORAGE_REQUEST_CODE ->
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) uiHelper.toast(
                    this, "ImageCropper needs Camera access in order to take profile picture."
                )
                else {
                    uiHelper.toast(
                        this, "ImageCropper needs Storage access in order to store your profile " +
                                "picture."
                    )
                    finish()
                }
        }
    }

    /**
     *  Crop image using image cropper library.
     */

    private fun openCropActivity(sourceUri: Uri) {
        // The launcher is the cropImage property; the cropper opens on the source URI with a
        // rectangular frame and a requested output size of 640 by 640 pixels.
        cropImage.launch(
            options(sourceUri) {
                setCropShape(CropImageView.CropShape.RECTANGLE)
                setRequestedSize(640, 640)
            }
        )
    }

    /**
     * Registered at construction for the same reason as the camera launcher. On success the
     * camera's own file is removed, and the cropped output file goes to the same folder dialog as
     * an uncropped image.
     */
    private val cropImage =
        registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    FileUtils.getFile(this@MainActivity, Uri.parse(currentPhotoPath)).delete()
                }
                // The cropper's output path is read from the result; on API 19 and above,
                // uriFilePath!! throws when it is null.
                val uriFilePath = result.getUriFilePath(this@MainActivity)
                val file: File
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    file = File(uriFilePath!!)
                } else {
                    file = File(currentPhotoPath)
                }

                showCreateFolderAfterCropImage(file, this@MainActivity)
            }
        }

    /**
     *  folderPathClick listener.
     */

    override fun folderPathClick(imageFile: File, folderPath: String) {
        // The target folder chosen in the folder dialog or the bottom sheet arrives here, and the
        // image is saved there under imageFileName.
        saveAsJPGImage(imageFile, folderPath)
    }
}
