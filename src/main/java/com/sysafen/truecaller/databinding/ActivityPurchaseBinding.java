/*
 * Gives typed access to the purchase layout's LinearLayout root and its single Button. Both
 * inflate overloads inflate the layout, optionally add it to a parent, and pass the root to bind.
 * bind finds the button by id and throws with the resource name when it is absent.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

/** Binds R.layout.activity_purchase. */
public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button startFreeTrail;

  private ActivityPurchaseBinding(@NonNull LinearLayout rootView, @NonNull Button startFreeTrail) {
    this.rootView = rootView;
    this.startFreeTrail = startFreeTrail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false because an attaching inflater returns the parent, while bind needs
    // this layout's own root; the parent still supplies layout params, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block leaves id on the view that was not found, and the message
    // below reports it.
    missingId: {
      id = R.id.start_free_trail;
      Button startFreeTrail = ViewBindings.findChildViewById(rootView, id);
      if (startFreeTrail == null) {
        break missingId;
      }

      return new ActivityPurchaseBinding((LinearLayout) rootView, startFreeTrail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
