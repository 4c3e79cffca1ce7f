/*
 * Holds the views of a CardView-rooted dialog layout with an image, a text and two buttons.
 * inflate builds the layout, and bind collects the four children by id. The private constructor
 * runs only when all four are present, so callers get either a fully populated binding or a
 * NullPointerException naming the missing id.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

public final class OptiondialogforrewardvideoBinding implements ViewBinding {
  /**
   * The root is a CardView, and bind casts its argument to that type, so calling bind on a view
   * with another top element throws a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final Button noforrewaredvideo;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final Button yesforrewaredvideo;

  private OptiondialogforrewardvideoBinding(@NonNull CardView rootView,
      @NonNull ImageView imageView8, @NonNull Button noforrewaredvideo,
      @NonNull TextView textView25, @NonNull Button yesforrewaredvideo) {
    this.rootView = rootView;
    this.imageView8 = imageView8;
    this.noforrewaredvideo = noforrewaredvideo;
    this.textView25 = textView25;
    this.yesforrewaredvideo = yesforrewaredvideo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OptiondialogforrewardvideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card root's layout attributes are not turned into layout params
    // until the caller adds it to a container with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptiondialogforrewardvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; adding to it is left to the check below, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.optiondialogforrewardvideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptiondialogforrewardvideoBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each step assigns id before the search, so after any break id names the child that was not
    // found; a missing textView25, for example, is reported only after imageView8 and
    // noforrewaredvideo were found.
    missingId: {
      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.noforrewaredvideo;
      Button noforrewaredvideo = ViewBindings.findChildViewById(rootView, id);
      if (noforrewaredvideo == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.yesforrewaredvideo;
      Button yesforrewaredvideo = ViewBindings.findChildViewById(rootView, id);
      if (yesforrewaredvideo == null) {
        break missingId;
      }

      return new OptiondialogforrewardvideoBinding((CardView) rootView, imageView8,
          noforrewaredvideo, textView25, yesforrewaredvideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
