/*
 * Binds item_vuln_card, a LinearLayout holding a Switch and its title text. inflate produces the
 * view tree unattached, optionally adds it to the given parent, and hands it to bind, which checks
 * the switch first and then the title before building the binding.
 */
package com.rallalin.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallalin.app.R;

public final class ItemVulnCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch cardSwitch;

  @NonNull
  public final TextView cardTitle;

  private ItemVulnCardBinding(@NonNull LinearLayout rootView, @NonNull Switch cardSwitch,
      @NonNull TextView cardTitle) {
    this.rootView = rootView;
    this.cardSwitch = cardSwitch;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVulnCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVulnCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, since this method does not check
    // the parent for null.
    View root = inflater.inflate(R.layout.item_vuln_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVulnCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.card_switch;
      // findChildViewById searches the views below rootView, not rootView itself, so both ids must
      // belong to descendants of the root.
      Switch cardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cardSwitch == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // The switch field is the platform android.widget.Switch, so the view with card_switch in
      // the layout must be that class or a subclass, or the assignment in bind fails with
      // ClassCastException.
      return new ItemVulnCardBinding((LinearLayout) rootView, cardSwitch, cardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
