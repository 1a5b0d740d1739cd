/*
 * Gives typed access to the create-folder dialog: a name field, confirm and cancel buttons, and
 * the tvSaveToExistingFolder text. Callers either inflate it, which always ends in bind, or bind a
 * view they inflated themselves. bind returns a binding only when all four children exist under
 * the given root, and that root must be a LinearLayout. Field order, lookup order and constructor
 * order match, so adding a view means changing all three together.
 */
package com.ixnofen.ruffpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixnofen.ruffpad.R;
import com.google.android.material.button.MaterialButton;

/**
 * Typed references to the views of the dialouge_create_folder layout.
 */
public final class DialougeCreateFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextTextPersonName;

  @NonNull
  public final MaterialButton btnCreate;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final TextView tvSaveToExistingFolder;

  private DialougeCreateFolderBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextTextPersonName, @NonNull MaterialButton btnCreate,
      @NonNull MaterialButton btnCancel, @NonNull TextView tvSaveToExistingFolder) {
    this.rootView = rootView;
    this.editTextTextPersonName = editTextTextPersonName;
    this.btnCreate = btnCreate;
    this.btnCancel = btnCancel;
    this.tvSaveToExistingFolder = tvSaveToExistingFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialougeCreateFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialougeCreateFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and addView below attaches the view instead, which
    // means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialouge_create_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialougeCreateFolderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first miss exits with id set to that view. For example,
    // if only tvSaveToExistingFolder is absent, the three earlier lookups succeed and the error
    // names tvSaveToExistingFolder.
    missingId: {
      id = R.id.editTextTextPersonName;
      EditText editTextTextPersonName = rootView.findViewById(id);
      if (editTextTextPersonName == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      MaterialButton btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      // tvSaveToExistingFolder is checked last, so its absence is reported only when the name
      // field and both buttons are present.
      id = R.id.tvSaveToExistingFolder;
      TextView tvSaveToExistingFolder = rootView.findViewById(id);
      if (tvSaveToExistingFolder == null) {
        break missingId;
      }

      return new DialougeCreateFolderBinding((LinearLayout) rootView, editTextTextPersonName,
          btnCreate, btnCancel, tvSaveToExistingFolder);
    }
    // Every missing-view case ends here as a NullPointerException naming the resource; no partial
    // binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
