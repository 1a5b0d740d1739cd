/*
 * Turns a list of FolderModel rows into item_view_2 views that show the folder name and date.
 * Tapping a row passes the shared fileImage and that row's folderPath to the MyImagesInterface
 * callback.
 */
package com.ixnofen.ruffpad.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnofen.ruffpad.R
import com.ixnofen.ruffpad.model.data.FolderModel
import com.ixnofen.ruffpad.view.interfaces.MyImagesInterface
import java.io.File

class FolderAdapter(
    var list: List<FolderModel>,
    var context: Context,
    var fileImage: File,
    var imagesInterface: MyImagesInterface
) : RecyclerView.Adapter<FolderAdapter.MyHelper>() {

    inner class MyHelper(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvFolderName: TextView = itemView.findViewById(R.id.tvFolderName)
        var tvFolderDate: TextView = itemView.findViewById(R.id.tvFolderDate)

        /**
         * Reads the model by index from the adapter's current list, so that index must still exist
         * in the list when the row is bound.
         */
        fun bind(position: Int) {
            val model = list[position]
            tvFolderName.text = model.folderName
            tvFolderDate.text = model.folderDate

            itemView.setOnClickListener {
                // Uses the position captured when this row was bound, not the one it has when
                // clicked.
                imagesInterface.folderPathClick(fileImage, list.get(position).folderPath)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHelper {
        // attachToRoot is false because RecyclerView attaches the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_view_2, parent, false)
        return MyHelper(view)
    }

    override fun onBindViewHolder(holder: MyHelper, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
