/*
 * Wraps a row layout rooted in a ConstraintLayout that holds two image views and two text views.
 * inflate creates the row and delegates to bind. bind finds the four children by id and either
 * constructs the binding or throws a NullPointerException naming the first missing one, so a
 * returned binding never has a null field.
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

public final class SingleitemforBlockedContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * LastdialogBinding uses the same id name, ContactImage. findChildViewById searches only beneath
   * the root it is given, so each binding finds the view inside its own layout.
   */
  @NonNull
  public final ImageView ContactImage;

  @NonNull
  public final TextView bbName;

  @NonNull
  public final TextView bbNumber;

  @NonNull
  public final ImageView ccclose;

  private SingleitemforBlockedContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ContactImage, @NonNull TextView bbName, @NonNull TextView bbNumber,
      @NonNull ImageView ccclose) {
    this.rootView = rootView;
    this.ContactImage = ContactImage;
    this.bbName = bbName;
    this.bbNumber = bbNumber;
    this.ccclose = ccclose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleitemforBlockedContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleitemforBlockedContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row root itself, which is what bind needs. Attaching
    // happens separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.singleitemfor_blocked_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleitemforBlockedContactsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Lookup order is ContactImage, bbName, bbNumber, ccclose. For example, a row lacking bbNumber
    // fails after two successful lookups, with id set to R.id.bbNumber.
    missingId: {
      id = R.id.ContactImage;
      ImageView ContactImage = ViewBindings.findChildViewById(rootView, id);
      if (ContactImage == null) {
        break missingId;
      }

      id = R.id.bbName;
      TextView bbName = ViewBindings.findChildViewById(rootView, id);
      if (bbName == null) {
        break missingId;
      }

      id = R.id.bbNumber;
      TextView bbNumber = ViewBindings.findChildViewById(rootView, id);
      if (bbNumber == null) {
        break missingId;
      }

      id = R.id.ccclose;
      ImageView ccclose = ViewBindings.findChildViewById(rootView, id);
      if (ccclose == null) {
        break missingId;
      }

      return new SingleitemforBlockedContactsBinding((ConstraintLayout) rootView, ContactImage,
          bbName, bbNumber, ccclose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
