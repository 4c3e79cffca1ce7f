/*
 * Wraps the custom_notification_small layout in an object whose final fields hold its five
 * required child views: girlImage, the images im1 and im2, and the tviewname and tviewnumber text
 * views. The inflate overloads build the view tree and hand it to bind, the only path to the
 * private constructor. bind either returns a complete binding or throws, naming the first view it
 * did not find.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

public final class CustomNotificationSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView girlImage;

  @NonNull
  public final ImageView im1;

  @NonNull
  public final ImageView im2;

  @NonNull
  public final TextView tviewname;

  @NonNull
  public final TextView tviewnumber;

  private CustomNotificationSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView girlImage, @NonNull ImageView im1, @NonNull ImageView im2,
      @NonNull TextView tviewname, @NonNull TextView tviewnumber) {
    this.rootView = rootView;
    this.girlImage = girlImage;
    this.im1 = im1;
    this.im2 = im2;
    this.tviewname = tviewname;
    this.tviewnumber = tviewnumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotificationSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params; the caller must place getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand instead, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_notification_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationSmallBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.girlImage;
      ImageView girlImage = ViewBindings.findChildViewById(rootView, id);
      if (girlImage == null) {
        break missingId;
      }

      id = R.id.im1;
      ImageView im1 = ViewBindings.findChildViewById(rootView, id);
      if (im1 == null) {
        break missingId;
      }

      id = R.id.im2;
      ImageView im2 = ViewBindings.findChildViewById(rootView, id);
      if (im2 == null) {
        break missingId;
      }

      id = R.id.tviewname;
      TextView tviewname = ViewBindings.findChildViewById(rootView, id);
      if (tviewname == null) {
        break missingId;
      }

      id = R.id.tviewnumber;
      TextView tviewnumber = ViewBindings.findChildViewById(rootView, id);
      if (tviewnumber == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new CustomNotificationSmallBinding((RelativeLayout) rootView, girlImage, im1, im2,
          tviewname, tviewnumber);
    }
    // Runs only after a break, so id is the first missing view in the search order girlImage, im1,
    // im2, tviewname, tviewnumber; later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
