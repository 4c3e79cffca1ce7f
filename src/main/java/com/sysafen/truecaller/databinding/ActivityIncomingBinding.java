/*
 * Holds the incoming-call screen's root LinearLayout with its accept and decline buttons, an
 * image, and the name and number text views. bind requires all five children and throws for the
 * first one absent. The two inflate overloads only inflate without attaching, then defer to bind.
 * accept_button and decline_button are the same ids the notification receiver looks up to click
 * these buttons.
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

/** Binds R.layout.activity_incoming. */
public final class ActivityIncomingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button declineButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewNumber;

  /**
   * Stores the views exactly as found; only bind calls it.
   */
  private ActivityIncomingBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton,
      @NonNull Button declineButton, @NonNull ImageView imageView, @NonNull TextView textviewName,
      @NonNull TextView textviewNumber) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
    this.imageView = imageView;
    this.textviewName = textviewName;
    this.textviewNumber = textviewNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_incoming, parent, false);
    // Adding after inflating, rather than letting the inflater attach, keeps root pointing at the
    // inflated layout, since an attaching inflate returns the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncomingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If accept_button is absent, id is still R.id.accept_button at the break, so the error
      // reports that id and the later lookups never run.
      id = R.id.accept_button;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.decline_button;
      Button declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      // Reached only when every lookup above found its view. The root cast throws
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityIncomingBinding((LinearLayout) rootView, acceptButton, declineButton,
          imageView, textviewName, textviewNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
