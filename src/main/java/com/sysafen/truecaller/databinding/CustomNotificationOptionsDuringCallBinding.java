/*
 * Turns the custom_notification_options_during_call layout into an object whose final fields hold
 * its required child views, so callers reach the end call, hold, mute and speaker icons and the
 * two text views without looking them up. Both inflate overloads build the view tree and pass it
 * to bind. bind finds seven views in a fixed order, then either builds the binding through the
 * private constructor or throws for the first view that is absent. getRoot returns the
 * RelativeLayout root for the caller to show or attach.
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

public final class CustomNotificationOptionsDuringCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView endCall;

  @NonNull
  public final ImageView girlImage;

  @NonNull
  public final ImageView hold;

  @NonNull
  public final ImageView mute;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final ImageView speaker;

  @NonNull
  public final TextView tviewnumber;

  private CustomNotificationOptionsDuringCallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView endCall, @NonNull ImageView girlImage, @NonNull ImageView hold,
      @NonNull ImageView mute, @NonNull TextView notificationText, @NonNull ImageView speaker,
      @NonNull TextView tviewnumber) {
    this.rootView = rootView;
    this.endCall = endCall;
    this.girlImage = girlImage;
    this.hold = hold;
    this.mute = mute;
    this.notificationText = notificationText;
    this.speaker = speaker;
    this.tviewnumber = tviewnumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotificationOptionsDuringCallBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a container and stays
    // detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationOptionsDuringCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to resolve layout params and is always told not to attach;
    // attaching happens below, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.custom_notification_options_during_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationOptionsDuringCallBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    // For example, if end_Call and girlImage are found but hold is not, the break leaves id at
    // R.id.hold, and mute, notificationText, speaker and tviewnumber are never searched.
    missingId: {
      id = R.id.end_Call;
      ImageView endCall = ViewBindings.findChildViewById(rootView, id);
      if (endCall == null) {
        break missingId;
      }

      id = R.id.girlImage;
      ImageView girlImage = ViewBindings.findChildViewById(rootView, id);
      if (girlImage == null) {
        break missingId;
      }

      id = R.id.hold;
      ImageView hold = ViewBindings.findChildViewById(rootView, id);
      if (hold == null) {
        break missingId;
      }

      id = R.id.mute;
      ImageView mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.notificationText;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.speaker;
      ImageView speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      id = R.id.tviewnumber;
      TextView tviewnumber = ViewBindings.findChildViewById(rootView, id);
      if (tviewnumber == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new CustomNotificationOptionsDuringCallBinding((RelativeLayout) rootView, endCall,
          girlImage, hold, mute, notificationText, speaker, tviewnumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
