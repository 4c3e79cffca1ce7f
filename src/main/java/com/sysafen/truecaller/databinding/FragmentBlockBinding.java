/*
 * Binds the fragment_block layout into final fields: a FrameLayout root with a clear button, a
 * ConstraintLayout named parentConstraint, the recylerviewforblocklist RecyclerView and the
 * sizetextview text. Both inflate overloads end in bind, which searches for the four views in
 * order. Only when all are present does it call the private constructor, so the fields are never
 * null; otherwise it throws a NullPointerException naming the missing id.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

public final class FragmentBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonClearBlockList;

  @NonNull
  public final ConstraintLayout parentConstraint;

  @NonNull
  public final RecyclerView recylerviewforblocklist;

  @NonNull
  public final TextView sizetextview;

  private FragmentBlockBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonClearBlockList, @NonNull ConstraintLayout parentConstraint,
      @NonNull RecyclerView recylerviewforblocklist, @NonNull TextView sizetextview) {
    this.rootView = rootView;
    this.buttonClearBlockList = buttonClearBlockList;
    this.parentConstraint = parentConstraint;
    this.recylerviewforblocklist = recylerviewforblocklist;
    this.sizetextview = sizetextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is detached and the caller must attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the root is added afterwards, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_clear_block_list;
      Button buttonClearBlockList = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearBlockList == null) {
        break missingId;
      }

      // parentConstraint is checked like the leaf views; findChildViewById searches the root's
      // whole subtree, so views nested inside it are still found by the later lookups.
      id = R.id.parent_constraint;
      ConstraintLayout parentConstraint = ViewBindings.findChildViewById(rootView, id);
      if (parentConstraint == null) {
        break missingId;
      }

      id = R.id.recylerviewforblocklist;
      RecyclerView recylerviewforblocklist = ViewBindings.findChildViewById(rootView, id);
      if (recylerviewforblocklist == null) {
        break missingId;
      }

      id = R.id.sizetextview;
      TextView sizetextview = ViewBindings.findChildViewById(rootView, id);
      if (sizetextview == null) {
        break missingId;
      }

      return new FragmentBlockBinding((FrameLayout) rootView, buttonClearBlockList,
          parentConstraint, recylerviewforblocklist, sizetextview);
    }
    // id is the first missing view in the order button_clear_block_list, parent_constraint,
    // recylerviewforblocklist, sizetextview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
