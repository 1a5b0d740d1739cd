/*
 * Holds typed references to the views of the activity_folder_images layout. Either inflate
 * overload creates the view tree and passes it to bind. bind looks up every required child by id
 * and hands them to the private constructor, and callers that already have an inflated tree can
 * call bind directly. Once built, the object only stores the references, and getRoot returns the
 * top ConstraintLayout. If any required child is absent, no binding is created and a
 * NullPointerException naming the missing id is thrown instead.
 */
package com.ixnofen.ruffpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixnofen.ruffpad.R;

public final class ActivityFolderImagesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it with the view passed in, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView floatingActionButton;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout linerNoFolder;

  @NonNull
  public final RecyclerView recyclerImages;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ImageView tvArrowRight;

  @NonNull
  public final TextView tvFolder;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvNoItemMain;

  @NonNull
  public final TextView tvNoItemSub;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private ActivityFolderImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView floatingActionButton, @NonNull ImageButton ibBack,
      @NonNull ImageView imageView3, @NonNull LinearLayout linerNoFolder,
      @NonNull RecyclerView recyclerImages, @NonNull TextView textView2,
      @NonNull ImageView tvArrowRight, @NonNull TextView tvFolder, @NonNull TextView tvFolderName,
      @NonNull TextView tvNoItemMain, @NonNull TextView tvNoItemSub) {
    this.rootView = rootView;
    this.floatingActionButton = floatingActionButton;
    this.ibBack = ibBack;
    this.imageView3 = imageView3;
    this.linerNoFolder = linerNoFolder;
    this.recyclerImages = recyclerImages;
    this.textView2 = textView2;
    this.tvArrowRight = tvArrowRight;
    this.tvFolder = tvFolder;
    this.tvFolderName = tvFolderName;
    this.tvNoItemMain = tvNoItemMain;
    this.tvNoItemSub = tvNoItemSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFolderImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the inflater gets no parent to build layout params for the root,
    // and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFolderImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but
    // attaching is left false and done by addView below; parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_folder_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFolderImagesBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it still holds the id of the view that
    // was not found.
    int id;
    missingId: {
      // Lookups run in field-name order, so if several views are missing only the first is
      // reported; for example, if both ibBack and tvFolderName are absent, the exception names
      // ibBack.
      id = R.id.floatingActionButton;
      AppCompatImageView floatingActionButton = rootView.findViewById(id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.ibBack;
      ImageButton ibBack = rootView.findViewById(id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.linerNoFolder;
      LinearLayout linerNoFolder = rootView.findViewById(id);
      if (linerNoFolder == null) {
        break missingId;
      }

      id = R.id.recyclerImages;
      RecyclerView recyclerImages = rootView.findViewById(id);
      if (recyclerImages == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvArrowRight;
      ImageView tvArrowRight = rootView.findViewById(id);
      if (tvArrowRight == null) {
        break missingId;
      }

      id = R.id.tvFolder;
      TextView tvFolder = rootView.findViewById(id);
      if (tvFolder == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView tvFolderName = rootView.findViewById(id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tvNoItemMain;
      TextView tvNoItemMain = rootView.findViewById(id);
      if (tvNoItemMain == null) {
        break missingId;
      }

      id = R.id.tvNoItemSub;
      TextView tvNoItemSub = rootView.findViewById(id);
      if (tvNoItemSub == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed view is not a ConstraintLayout, even when
      // every child was found.
      return new ActivityFolderImagesBinding((ConstraintLayout) rootView, floatingActionButton,
          ibBack, imageView3, linerNoFolder, recyclerImages, textView2, tvArrowRight, tvFolder,
          tvFolderName, tvNoItemMain, tvNoItemSub);
    }
    // This gives a name like "com.ixnofen.ruffpad:id/ibBack", so the exception names the missing view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate or bind need no throws clause to
    // receive it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
