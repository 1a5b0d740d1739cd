/*
 * Binds the activity_on_borading layout, which mixes Material components (MaterialButton,
 * TabLayout) with a ViewPager2 and text views. The inflate overloads create the tree and defer to
 * bind, which resolves six children by id before constructing the binding. The first child not
 * found aborts with a NullPointerException carrying its resource name.
 */
package com.ixnofen.ruffpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixnofen.ruffpad.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityOnBoradingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All six child fields are final and set once by the constructor; bind guarantees none is null.
   */
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvSubHeader;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityOnBoradingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button, @NonNull TabLayout tabLayout, @NonNull TextView tvHeader,
      @NonNull TextView tvSkip, @NonNull TextView tvSubHeader, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.button = button;
    this.tabLayout = tabLayout;
    this.tvHeader = tvHeader;
    this.tvSkip = tvSkip;
    this.tvSubHeader = tvSubHeader;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoradingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_on_borading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoradingBinding bind(@NonNull View rootView) {
    int id;
    // If tabLayout is found but tvHeader is not, id equals R.id.tvHeader when the block is left
    // and the message names tvHeader.
    missingId: {
      id = R.id.button;
      MaterialButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvSubHeader;
      TextView tvSubHeader = rootView.findViewById(id);
      if (tvSubHeader == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is not searched for; it is cast, and must be a ConstraintLayout.
      return new ActivityOnBoradingBinding((ConstraintLayout) rootView, button, tabLayout, tvHeader,
          tvSkip, tvSubHeader, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the resolved name, for example one ending in
    // id/viewPager.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
