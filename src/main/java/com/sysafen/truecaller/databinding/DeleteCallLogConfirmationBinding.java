/*
 * Gives typed access to the delete_call_log_confirmation layout, a CardView holding two required
 * buttons, button2Delete and buttonCancel. Inflating always goes through bind, which finds both
 * buttons and builds the binding, or throws a NullPointerException naming the missing one.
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

public final class DeleteCallLogConfirmationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button button2Delete;

  @NonNull
  public final Button buttonCancel;

  private DeleteCallLogConfirmationBinding(@NonNull CardView rootView,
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
  public static DeleteCallLogConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container layout params are applied and the caller
    // must attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteCallLogConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation rather than by the inflater, so true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.delete_call_log_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteCallLogConfirmationBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    // button2_delete is checked first, so if both buttons are absent the message names
    // button2_delete, not button_cancel.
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

      // The cast assumes the layout root is a CardView.
      return new DeleteCallLogConfirmationBinding((CardView) rootView, button2Delete, buttonCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
