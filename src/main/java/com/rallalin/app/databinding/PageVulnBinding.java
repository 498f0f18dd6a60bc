/*
 * Binds page_vuln, whose only bound child is the vuln_host LinearLayout inside a LinearLayout
 * root; inflate builds the tree and bind checks for that single child.
 */
package com.rallalin.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallalin.app.R;

public final class PageVulnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vulnHost;

  private PageVulnBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout vulnHost) {
    this.rootView = rootView;
    this.vulnHost = vulnHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageVulnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageVulnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and then calling addView means the parent holds the view only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.page_vuln, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageVulnBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labeled block; the id is checked once and reported directly
    // if absent.
    int id = R.id.vuln_host;
    LinearLayout vulnHost = ViewBindings.findChildViewById(rootView, id);
    if (vulnHost == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must itself be a LinearLayout, or this cast throws ClassCastException after the
    // child was already found.
    return new PageVulnBinding((LinearLayout) rootView, vulnHost);
  }
}
