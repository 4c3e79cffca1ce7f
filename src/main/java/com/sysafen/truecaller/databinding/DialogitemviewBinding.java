/*
 * Binds the dialogitemview layout, a ConstraintLayout root with a round flag image, a languagename
 * text view and a selectlanguage check box, into final fields. inflate builds the tree and calls
 * bind, which looks up the three views in order. It returns the binding only when all three exist;
 * otherwise it throws a NullPointerException naming the first missing id.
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

public final class DialogitemviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView flagImage;

  @NonNull
  public final TextView languagename;

  @NonNull
  public final CheckBox selectlanguage;

  private DialogitemviewBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogitemviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogitemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView after inflation, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialogitemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogitemviewBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.flag_image;
      // findChildViewById returns the type the variable asks for without checking it, so a
      // flag_image view that is not a CircleImageView fails here with ClassCastException rather
      // than the missing-view error.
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

      return new DialogitemviewBinding((ConstraintLayout) rootView, flagImage, languagename,
          selectlanguage);
    }
    // Reached only after a break; id is flag_image, languagename or selectlanguage, whichever was
    // first not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
