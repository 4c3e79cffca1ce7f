/*
 * Gives typed access to the views of a dialog layout rooted in a LinearLayout. Both inflate
 * overloads create the layout and delegate to bind, which looks up twelve required children in a
 * fixed order. bind calls the private constructor only once all twelve are found. Any binding
 * returned by these methods therefore has every field non-null, and a layout lacking one of the
 * ids makes bind throw a NullPointerException naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

public final class LastdialogBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the layout's top element must be a LinearLayout;
   * any other top element causes a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ContactImage;

  @NonNull
  public final TextView cCountry;

  @NonNull
  public final TextView cName;

  @NonNull
  public final TextView cNumber;

  @NonNull
  public final TextView call;

  @NonNull
  public final ImageView closedialogwindowmanager;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageViewblock;

  @NonNull
  public final ImageView imageViewformessage;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textViewblock;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private LastdialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ContactImage,
      @NonNull TextView cCountry, @NonNull TextView cName, @NonNull TextView cNumber,
      @NonNull TextView call, @NonNull ImageView closedialogwindowmanager,
      @NonNull ImageView imageView2, @NonNull ImageView imageViewblock,
      @NonNull ImageView imageViewformessage, @NonNull TextView textView16,
      @NonNull TextView textView18, @NonNull TextView textViewblock) {
    this.rootView = rootView;
    this.ContactImage = ContactImage;
    this.cCountry = cCountry;
    this.cName = cName;
    this.cNumber = cNumber;
    this.call = call;
    this.closedialogwindowmanager = closedialogwindowmanager;
    this.imageView2 = imageView2;
    this.imageViewblock = imageViewblock;
    this.imageViewformessage = imageViewformessage;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.textViewblock = textViewblock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastdialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the returned root is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the inflater returns the layout root itself rather than the
    // parent, which is the view bind needs. The parent is still used to create layout params.
    View root = inflater.inflate(R.layout.lastdialog, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastdialogBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block is left early on the first missing child, so reaching the return means all
    // twelve lookups succeeded.
    missingId: {
      id = R.id.ContactImage;
      ImageView ContactImage = ViewBindings.findChildViewById(rootView, id);
      if (ContactImage == null) {
        break missingId;
      }

      id = R.id.cCountry;
      TextView cCountry = ViewBindings.findChildViewById(rootView, id);
      if (cCountry == null) {
        break missingId;
      }

      id = R.id.cName;
      TextView cName = ViewBindings.findChildViewById(rootView, id);
      if (cName == null) {
        break missingId;
      }

      id = R.id.cNumber;
      TextView cNumber = ViewBindings.findChildViewById(rootView, id);
      if (cNumber == null) {
        break missingId;
      }

      // call is read as a TextView, so the layout's view with this id must be a TextView or the
      // cast on assignment fails.
      id = R.id.call;
      TextView call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.closedialogwindowmanager;
      ImageView closedialogwindowmanager = ViewBindings.findChildViewById(rootView, id);
      if (closedialogwindowmanager == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageViewblock;
      ImageView imageViewblock = ViewBindings.findChildViewById(rootView, id);
      if (imageViewblock == null) {
        break missingId;
      }

      id = R.id.imageViewformessage;
      ImageView imageViewformessage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewformessage == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textViewblock;
      TextView textViewblock = ViewBindings.findChildViewById(rootView, id);
      if (textViewblock == null) {
        break missingId;
      }

      return new LastdialogBinding((LinearLayout) rootView, ContactImage, cCountry, cName, cNumber,
          call, closedialogwindowmanager, imageView2, imageViewblock, imageViewformessage,
          textView16, textView18, textViewblock);
    }
    // For example, if textView16 is missing, the nine earlier lookups have passed, id is
    // R.id.textView16, and the thrown message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
