/*
 * Binds a slider page layout whose root ConstraintLayout is exposed twice, through getRoot and as
 * clRoot, along with an image and two text views. inflate creates the page and delegates to bind.
 * bind fills clRoot straight from the root and searches for the other three children by id,
 * throwing a NullPointerException that names the first one missing.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

public final class SliderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind takes it by casting the root rather than by an id lookup,
   * because findChildViewById searches only beneath the root, so clRoot can never be the missing
   * view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView imagelog;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private SliderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView imagelog,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.imagelog = imagelog;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the page root gets no layout params from a container, so the caller
    // supplies them when it attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before id is first assigned, so a root that is not a ConstraintLayout
      // throws a ClassCastException rather than the missing-view exception.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.imagelog;
      ImageView imagelog = ViewBindings.findChildViewById(rootView, id);
      if (imagelog == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SliderLayoutBinding((ConstraintLayout) rootView, clRoot, imagelog, tvSubtitle,
          tvTitle);
    }
    // Only the three searched ids, imagelog, tvSubtitle and tvTitle, can appear in this message,
    // since clRoot is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
