/*
 * Holds the contact-detail screen's root LinearLayout, its banner holder and three image views,
 * found once so callers reach them as typed fields. inflate builds the layout, adds it to a parent
 * if asked, then hands it to bind. bind checks the four required ids in turn and either returns a
 * complete binding or throws.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

/** Binds R.layout.activity_contact_detail. */
public final class ActivityContactDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final ImageView delte;

  @NonNull
  public final ImageView options;

  @NonNull
  public final ImageView star;

  private ActivityContactDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerLayout, @NonNull ImageView delte, @NonNull ImageView options,
      @NonNull ImageView star) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.delte = delte;
    this.options = options;
    this.star = star;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view comes back unattached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block to the throw below. The return inside
    // runs only when all four views are found.
    missingId: {
      id = R.id.banner_layout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.delte;
      ImageView delte = ViewBindings.findChildViewById(rootView, id);
      if (delte == null) {
        break missingId;
      }

      id = R.id.options;
      ImageView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      return new ActivityContactDetailBinding((LinearLayout) rootView, bannerLayout, delte, options,
          star);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For instance, when only star is absent, id still holds R.id.star and the message ends with
    // that resource's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
