/*
 * Holds the main screen's root DrawerLayout and its children: a banner holder, a title text, a
 * navigation view and six image views. bind checks nine child ids in turn and throws naming the
 * first one absent. The drawer itself is the root, so it is taken by cast rather than looked up.
 * Both inflate overloads inflate detached, attach when asked, then call bind, and getRoot returns
 * the drawer type directly.
 */
package com.sysafen.truecaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.sysafen.truecaller.R;

/** Binds R.layout.activity_main. */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as myDrawerLayout; this one is private behind getRoot and the other is public.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final ImageView blocklist;

  @NonNull
  public final ImageView calllogs;

  @NonNull
  public final ImageView contacts;

  @NonNull
  public final ImageView filtercalls;

  @NonNull
  public final ImageView finddetails;

  @NonNull
  public final TextView fragTitle;

  /**
   * Refers to the root view, not a child, so it is never null once bind has run the cast.
   */
  @NonNull
  public final DrawerLayout myDrawerLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ImageView startnav;

  /**
   * Only bind calls this, passing the root twice: as rootView and as myDrawerLayout.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout bannerLayout,
      @NonNull ImageView blocklist, @NonNull ImageView calllogs, @NonNull ImageView contacts,
      @NonNull ImageView filtercalls, @NonNull ImageView finddetails, @NonNull TextView fragTitle,
      @NonNull DrawerLayout myDrawerLayout, @NonNull NavigationView navView,
      @NonNull ImageView startnav) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.blocklist = blocklist;
    this.calllogs = calllogs;
    this.contacts = contacts;
    this.filtercalls = filtercalls;
    this.finddetails = finddetails;
    this.fragTitle = fragTitle;
    this.myDrawerLayout = myDrawerLayout;
    this.navView = navView;
    this.startnav = startnav;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; adding happens below so bind sees the drawer
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With banner_layout through frag_title found but nav_view absent, the break leaves id at
      // R.id.nav_view and the message names it.
      id = R.id.banner_layout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.blocklist;
      ImageView blocklist = ViewBindings.findChildViewById(rootView, id);
      if (blocklist == null) {
        break missingId;
      }

      id = R.id.calllogs;
      ImageView calllogs = ViewBindings.findChildViewById(rootView, id);
      if (calllogs == null) {
        break missingId;
      }

      id = R.id.contacts;
      ImageView contacts = ViewBindings.findChildViewById(rootView, id);
      if (contacts == null) {
        break missingId;
      }

      id = R.id.filtercalls;
      ImageView filtercalls = ViewBindings.findChildViewById(rootView, id);
      if (filtercalls == null) {
        break missingId;
      }

      id = R.id.finddetails;
      ImageView finddetails = ViewBindings.findChildViewById(rootView, id);
      if (finddetails == null) {
        break missingId;
      }

      id = R.id.frag_title;
      TextView fragTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragTitle == null) {
        break missingId;
      }

      // Taken by cast, without a lookup or null check, because the root is the drawer. A root of
      // any other type throws ClassCastException here, before the remaining lookups.
      DrawerLayout myDrawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.startnav;
      ImageView startnav = ViewBindings.findChildViewById(rootView, id);
      if (startnav == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, bannerLayout, blocklist, calllogs,
          contacts, filtercalls, finddetails, fragTitle, myDrawerLayout, navView, startnav);
    }
    // Only reached by a break, so id always names a child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
