/*
 * Holds the language screen's root LinearLayout, its back image and its RecyclerView, so the
 * screen reaches them as typed fields. bind requires both children and throws naming the absent
 * one. inflate only inflates, and attaches if asked, before delegating to bind.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

/** Binds R.layout.activity_languages. */
public final class ActivityLanguagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backarrow;

  /**
   * The list view is only located here; this class sets neither its adapter nor its layout
   * manager.
   */
  @NonNull
  public final RecyclerView recyclerviewlanguage;

  private ActivityLanguagesBinding(@NonNull LinearLayout rootView, @NonNull ImageView backarrow,
      @NonNull RecyclerView recyclerviewlanguage) {
    this.rootView = rootView;
    this.backarrow = backarrow;
    this.recyclerviewlanguage = recyclerviewlanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backarrow;
      ImageView backarrow = ViewBindings.findChildViewById(rootView, id);
      if (backarrow == null) {
        break missingId;
      }

      // Reached only when backarrow was found. If this lookup fails, id is
      // R.id.recyclerviewlanguage when the throw runs.
      id = R.id.recyclerviewlanguage;
      RecyclerView recyclerviewlanguage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewlanguage == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, throwing ClassCastException if the layout's top element
      // has another type.
      return new ActivityLanguagesBinding((LinearLayout) rootView, backarrow, recyclerviewlanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
