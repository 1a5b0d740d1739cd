/*
 * Shows a list of FolderModel rows in two layouts, picked by each model's viewType.
 * getItemViewType returns that viewType. onCreateViewHolder and onBindViewHolder both test it
 * against VIEW_TYPE_ONE, so the holder class and the bind call always match. Type-one rows show
 * only the folder name. Type-two rows show the name and date. Tapping a type-two row opens
 * FolderImagesActivity with the folder's name and path. Its menu button hands the chosen item id
 * and row position to onMenuListener.
 */
package com.ixnofen.ruffpad.view.adapter

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.ixnofen.ruffpad.R
import com.ixnofen.ruffpad.model.data.FolderModel
import com.ixnofen.ruffpad.view.activity.FolderImagesActivity
import com.ixnofen.ruffpad.view.interfaces.OnMenuCustomListener

class RecyclerViewAdapter(var context: Context, var list:List<FolderModel>, var onMenuListener: OnMenuCustomListener): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Values of FolderModel.viewType: 1 selects item_view_1, and any other value, such as 3, falls
     * through to item_view_2.
     */
    companion object {
        const val VIEW_TYPE_ONE = 1
        const val VIEW_TYPE_TWO = 2
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType==VIEW_TYPE_ONE){
            val view = LayoutInflater.from(context).inflate(R.layout.item_view_1,parent,false)
            View1ViewHolder(view)
        }else{
            val view = LayoutInflater.from(context).inflate(R.layout.item_view_2,parent,false)
            return View2ViewHolder(view)
        }
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // This is the same test onCreateViewHolder uses, so each cast meets the holder class that
        // was created for this row's viewType.
        if (list[position].viewType==VIEW_TYPE_ONE){
            (holder as View1ViewHolder).bind(position)
        }else{
            (holder as View2ViewHolder).bind(position)
        }
    }
    override fun getItemViewType(position: Int): Int {
        return list[position].viewType
    }

    private inner class View1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvDate: TextView = itemView.findViewById(R.id.tvDate)
        fun bind(position: Int) {
            val model = list[position]
            // Type-one rows write folderName into the view named tvDate and show no other field.
            tvDate.text = model.folderName

        }
    }
    private inner class View2ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvFolderName: TextView = itemView.findViewById(R.id.tvFolderName)
        var tvFolderDate: TextView = itemView.findViewById(R.id.tvFolderDate)
        var ibFolderMenu: ImageButton = itemView.findViewById(R.id.ibFolderMenu)
        fun bind(position: Int) {
            val model = list[position]
            tvFolderName.text = model.folderName
            tvFolderDate.text = model.folderDate
            // Both click handlers capture the position given to bind and read list at that index
            // when tapped.
            itemView.setOnClickListener {
                val intent = Intent(context,FolderImagesActivity::class.java)
                intent.putExtra("FolderName",list[position].folderName)
                intent.putExtra("FolderPath",list[position].folderPath)
                context.startActivity(intent)
            }
            ibFolderMenu.setOnClickListener {
                val popupMenu=PopupMenu(context,ibFolderMenu)
                popupMenu.menuInflater.inflate(R.menu.folder_menu, popupMenu.menu)
                // The helper displays the PopupMenu's own menu, anchored at ibFolderMenu, which
                // lets it set END gravity and force icons; popupMenu.show is never called.
                val helper = MenuPopupHelper(context, popupMenu.menu as MenuBuilder, ibFolderMenu)
                helper.setGravity(Gravity.END)
                helper.setForceShowIcon(true)
                popupMenu.setOnMenuItemClickListener { menuItem ->
                    onMenuListener.onMenuClick(menuItem.itemId,position)
                    true
                }
                helper.show()
            }
        }
    }
}
