/*
 * Binds page_ui, a ScrollView page with an API text field and save control, a reset control, and
 * three SeekBar sliders for alpha, blur and corner, each paired with a label view. bind receives
 * the tree from inflate or a caller, finds the nine children in a fixed order and returns a
 * binding only if all exist; the first missing one aborts with its resource name. Callers then
 * read the public fields directly, and the binding keeps no state beyond these view references.
 */
package com.rallalin.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallalin.app.R;

public final class PageUiBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, typed as ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText apiInput;

  @NonNull
  public final TextView apiSave;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final TextView lblAlpha;

  @NonNull
  public final TextView lblBlur;

  @NonNull
  public final TextView lblCorner;

  @NonNull
  public final SeekBar sbAlpha;

  @NonNull
  public final SeekBar sbBlur;

  @NonNull
  public final SeekBar sbCorner;

  private PageUiBinding(@NonNull ScrollView rootView, @NonNull EditText apiInput,
      @NonNull TextView apiSave, @NonNull TextView btnReset, @NonNull TextView lblAlpha,
      @NonNull TextView lblBlur, @NonNull TextView lblCorner, @NonNull SeekBar sbAlpha,
      @NonNull SeekBar sbBlur, @NonNull SeekBar sbCorner) {
    this.rootView = rootView;
    this.apiInput = apiInput;
    this.apiSave = apiSave;
    this.btnReset = btnReset;
    this.lblAlpha = lblAlpha;
    this.lblBlur = lblBlur;
    this.lblCorner = lblCorner;
    this.sbAlpha = sbAlpha;
    this.sbBlur = sbBlur;
    this.sbCorner = sbCorner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout parameters during inflation; attaching is a
    // separate step so the tree reaches bind in the same shape either way.
    View root = inflater.inflate(R.layout.page_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageUiBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checks run api_input, api_save, btn_reset, the three labels, then the three sliders; the
      // earlier a view sits in this list, the sooner its absence is reported.
      id = R.id.api_input;
      EditText apiInput = ViewBindings.findChildViewById(rootView, id);
      if (apiInput == null) {
        break missingId;
      }

      id = R.id.api_save;
      TextView apiSave = ViewBindings.findChildViewById(rootView, id);
      if (apiSave == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.lbl_alpha;
      TextView lblAlpha = ViewBindings.findChildViewById(rootView, id);
      if (lblAlpha == null) {
        break missingId;
      }

      id = R.id.lbl_blur;
      TextView lblBlur = ViewBindings.findChildViewById(rootView, id);
      if (lblBlur == null) {
        break missingId;
      }

      id = R.id.lbl_corner;
      TextView lblCorner = ViewBindings.findChildViewById(rootView, id);
      if (lblCorner == null) {
        break missingId;
      }

      id = R.id.sb_alpha;
      SeekBar sbAlpha = ViewBindings.findChildViewById(rootView, id);
      if (sbAlpha == null) {
        break missingId;
      }

      id = R.id.sb_blur;
      SeekBar sbBlur = ViewBindings.findChildViewById(rootView, id);
      if (sbBlur == null) {
        break missingId;
      }

      id = R.id.sb_corner;
      SeekBar sbCorner = ViewBindings.findChildViewById(rootView, id);
      if (sbCorner == null) {
        break missingId;
      }

      // The ScrollView cast comes last, so a wrong root type surfaces only once all nine children
      // have been found.
      return new PageUiBinding((ScrollView) rootView, apiInput, apiSave, btnReset, lblAlpha, lblBlur,
          lblCorner, sbAlpha, sbBlur, sbCorner);
    }
    // The name is resolved through rootView's own resources, so it comes from the same resource
    // set the layout was inflated from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
