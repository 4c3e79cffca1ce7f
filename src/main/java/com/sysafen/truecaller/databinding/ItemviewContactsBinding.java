/*
 * Binds a contact item layout. inflate builds it from a LayoutInflater and passes the root to
 * bind, which fetches five required children by id and stores them with the root. Each found view
 * is cast to its field's type on assignment, so an id that points at a view of another type fails
 * with a ClassCastException. A missing child makes bind throw instead of returning, so callers may
 * rely on every field being non-null.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemviewContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView contactImage;

  @NonNull
  public final TextView heading;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewNumber;

  private ItemviewContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView contactImage, @NonNull TextView heading, @NonNull LinearLayout l1,
      @NonNull TextView textviewName, @NonNull TextView textviewNumber) {
    this.rootView = rootView;
    this.contactImage = contactImage;
    this.heading = heading;
    this.l1 = l1;
    this.textviewName = textviewName;
    this.textviewNumber = textviewNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving it to the caller to decide where the root is
    // placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root, while
    // the actual addView step is left to the attachToParent check.
    View root = inflater.inflate(R.layout.itemview_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewContactsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup overwrites id before searching, so after a break id holds the first id that was
    // not found. The heading, for example, is only searched once the contact_image lookup has
    // succeeded.
    missingId: {
      id = R.id.contact_image;
      CircleImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.textview_name;
      TextView textviewName = ViewBindings.findChildViewById(rootView, id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textview_number;
      TextView textviewNumber = ViewBindings.findChildViewById(rootView, id);
      if (textviewNumber == null) {
        break missingId;
      }

      return new ItemviewContactsBinding((ConstraintLayout) rootView, contactImage, heading, l1,
          textviewName, textviewNumber);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
