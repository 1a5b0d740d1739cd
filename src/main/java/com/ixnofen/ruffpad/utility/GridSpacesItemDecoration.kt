/*
 * Computes per-tile offsets from each item's column index alone, for a RecyclerView laid out by
 * GridLayoutManager.
 */
package com.ixnofen.ruffpad.utility

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the tiles of a grid evenly: spacing between columns and rows, and around the outer
 * edges too when includeEdge is true.
 */
class GridSpacesItemDecoration(private val spacing: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        // The cast throws for any layout manager other than GridLayoutManager.
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        val position = parent.getChildAdapterPosition(view)
        // For example, with spacing 8 and spanCount 2 under includeEdge, column 0 gets left 8 and
        // right 4, and column 1 gets left 4 and right 8. The outer edges are therefore 8 each, and
        // the gap between columns is 4 + 4 = 8.
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            // Only the first row gets a top gap, while every row gets a bottom gap, so rows end up
            // exactly spacing apart.
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // Without edges, rows after the first get a top gap, and the outer columns get no side
            // offset.
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
