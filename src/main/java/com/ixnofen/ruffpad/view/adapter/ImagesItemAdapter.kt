/*
 * Binds ImageModel items to ImageItemRowBinding rows. Glide loads each file path into the
 * thumbnail, and tapping the image opens FullImageActivity with the name and path as extras. The
 * menu icon opens a popup whose selections are sent to OnMenuCustomListener with the item id and
 * row position.
 */
package com.ixnofen.ruffpad.view.adapter

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ixnofen.ruffpad.R
import com.ixnofen.ruffpad.databinding.ImageItemRowBinding
import com.ixnofen.ruffpad.model.data.ImageModel
import com.ixnofen.ruffpad.view.activity.FullImageActivity
import com.ixnofen.ruffpad.view.interfaces.OnMenuCustomListener

class ImagesItemAdapter(
    private val context: Context,
    private val imageItemList: List<ImageModel>,
    var onMenuListener: OnMenuCustomListener
) : RecyclerView.Adapter<ImagesItemAdapter.ImageItemViewHolder>() {

    inner class ImageItemViewHolder(imageItemLayoutBinding: ImageItemRowBinding) :
        RecyclerView.ViewHolder(imageItemLayoutBinding.root) {
        private val binding = imageItemLayoutBinding
        fun bind(imageModel: ImageModel) {
            binding.tvFileName.text = imageModel.fileName
            // Crops to fill the view and shows the red_common_light colour until the image loads,
            // then cross-fades to the image.
            Glide.with(context).load(imageModel.filePath).centerCrop()
                .placeholder(R.color.red_common_light)
                .transition(DrawableTransitionOptions().crossFade())
                .into(binding.ivImage)

            binding.ivMenu.setOnClickListener {
                val popMenu = PopupMenu(context, binding.ivMenu)
                popMenu.menuInflater.inflate(R.menu.image_menu, popMenu.menu)
                popMenu.gravity = Gravity.END
                // The PopupMenu's own menu is shown through MenuPopupHelper so that its icons can
                // be forced visible.
                val menuHelper =
                    MenuPopupHelper(context, popMenu.menu as MenuBuilder, binding.ivMenu).apply {
                        setForceShowIcon(true)
                    }
                // Reads the holder's position at click time, and returning true marks every
                // selected item as handled.
                popMenu.setOnMenuItemClickListener {
                    onMenuListener.onMenuClick(it.itemId, position)
                    true
                }
                // Only the helper is shown, so the popup appears with icons; popMenu.show() is
                // never called.
                menuHelper.show()
            }
            binding.ivImage.setOnClickListener {
                val intent = Intent(context, FullImageActivity::class.java)
                intent.putExtra("IMAGE_NAME", imageModel.fileName)
                // The name and path are sent under the IMAGE_NAME and IMAGE_URI keys.
                intent.putExtra("IMAGE_URI", imageModel.filePath)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageItemViewHolder {
        // Inflates against the parent to get its layout params but does not attach, because
        // RecyclerView attaches the row itself.
        val rowBinding = ImageItemRowBinding.inflate(LayoutInflater.from(context), parent, false)
        return ImageItemViewHolder(rowBinding)
    }

    override fun onBindViewHolder(holder: ImageItemViewHolder, position: Int) {
        holder.bind(imageItemList[position])
    }

    override fun getItemCount(): Int {
        return imageItemList.size
    }

}
