/*
 * Builds the date-grouped folder list. Each directory becomes a FolderModel with its formatted
 * last-modified date and is appended to folderListWithoutDateWise. Then, on the main thread, a
 * header is added for each distinct date, followed by the folders with that date, all appended to
 * folderList. Finally the adapter is set up and the loader dismissed. Neither list is cleared
 * here.
 */
package com.ixnofen.ruffpad.view.activity

import android.util.Log
import com.ixnofen.ruffpad.model.data.FolderModel
import com.ixnofen.ruffpad.utility.getFormattedDateFromTimestamp
import com.ixnofen.ruffpad.utility.getLastModifiedTimeInMillis
import com.ixnofen.ruffpad.view.adapter.RecyclerViewAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.loadFolders(directories: Array<java.io.File>?) {
        // A null array skips the loop, but the main-thread step still runs, so the adapter is set
        // up and the loader dismissed.
        directories?.let { dirs ->
            if (directories.isNotEmpty()) {
                dirs.forEach { folder ->
                    val fileDataModel = FolderModel(
                        RecyclerViewAdapter.VIEW_TYPE_TWO,
                        folder.name,
                        getFormattedDateFromTimestamp(getLastModifiedTimeInMillis(folder)!!),
                        folder.absolutePath
                    )

                    // Add folder to list with timestamp
                    Log.d("LST", "loadFolders: " + getLastModifiedTimeInMillis(folder))
                    folderListWithoutDateWise.add(fileDataModel)
                }
            }
        }

        withContext(Dispatchers.Main)
        {
            // Dates keep first-seen order: folders dated A, B, A give [A, B], so folderList gets
            // header A, both A folders, header B, then the B folder.
            val folderListDatesOnly =
                folderListWithoutDateWise.distinctBy { it.folderDate }
                    .map { it.folderDate }

            // One date header followed by the folders of that date
            for (folderDate in folderListDatesOnly) {
                // The header carries the date in the name slot and empty strings for the date and
                // path.
                folderList.add(FolderModel(RecyclerViewAdapter.VIEW_TYPE_ONE, folderDate, "", ""))
                folderList.addAll(folderListWithoutDateWise.filter {
                    it.folderDate.equals(folderDate, ignoreCase = true)
                })
            }
            setUpAdapter()
            loader.dismissLoading()
        }
    }
