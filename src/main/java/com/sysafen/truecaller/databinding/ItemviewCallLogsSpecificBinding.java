/*
 * Holds typed references to the views of a call-log item layout, so callers can reach them without
 * doing their own id lookups. Either inflate overload builds the layout from a LayoutInflater and
 * hands its root to bind. bind can also be called on a view inflated elsewhere. It finds six
 * required children by id and passes them, with the root, to the private constructor. If any child
 * is absent, bind throws a NullPointerException naming that id instead of returning a partly
 * filled binding, so every public field of a returned instance is non-null.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

public final class ItemviewCallLogsSpecificBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so a root of any other type fails with a
   * ClassCastException before a binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCalltypespecific;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final TextView textviewDatespecific;

  @NonNull
  public final TextView textviewDurationspecific;

  @NonNull
  public final TextView textviewNamespecific;

  @NonNull
  public final TextView textviewNumberspecific;

  private ItemviewCallLogsSpecificBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCalltypespecific, @NonNull LinearLayout l1,
      @NonNull TextView textviewDatespecific, @NonNull TextView textviewDurationspecific,
      @NonNull TextView textviewNamespecific, @NonNull TextView textviewNumberspecific) {
    this.rootView = rootView;
    this.imageCalltypespecific = imageCalltypespecific;
    this.l1 = l1;
    this.textviewDatespecific = textviewDatespecific;
    this.textviewDurationspecific = textviewDurationspecific;
    this.textviewNamespecific = textviewNamespecific;
    this.textviewNumberspecific = textviewNumberspecific;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCallLogsSpecificBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, so the
    // caller must supply params when it attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCallLogsSpecificBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false while still passing parent, so the root gets layout params
    // that suit that parent. Attaching is done by hand below, which means attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.itemview_call_logs_specific, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCallLogsSpecificBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id still set to that child.
    // For example, if the image is found but l1 is not, id equals R.id.l1 and the message names
    // that resource.
    missingId: {
      id = R.id.image_calltypespecific;
      ImageView imageCalltypespecific = ViewBindings.findChildViewById(rootView, id);
      if (imageCalltypespecific == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.textview_datespecific;
      TextView textviewDatespecific = ViewBindings.findChildViewById(rootView, id);
      if (textviewDatespecific == null) {
        break missingId;
      }

      id = R.id.textview_durationspecific;
      TextView textviewDurationspecific = ViewBindings.findChildViewById(rootView, id);
      if (textviewDurationspecific == null) {
        break missingId;
      }

      id = R.id.textview_namespecific;
      TextView textviewNamespecific = ViewBindings.findChildViewById(rootView, id);
      if (textviewNamespecific == null) {
        break missingId;
      }

      id = R.id.textview_numberspecific;
      TextView textviewNumberspecific = ViewBindings.findChildViewById(rootView, id);
      if (textviewNumberspecific == null) {
        break missingId;
      }

      return new ItemviewCallLogsSpecificBinding((ConstraintLayout) rootView, imageCalltypespecific,
          l1, textviewDatespecific, textviewDurationspecific, textviewNamespecific,
          textviewNumberspecific);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
