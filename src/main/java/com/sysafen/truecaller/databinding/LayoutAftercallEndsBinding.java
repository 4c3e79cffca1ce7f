/*
 * Wraps a ConstraintLayout-rooted layout holding four required image views. The inflate methods
 * build the layout and pass its root to bind. bind finds each image by id and builds the binding,
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

public final class LayoutAftercallEndsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All four fields are ImageView, so bind casts each found view to ImageView; a different view
   * type under one of these ids fails with a ClassCastException.
   */
  @NonNull
  public final ImageView buttonBlock;

  @NonNull
  public final ImageView buttonCall;

  @NonNull
  public final ImageView buttonSave;

  @NonNull
  public final ImageView buttonSms;

  private LayoutAftercallEndsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonBlock, @NonNull ImageView buttonCall, @NonNull ImageView buttonSave,
      @NonNull ImageView buttonSms) {
    this.rootView = rootView;
    this.buttonBlock = buttonBlock;
    this.buttonCall = buttonCall;
    this.buttonSave = buttonSave;
    this.buttonSms = buttonSms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAftercallEndsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAftercallEndsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view equal to the layout root, which is what
    // bind expects to receive.
    View root = inflater.inflate(R.layout.layout_aftercall_ends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAftercallEndsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // The search order is block, call, save, sms. If two ids are absent, only the earlier one in
    // this order is reported.
    missingId: {
      id = R.id.button_block;
      ImageView buttonBlock = ViewBindings.findChildViewById(rootView, id);
      if (buttonBlock == null) {
        break missingId;
      }

      id = R.id.button_call;
      ImageView buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.button_save;
      ImageView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.button_sms;
      ImageView buttonSms = ViewBindings.findChildViewById(rootView, id);
      if (buttonSms == null) {
        break missingId;
      }

      return new LayoutAftercallEndsBinding((ConstraintLayout) rootView, buttonBlock, buttonCall,
          buttonSave, buttonSms);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
