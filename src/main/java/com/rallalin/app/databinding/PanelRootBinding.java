/*
 * Inflates the panel_root layout and holds typed, final references to its views. Both inflate
 * overloads end in bind, which looks up each required child by id in a fixed order. The first
 * lookup that returns null stops the search and throws NullPointerException naming that id's
 * resource. The root view is cast rather than looked up, and serves as both rootView and
 * panelOuter.
 */
package com.rallalin.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallalin.app.R;

public final class PanelRootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView brand;

  @NonNull
  public final TextView btnCollapse;

  @NonNull
  public final FrameLayout contentHost;

  @NonNull
  public final LinearLayout navBar;

  @NonNull
  public final TextView navMusic;

  @NonNull
  public final TextView navUi;

  @NonNull
  public final TextView navVuln;

  @NonNull
  public final LinearLayout panelContentRoot;

  @NonNull
  public final FrameLayout panelOuter;

  @NonNull
  public final View resizeHandle;

  /**
   * Only bind calls this, and only after every lookup succeeded, so every field is non-null once
   * an instance exists.
   */
  private PanelRootBinding(@NonNull FrameLayout rootView, @NonNull TextView brand,
      @NonNull TextView btnCollapse, @NonNull FrameLayout contentHost, @NonNull LinearLayout navBar,
      @NonNull TextView navMusic, @NonNull TextView navUi, @NonNull TextView navVuln,
      @NonNull LinearLayout panelContentRoot, @NonNull FrameLayout panelOuter,
      @NonNull View resizeHandle) {
    this.rootView = rootView;
    this.brand = brand;
    this.btnCollapse = btnCollapse;
    this.contentHost = contentHost;
    this.navBar = navBar;
    this.navMusic = navMusic;
    this.navUi = navUi;
    this.navVuln = navVuln;
    this.panelContentRoot = panelContentRoot;
    this.panelOuter = panelOuter;
    this.resizeHandle = resizeHandle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // This is the same object as panelOuter.
    return rootView;
  }

  @NonNull
  public static PanelRootBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards makes inflate return the panel itself
    // rather than the parent, so bind receives the layout root; parent is still used to build
    // LayoutParams.
    View root = inflater.inflate(R.layout.panel_root, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelRootBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in this order, so when several views are absent only the first is reported; for
    // example, with brand and nav_ui both missing, brand is named.
    missingId: {
      id = R.id.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.btn_collapse;
      TextView btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.content_host;
      FrameLayout contentHost = ViewBindings.findChildViewById(rootView, id);
      if (contentHost == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      LinearLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nav_music;
      TextView navMusic = ViewBindings.findChildViewById(rootView, id);
      if (navMusic == null) {
        break missingId;
      }

      id = R.id.nav_ui;
      TextView navUi = ViewBindings.findChildViewById(rootView, id);
      if (navUi == null) {
        break missingId;
      }

      id = R.id.nav_vuln;
      TextView navVuln = ViewBindings.findChildViewById(rootView, id);
      if (navVuln == null) {
        break missingId;
      }

      id = R.id.panel_content_root;
      LinearLayout panelContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (panelContentRoot == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException instead of the
      // missing-view error.
      FrameLayout panelOuter = (FrameLayout) rootView;

      id = R.id.resize_handle;
      View resizeHandle = ViewBindings.findChildViewById(rootView, id);
      if (resizeHandle == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as the panelOuter field.
      return new PanelRootBinding(panelOuter, brand, btnCollapse, contentHost, navBar,
          navMusic, navUi, navVuln, panelContentRoot, panelOuter, resizeHandle);
    }
    // id still holds the last lookup attempted, which is the one that returned null;
    // getResourceName gives the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
