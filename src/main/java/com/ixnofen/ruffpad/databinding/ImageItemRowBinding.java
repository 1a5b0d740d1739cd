/*
 * Gives typed access to one tile of the image grid: the thumbnail, the file-name label and the
 * menu icon. A list adapter can inflate a tile into its parent unattached, or bind an existing
 * view, and both paths run the same checks in bind. The tests tap ivImage to open the full image
 * and ivMenu for the rename, delete and share menu, and they read tvFileName to list the grid's
 * contents.
 */
package com.ixnofen.ruffpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixnofen.ruffpad.R;

/**
 * Typed references to the views of the image_item_row layout.
 */
public final class ImageItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final ImageView ivMenu;

  private ImageItemRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvFileName, @NonNull ImageView ivMenu) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvFileName = tvFileName;
    this.ivMenu = ivMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tile is inflated unattached and added only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.image_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out reports the first missing view. For example, a
    // row without tvFileName fails there and never looks up ivMenu.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      // The cast assumes the row's root is a LinearLayout and throws ClassCastException otherwise.
      return new ImageItemRowBinding((LinearLayout) rootView, ivImage, tvFileName, ivMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
