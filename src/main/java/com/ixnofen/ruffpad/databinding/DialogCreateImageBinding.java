/*
 * Binds the dialog_create_image layout, a CardView root holding two MaterialButtons, an EditText,
 * an ImageView, a TextView and a plain View. inflate creates the tree and passes it to bind, which
 * looks up six children by id and then builds the binding. The first child not found stops it with
 * a NullPointerException naming that id.
 */
package com.ixnofen.ruffpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixnofen.ruffpad.R;
import com.google.android.material.button.MaterialButton;

public final class DialogCreateImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnCreate;

  /**
   * Refers to the same CardView as rootView; it is the root itself, not a child.
   */
  @NonNull
  public final CardView cardViewUSP;

  /**
   * Typed only as View, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText editTextTextPersonName;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView2;

  private DialogCreateImageBinding(@NonNull CardView rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnCreate, @NonNull CardView cardViewUSP, @NonNull View divider,
      @NonNull EditText editTextTextPersonName, @NonNull ImageView imageView4,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCreate = btnCreate;
    this.cardViewUSP = cardViewUSP;
    this.divider = divider;
    this.editTextTextPersonName = editTextTextPersonName;
    this.imageView4 = imageView4;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation; attaching happens only through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_create_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateImageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; if only editTextTextPersonName is missing, the
    // message names it, since the three lookups before it succeed.
    int id;
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      MaterialButton btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      // Taken from the root by cast rather than findViewById, so it cannot trigger the missing-id
      // path; id still holds R.id.btnCreate here, and the next lookup overwrites it.
      CardView cardViewUSP = (CardView) rootView;

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editTextTextPersonName;
      EditText editTextTextPersonName = rootView.findViewById(id);
      if (editTextTextPersonName == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // rootView is cast to CardView twice, here and for cardViewUSP above.
      return new DialogCreateImageBinding((CardView) rootView, btnCancel, btnCreate, cardViewUSP,
          divider, editTextTextPersonName, imageView4, textView2);
    }
    // This gives a name like "com.ixnofen.ruffpad:id/btnCreate" for the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
