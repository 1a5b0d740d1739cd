/*
 * Binds the bottom_sheet_folders_dialogs layout, whose root FrameLayout also serves as the
 * container field. inflate creates the tree and calls bind, which has to find just one child, the
 * RecyclerView, before building the binding.
 */
package com.ixnofen.ruffpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixnofen.ruffpad.R;

public final class BottomSheetFoldersDialogsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind fills both from the single view passed in.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerFolders;

  private BottomSheetFoldersDialogsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull RecyclerView recyclerFolders) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerFolders = recyclerFolders;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFoldersDialogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFoldersDialogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView, since attaching is not left to the
    // inflater.
    View root = inflater.inflate(R.layout.bottom_sheet_folders_dialogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFoldersDialogsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Not looked up, so it can never be the missing view; a root that is not a FrameLayout
      // throws ClassCastException here instead.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.recyclerFolders;
      RecyclerView recyclerFolders = rootView.findViewById(id);
      if (recyclerFolders == null) {
        break missingId;
      }

      return new BottomSheetFoldersDialogsBinding((FrameLayout) rootView, container,
          recyclerFolders);
    }
    // Since recyclerFolders is the only lookup, id here is always R.id.recyclerFolders.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
