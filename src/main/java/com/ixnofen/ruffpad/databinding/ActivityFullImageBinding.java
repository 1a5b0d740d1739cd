/*
 * Binds the activity_full_image layout, including a PhotoView from the chrisbanes PhotoView
 * library, to typed fields. inflate creates the tree and delegates to bind. bind finds each of
 * five children by id and passes them with the root to the private constructor. A missing child
 * stops construction with a NullPointerException naming its resource id.
 */
package com.ixnofen.ruffpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixnofen.ruffpad.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityFullImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView ibSahre;

  @NonNull
  public final ImageView imageButton;

  /**
   * The field is named photoView, but bind looks it up by the id photo_view.
   */
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView tvImageName;

  private ActivityFullImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView ibSahre,
      @NonNull ImageView imageButton, @NonNull PhotoView photoView, @NonNull TextView tvImageName) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.ibSahre = ibSahre;
    this.imageButton = imageButton;
    this.photoView = photoView;
    this.tvImageName = tvImageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately through addView, so a true attachToParent with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.activity_full_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullImageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, and id then holds whichever lookup failed; for
    // example, it holds R.id.ibSahre if constraintLayout2 was found but ibSahre was not.
    missingId: {
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.ibSahre;
      ImageView ibSahre = rootView.findViewById(id);
      if (ibSahre == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageView imageButton = rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.tvImageName;
      TextView tvImageName = rootView.findViewById(id);
      if (tvImageName == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; the cast throws otherwise, after all child
      // lookups have succeeded.
      return new ActivityFullImageBinding((ConstraintLayout) rootView, constraintLayout2, ibSahre,
          imageButton, photoView, tvImageName);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
