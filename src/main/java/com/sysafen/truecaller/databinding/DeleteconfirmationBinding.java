/*
 * Binds the deleteconfirmation layout, a CardView with a delete button and a cancel button, into
 * final fields. The lookups use the same ids, button2_delete and button_cancel, as
 * DeleteCallLogConfirmationBinding, but only within the root passed to bind, so each binding finds
 * the buttons of its own layout.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

public final class DeleteconfirmationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button button2Delete;

  @NonNull
  public final Button buttonCancel;

  private DeleteconfirmationBinding(@NonNull CardView rootView, @NonNull Button button2Delete,
      @NonNull Button buttonCancel) {
    this.rootView = rootView;
    this.button2Delete = button2Delete;
    this.buttonCancel = buttonCancel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteconfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteconfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent calls addView on it,
    // which needs it non-null.
    View root = inflater.inflate(R.layout.deleteconfirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteconfirmationBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button2_delete;
      Button button2Delete = ViewBindings.findChildViewById(rootView, id);
      if (button2Delete == null) {
        break missingId;
      }

      // Reached only if button2_delete was found; a missing button_cancel leaves id set to it for
      // the message below.
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      return new DeleteconfirmationBinding((CardView) rootView, button2Delete, buttonCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
