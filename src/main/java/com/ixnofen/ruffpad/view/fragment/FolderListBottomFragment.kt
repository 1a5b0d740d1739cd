package com.ixnofen.ruffpad.view.fragment

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixnofen.ruffpad.databinding.BottomSheetFoldersDialogsBinding
import com.ixnofen.ruffpad.model.data.FolderModel
import com.ixnofen.ruffpad.utility.getFormattedDateFromTimestamp
import com.ixnofen.ruffpad.utility.getLastModifiedTimeInMillis
import com.ixnofen.ruffpad.view.adapter.FolderAdapter
import com.ixnofen.ruffpad.view.adapter.RecyclerViewAdapter
import com.ixnofen.ruffpad.view.interfaces.MyImagesInterface
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bottom sheet listing the entries of ETabStore in the app's external downloads directory.
 * fileImage and myImagesInterface go unchanged to FolderAdapter.
 */
class FolderListBottomFragment(var fileImage: File, var myImagesInterface: MyImagesInterface) : BottomSheetDialogFragment() {
    private lateinit var bottomSheetFoldersDialogsBinding: BottomSheetFoldersDialogsBinding
    private lateinit var adapter: FolderAdapter
    private val folderList:MutableList<FolderModel> = mutableListOf()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bottomSheetFoldersDialogsBinding = BottomSheetFoldersDialogsBinding.inflate(inflater,container,false)
        return bottomSheetFoldersDialogsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadWithPermission()
    }

    /**
     * Without the permission this only requests it. Loading resumes from this fragment's
     * onRequestPermissionsResult, whatever the answer.
     */
    private fun loadWithPermission() {
        if (!checkBefore30()) {
           requestBefore30()
        }else{
            loadFolders()
        }
    }

    private fun loadFolders() {
        val storePath = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()+"/ETabStore/"
        val storeFolder = File(storePath)
        // listFiles runs before the existence check and yields null for a missing directory. The
        // null check below covers that.
        val storeListing = storeFolder.listFiles()

        // Cleared so a repeated load after a permission grant does not duplicate rows.
        folderList.clear()
        if (storeFolder.exists()) {
            // The scan fills folderList off the main thread. The adapter is built only after
            // switching back to Main, once filling is done. The scan ends with the sheet's view.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                if (storeListing != null && storeListing.isNotEmpty()) {
                    // Every entry, file or folder, becomes a view type 2 row.
                    for (entry in storeListing) {
                        val folderName = entry.name
                        val folderDate= getFormattedDateFromTimestamp(getLastModifiedTimeInMillis(entry)!!)
                        val folderPath= entry.absolutePath
                        val folderModel = FolderModel(RecyclerViewAdapter.VIEW_TYPE_TWO,folderName,folderDate,folderPath)
                        Log.d("LST", "loadFolders: "+getLastModifiedTimeInMillis(entry))
                        folderList.add(folderModel)
                    }
                }
                withContext(Dispatchers.Main) {
                    setUpAdapter()
                }

            }
        }else{
            // A missing directory still gets an adapter, over the empty list.
            setUpAdapter()
        }

    }

    private fun setUpAdapter() {
        adapter = FolderAdapter(folderList,requireActivity(),fileImage,myImagesInterface)
        bottomSheetFoldersDialogsBinding.recyclerFolders.adapter = adapter
    }

    private fun checkBefore30(): Boolean {
        val readExternalStorage = ContextCompat.checkSelfPermission(
            requireActivity(),
            READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        return readExternalStorage

    }

    private fun requestBefore30() {
        // Both branches request the same permission with code 100, through the fragment so that
        // its own onRequestPermissionsResult gets the answer. The rationale branch only adds a
        // toast first.
        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), READ_EXTERNAL_STORAGE)) {
            Toast.makeText(requireActivity(),"Storage permission required. Please allow this permission",Toast.LENGTH_LONG).show()
            requestPermissions(arrayOf(READ_EXTERNAL_STORAGE), 100)
        } else {
            requestPermissions(arrayOf(READ_EXTERNAL_STORAGE), 100)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 100 matches requestBefore30, and a grant of the sole requested permission retries.
        // loadWithPermission checks again before loading. ETabStore lies in the app's own files,
        // which it reads without the permission, so a denial loads the folders too.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadWithPermission()
        } else if (requestCode == 100) {
            loadFolders()
        }
    }
}
