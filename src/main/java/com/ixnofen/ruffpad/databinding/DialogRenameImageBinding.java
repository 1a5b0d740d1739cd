/*
 * Gives typed access to the rename-image dialog: a header, one text field for the new name, and
 * confirm and cancel buttons. inflate always goes through bind. bind resolves the four children in
 * field order and stops at the first one that is absent. The result wraps the LinearLayout root
 * that getRoot returns. A layout change that drops or renames any of these ids makes every inflate
 * throw, not just the lookups that touch that view.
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
 * Typed references to the views of the dialog_rename_image layout.
 */
public final class DialogRenameImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeaderTilte;

  @NonNull
  public final EditText editTextTextPersonName;

  @NonNull
  public final MaterialButton btnCreate;

  @NonNull
  public final MaterialButton btnCancel;

  private DialogRenameImageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeaderTilte,
      @NonNull EditText editTextTextPersonName, @NonNull MaterialButton btnCreate,
      @NonNull MaterialButton btnCancel) {
    this.rootView = rootView;
    this.tvHeaderTilte = tvHeaderTilte;
    this.editTextTextPersonName = editTextTextPersonName;
    this.btnCreate = btnCreate;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when asked, so a null parent is fine unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rename_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameImageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when the block breaks, id names the first view
    // that was missing. A layout with a header but no editTextTextPersonName fails on that field
    // and never checks the buttons.
    missingId: {
      id = R.id.tvHeaderTilte;
      TextView tvHeaderTilte = rootView.findViewById(id);
      if (tvHeaderTilte == null) {
        break missingId;
      }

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

      // The LinearLayout cast is the only type check on the root; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new DialogRenameImageBinding((LinearLayout) rootView, tvHeaderTilte,
          editTextTextPersonName, btnCreate, btnCancel);
    }
    // The exception carries the resource name of the failed id rather than its number, e.g.
    // "…:id/btnCancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
