/*
 * Binds the fragment_call__logs layout, a FrameLayout root, into ten final fields. They cover the
 * background ConstraintLayout, the button_search EditText, the dialpad, imageViewmore and se
 * images, the nothingfound text, a circular ProgressBar and the recyclerviewcalllogs list. The
 * inflate overloads build the tree and pass it to bind, which looks up each child in order and
 * only then calls the private constructor. The first missing view ends the search with a
 * NullPointerException naming its id.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

public final class FragmentCallLogsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final EditText buttonSearch;

  @NonNull
  public final FrameLayout callLogs;

  @NonNull
  public final ImageView dialpad;

  @NonNull
  public final ImageView imageViewmore;

  @NonNull
  public final TextView nothingfound;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView recyclerviewcalllogs;

  @NonNull
  public final ImageView se;

  private FragmentCallLogsBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout background, @NonNull EditText buttonSearch,
      @NonNull FrameLayout callLogs, @NonNull ImageView dialpad, @NonNull ImageView imageViewmore,
      @NonNull TextView nothingfound, @NonNull ProgressBar progressCircular,
      @NonNull RecyclerView recyclerviewcalllogs, @NonNull ImageView se) {
    this.rootView = rootView;
    this.background = background;
    this.buttonSearch = buttonSearch;
    this.callLogs = callLogs;
    this.dialpad = dialpad;
    this.imageViewmore = imageViewmore;
    this.nothingfound = nothingfound;
    this.progressCircular = progressCircular;
    this.recyclerviewcalllogs = recyclerviewcalllogs;
    this.se = se;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallLogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent calls addView on parent, so parent must then be non-null; the inflater
    // itself never attaches.
    View root = inflater.inflate(R.layout.fragment_call__logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallLogsBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // buttonSearch is typed as EditText; findChildViewById casts without checking, so a
      // button_search view of another type throws ClassCastException here.
      id = R.id.button_search;
      EditText buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      // callLogs is not looked up: findChildViewById searches only below rootView, so the root is
      // cast and used directly and has no missing-view check.
      FrameLayout callLogs = (FrameLayout) rootView;

      id = R.id.dialpad;
      ImageView dialpad = ViewBindings.findChildViewById(rootView, id);
      if (dialpad == null) {
        break missingId;
      }

      id = R.id.imageViewmore;
      ImageView imageViewmore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewmore == null) {
        break missingId;
      }

      id = R.id.nothingfound;
      TextView nothingfound = ViewBindings.findChildViewById(rootView, id);
      if (nothingfound == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.recyclerviewcalllogs;
      RecyclerView recyclerviewcalllogs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewcalllogs == null) {
        break missingId;
      }

      id = R.id.se;
      ImageView se = ViewBindings.findChildViewById(rootView, id);
      if (se == null) {
        break missingId;
      }

      // Passes rootView twice, once as the root and once as callLogs, so getRoot() and callLogs
      // are the same FrameLayout.
      return new FragmentCallLogsBinding((FrameLayout) rootView, background, buttonSearch, callLogs,
          dialpad, imageViewmore, nothingfound, progressCircular, recyclerviewcalllogs, se);
    }
    // Because the lookups run in field order, a layout missing both button_search and se reports
    // button_search, since se is checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
