/*
 * Wraps the activity_main layout's views in final typed fields. inflate builds the tree and calls
 * bind. bind searches the tree for nine required children, one at a time, and constructs the
 * binding around the root ConstraintLayout only when all are present. The first absent child ends
 * the search and its resource name is thrown in a NullPointerException, so a returned binding
 * never holds a null view.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findViewById is generic, so assigning its result to this type inserts a cast; a view of an
   * unrelated class under this id fails with ClassCastException in bind.
   */
  @NonNull
  public final AppCompatImageView floatingActionButton;

  @NonNull
  public final ImageButton ibCreateFolder;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout linerNoFolder;

  @NonNull
  public final RecyclerView recyclerFolders;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvFolder;

  @NonNull
  public final TextView tvNoItemMain;

  @NonNull
  public final TextView tvNoItemSub;

  /**
   * Only bind calls this, after confirming each argument is non-null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView floatingActionButton, @NonNull ImageButton ibCreateFolder,
      @NonNull ImageView imageView3, @NonNull LinearLayout linerNoFolder,
      @NonNull RecyclerView recyclerFolders, @NonNull TextView textView2,
      @NonNull TextView tvFolder, @NonNull TextView tvNoItemMain, @NonNull TextView tvNoItemSub) {
    this.rootView = rootView;
    this.floatingActionButton = floatingActionButton;
    this.ibCreateFolder = ibCreateFolder;
    this.imageView3 = imageView3;
    this.linerNoFolder = linerNoFolder;
    this.recyclerFolders = recyclerFolders;
    this.textView2 = textView2;
    this.tvFolder = tvFolder;
    this.tvNoItemMain = tvNoItemMain;
    this.tvNoItemSub = tvNoItemSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; the explicit addView below does
    // the attaching, so a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so the failure path knows which id was last tried.
    int id;
    missingId: {
      // Order matters only for reporting: with both recyclerFolders and tvNoItemSub absent, the
      // block is left at recyclerFolders and only that id appears in the message.
      id = R.id.floatingActionButton;
      AppCompatImageView floatingActionButton = rootView.findViewById(id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.ibCreateFolder;
      ImageButton ibCreateFolder = rootView.findViewById(id);
      if (ibCreateFolder == null) {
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

      id = R.id.recyclerFolders;
      RecyclerView recyclerFolders = rootView.findViewById(id);
      if (recyclerFolders == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvFolder;
      TextView tvFolder = rootView.findViewById(id);
      if (tvFolder == null) {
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

      // Reached only after all nine lookups succeeded; rootView itself is cast, not looked up.
      return new ActivityMainBinding((ConstraintLayout) rootView, floatingActionButton,
          ibCreateFolder, imageView3, linerNoFolder, recyclerFolders, textView2, tvFolder,
          tvNoItemMain, tvNoItemSub);
    }
    // This resolves the id to a name such as "com.ixnofen.ruffpad:id/recyclerFolders" for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A broken layout surfaces as an unchecked exception at bind time rather than as a null field
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
