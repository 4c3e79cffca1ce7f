/*
 * Gives the add-contact screen typed, non-null handles to its root LinearLayout and ten child
 * views, among them five text fields and a save button, so callers skip repeated lookups and
 * casts. Both inflate overloads end in bind, which can also wrap a view that already exists. bind
 * tries each required id in turn and either builds the binding with all ten views or throws,
 * naming the first id it could not find.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysafen.truecaller.R;

/** Binds R.layout.activity_add_contact. */
public final class ActivityAddContactBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it with its LinearLayout type rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backarrow;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final Button buttonsavecontact;

  @NonNull
  public final EditText edittextEmail;

  @NonNull
  public final EditText edittextFirstname;

  @NonNull
  public final EditText edittextLastname;

  @NonNull
  public final EditText edittextOrganization;

  @NonNull
  public final EditText edittextPhone;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView profileImage;

  /**
   * Private, so a binding can only come from bind after every view was found.
   */
  private ActivityAddContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView backarrow,
      @NonNull FrameLayout bannerLayout, @NonNull Button buttonsavecontact,
      @NonNull EditText edittextEmail, @NonNull EditText edittextFirstname,
      @NonNull EditText edittextLastname, @NonNull EditText edittextOrganization,
      @NonNull EditText edittextPhone, @NonNull ImageView imageView5,
      @NonNull ImageView profileImage) {
    this.rootView = rootView;
    this.backarrow = backarrow;
    this.bannerLayout = bannerLayout;
    this.buttonsavecontact = buttonsavecontact;
    this.edittextEmail = edittextEmail;
    this.edittextFirstname = edittextFirstname;
    this.edittextLastname = edittextLastname;
    this.edittextOrganization = edittextOrganization;
    this.edittextPhone = edittextPhone;
    this.imageView5 = imageView5;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is asked for. An attaching inflate would return
    // the parent rather than the inflated view, so the parent here only supplies layout parameters
    // and the adding happens on the next lines.
    View root = inflater.inflate(R.layout.activity_add_contact, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddContactBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      // With backarrow present but banner_layout absent, the break leaves id at
      // R.id.banner_layout, the later lookups never run and the error names that view.
      id = R.id.backarrow;
      ImageView backarrow = ViewBindings.findChildViewById(rootView, id);
      if (backarrow == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.buttonsavecontact;
      Button buttonsavecontact = ViewBindings.findChildViewById(rootView, id);
      if (buttonsavecontact == null) {
        break missingId;
      }

      id = R.id.edittext_email;
      EditText edittextEmail = ViewBindings.findChildViewById(rootView, id);
      if (edittextEmail == null) {
        break missingId;
      }

      id = R.id.edittext_firstname;
      EditText edittextFirstname = ViewBindings.findChildViewById(rootView, id);
      if (edittextFirstname == null) {
        break missingId;
      }

      id = R.id.edittext_lastname;
      EditText edittextLastname = ViewBindings.findChildViewById(rootView, id);
      if (edittextLastname == null) {
        break missingId;
      }

      id = R.id.edittext_organization;
      EditText edittextOrganization = ViewBindings.findChildViewById(rootView, id);
      if (edittextOrganization == null) {
        break missingId;
      }

      id = R.id.edittext_phone;
      EditText edittextPhone = ViewBindings.findChildViewById(rootView, id);
      if (edittextPhone == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException here.
      return new ActivityAddContactBinding((LinearLayout) rootView, backarrow, bannerLayout,
          buttonsavecontact, edittextEmail, edittextFirstname, edittextLastname,
          edittextOrganization, edittextPhone, imageView5, profileImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
