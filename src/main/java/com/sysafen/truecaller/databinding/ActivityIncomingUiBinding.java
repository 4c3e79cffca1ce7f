/*
 * Holds the in-call layout's root LinearLayout and ten child views: one button, five image views
 * and four text views. bind needs every one of them and throws naming the first absent id, so a
 * binding never carries a missing view. Its end and hold views use the ids call_end_button and
 * holdbuttonofcall, while the outgoing layout's binding uses callendbutton and hold_button. This
 * is why the notification receiver picks the id by screen type.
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

/** Binds R.layout.activity_incoming_ui. */
public final class ActivityIncomingUiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button callEndButton;

  @NonNull
  public final ImageView contacts;

  @NonNull
  public final ImageView holdbuttonofcall;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView mutCallButton;

  @NonNull
  public final ImageView speaker;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView tvhold;

  @NonNull
  public final TextView tviewname;

  @NonNull
  public final TextView tviewnumber;

  /**
   * Private; only bind constructs a binding, after finding all ten children.
   */
  private ActivityIncomingUiBinding(@NonNull LinearLayout rootView, @NonNull Button callEndButton,
      @NonNull ImageView contacts, @NonNull ImageView holdbuttonofcall,
      @NonNull ImageView imageView4, @NonNull ImageView mutCallButton, @NonNull ImageView speaker,
      @NonNull TextView timer, @NonNull TextView tvhold, @NonNull TextView tviewname,
      @NonNull TextView tviewnumber) {
    this.rootView = rootView;
    this.callEndButton = callEndButton;
    this.contacts = contacts;
    this.holdbuttonofcall = holdbuttonofcall;
    this.imageView4 = imageView4;
    this.mutCallButton = mutCallButton;
    this.speaker = speaker;
    this.timer = timer;
    this.tvhold = tvhold;
    this.tviewname = tviewname;
    this.tviewnumber = tviewnumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncomingUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout parameters from the XML are not built for any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncomingUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching is requested, so the view passed to bind is the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_incoming_ui, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncomingUiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. With call_end_button present and
      // contacts absent, id holds R.id.contacts at the break.
      id = R.id.call_end_button;
      Button callEndButton = ViewBindings.findChildViewById(rootView, id);
      if (callEndButton == null) {
        break missingId;
      }

      id = R.id.contacts;
      ImageView contacts = ViewBindings.findChildViewById(rootView, id);
      if (contacts == null) {
        break missingId;
      }

      // This id differs from the outgoing layout's hold_button, so code finding the hold view by
      // id must know which layout is showing.
      id = R.id.holdbuttonofcall;
      ImageView holdbuttonofcall = ViewBindings.findChildViewById(rootView, id);
      if (holdbuttonofcall == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.mut_call_button;
      ImageView mutCallButton = ViewBindings.findChildViewById(rootView, id);
      if (mutCallButton == null) {
        break missingId;
      }

      id = R.id.speaker;
      ImageView speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.tvhold;
      TextView tvhold = ViewBindings.findChildViewById(rootView, id);
      if (tvhold == null) {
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

      // The root is cast to LinearLayout; a layout with another top element would throw
      // ClassCastException.
      return new ActivityIncomingUiBinding((LinearLayout) rootView, callEndButton, contacts,
          holdbuttonofcall, imageView4, mutCallButton, speaker, timer, tvhold, tviewname,
          tviewnumber);
    }
    // The thrown message is the fixed prefix plus the package-qualified name of whichever id was
    // last assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
