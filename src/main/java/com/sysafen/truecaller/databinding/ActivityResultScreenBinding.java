/*
 * Gives typed access to the result screen's views: a LinearLayout root, one button, three text
 * views and three image views. inflate creates the layout without attaching it, adds it to the
 * parent if asked, and passes the root to bind. bind looks the seven views up in turn and builds
 * the binding only when all are found. The first missing view stops the search with a
 * NullPointerException that names its resource.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

/** Binds R.layout.activity_result_screen. */
public final class ActivityResultScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addtocontact;

  @NonNull
  public final TextView ccCountry;

  @NonNull
  public final TextView ccName;

  @NonNull
  public final TextView ccnumber;

  @NonNull
  public final ImageView imageViewcal;

  @NonNull
  public final ImageView imageViewmessage;

  @NonNull
  public final ImageView ivBack;

  private ActivityResultScreenBinding(@NonNull LinearLayout rootView, @NonNull Button addtocontact,
      @NonNull TextView ccCountry, @NonNull TextView ccName, @NonNull TextView ccnumber,
      @NonNull ImageView imageViewcal, @NonNull ImageView imageViewmessage,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.addtocontact = addtocontact;
    this.ccCountry = ccCountry;
    this.ccName = ccName;
    this.ccnumber = ccnumber;
    this.imageViewcal = imageViewcal;
    this.imageViewmessage = imageViewmessage;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the inflater returns this layout's root rather than the parent and
    // bind can search below it.
    View root = inflater.inflate(R.layout.activity_result_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first absent view. For
    // example, if ccName is missing, the message names ccName's resource and ccnumber and the
    // views after it are never looked up.
    missingId: {
      id = R.id.addtocontact;
      Button addtocontact = ViewBindings.findChildViewById(rootView, id);
      if (addtocontact == null) {
        break missingId;
      }

      id = R.id.ccCountry;
      TextView ccCountry = ViewBindings.findChildViewById(rootView, id);
      if (ccCountry == null) {
        break missingId;
      }

      id = R.id.ccName;
      TextView ccName = ViewBindings.findChildViewById(rootView, id);
      if (ccName == null) {
        break missingId;
      }

      id = R.id.ccnumber;
      TextView ccnumber = ViewBindings.findChildViewById(rootView, id);
      if (ccnumber == null) {
        break missingId;
      }

      id = R.id.imageViewcal;
      ImageView imageViewcal = ViewBindings.findChildViewById(rootView, id);
      if (imageViewcal == null) {
        break missingId;
      }

      id = R.id.imageViewmessage;
      ImageView imageViewmessage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewmessage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so bind must get the root of this layout, not a child or
      // a wrapper; any other view type throws ClassCastException.
      return new ActivityResultScreenBinding((LinearLayout) rootView, addtocontact, ccCountry,
          ccName, ccnumber, imageViewcal, imageViewmessage, ivBack);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
