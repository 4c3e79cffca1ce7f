/*
 * Exposes the CardView root of the deleteconfirmationforall layout and its two required buttons as
 * final fields. Callers get an instance only from inflate or bind. bind searches the root's
 * descendants for button2_delete, then button_cancel, and builds the binding when both exist;
 * otherwise it throws a NullPointerException with the missing id's resource name.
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

public final class DeleteconfirmationforallBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button button2Delete;

  @NonNull
  public final Button buttonCancel;

  private DeleteconfirmationforallBinding(@NonNull CardView rootView,
      @NonNull Button button2Delete, @NonNull Button buttonCancel) {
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
  public static DeleteconfirmationforallBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteconfirmationforallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding the view afterwards keeps attaching under this
    // method's control; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.deleteconfirmationforall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteconfirmationforallBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button2_delete;
      Button button2Delete = ViewBindings.findChildViewById(rootView, id);
      if (button2Delete == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      // Both buttons were found; the cast fails with ClassCastException if the root is not a
      // CardView.
      return new DeleteconfirmationforallBinding((CardView) rootView, button2Delete, buttonCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
