/*
 * Wraps a row layout rooted in a ConstraintLayout that holds a circular image view, a TextView and
 * a CheckBox. inflate creates the row and calls bind. bind fetches the three children by id and
 * builds the binding only if all of them exist; otherwise it throws a NullPointerException naming
 * the absent id.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SingleitemforlanguagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView flagImage;

  @NonNull
  public final TextView languagename;

  /**
   * Held as a CheckBox, so the value found for this id is cast to CheckBox, and a view of another
   * type under that id fails with a ClassCastException.
   */
  @NonNull
  public final CheckBox selectlanguage;

  private SingleitemforlanguagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView flagImage, @NonNull TextView languagename,
      @NonNull CheckBox selectlanguage) {
    this.rootView = rootView;
    this.flagImage = flagImage;
    this.languagename = languagename;
    this.selectlanguage = selectlanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleitemforlanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleitemforlanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned view is the row root, and parent is used only for its
    // layout params.
    View root = inflater.inflate(R.layout.singleitemforlanguages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleitemforlanguagesBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // With three lookups, reaching the return proves that flag_image, languagename and
    // selectlanguage were all found beneath the root.
    missingId: {
      id = R.id.flag_image;
      CircleImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.languagename;
      TextView languagename = ViewBindings.findChildViewById(rootView, id);
      if (languagename == null) {
        break missingId;
      }

      id = R.id.selectlanguage;
      CheckBox selectlanguage = ViewBindings.findChildViewById(rootView, id);
      if (selectlanguage == null) {
        break missingId;
      }

      return new SingleitemforlanguagesBinding((ConstraintLayout) rootView, flagImage, languagename,
          selectlanguage);
    }
    // id here is the one whose lookup returned null, turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
