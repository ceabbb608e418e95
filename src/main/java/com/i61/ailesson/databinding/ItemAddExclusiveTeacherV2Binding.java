/*
 * Binds the item_add_exclusive_teacher_v2 view tree to typed fields: text views, an ImageView,
 * nested ConstraintLayouts and a Guideline. inflate builds the tree and hands its root to bind.
 * bind looks up seven IDs in a fixed order, takes the root by cast, and either returns the holder
 * or throws, naming the first missing ID.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

/**
 * Binding implementation for item_add_exclusive_teacher_v2.xml layout.
 *
 * <p>This class implements {@link androidx.viewbinding.ViewBinding} to provide direct reference to
 * each view with identifier in the corresponding layout file.
 */
public final class ItemAddExclusiveTeacherV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddTeacher;

  @NonNull
  public final ImageView imgQrcode;

  /**
   * Refers to the same object as rootView; it is taken by casting, not by lookup.
   */
  @NonNull
  public final ConstraintLayout itemAddExclusiveTeacher;

  @NonNull
  public final TextView tvQrcodeTitle;

  @NonNull
  public final TextView tvQrcodeTitleExt;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final ConstraintLayout viewMain;

  /**
   * A Guideline is a view in the tree too, so it is looked up and required like the others.
   */
  @NonNull
  public final Guideline viewMainVGuideline;

  private ItemAddExclusiveTeacherV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddTeacher, @NonNull ImageView imgQrcode,
      @NonNull ConstraintLayout itemAddExclusiveTeacher, @NonNull TextView tvQrcodeTitle,
      @NonNull TextView tvQrcodeTitleExt, @NonNull TextView tvTips,
      @NonNull ConstraintLayout viewMain, @NonNull Guideline viewMainVGuideline) {
    this.rootView = rootView;
    this.btnAddTeacher = btnAddTeacher;
    this.imgQrcode = imgQrcode;
    this.itemAddExclusiveTeacher = itemAddExclusiveTeacher;
    this.tvQrcodeTitle = tvQrcodeTitle;
    this.tvQrcodeTitleExt = tvQrcodeTitleExt;
    this.tvTips = tvTips;
    this.viewMain = viewMain;
    this.viewMainVGuideline = viewMainVGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddExclusiveTeacherV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddExclusiveTeacherV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the layout root is returned, not parent. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_add_exclusive_teacher_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddExclusiveTeacherV2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the ID that failed.
    missingId: {
      id = R.id.btn_add_teacher;
      TextView btnAddTeacher = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTeacher == null) {
        break missingId;
      }

      id = R.id.img_qrcode;
      ImageView imgQrcode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrcode == null) {
        break missingId;
      }

      // The cast sits between lookups. If btn_add_teacher and img_qrcode are found but the root is
      // not a ConstraintLayout, this throws ClassCastException instead of the missing-view error.
      ConstraintLayout itemAddExclusiveTeacher = (ConstraintLayout) rootView;

      id = R.id.tv_qrcode_title;
      TextView tvQrcodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQrcodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_qrcode_title_ext;
      TextView tvQrcodeTitleExt = ViewBindings.findChildViewById(rootView, id);
      if (tvQrcodeTitleExt == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_main;
      ConstraintLayout viewMain = ViewBindings.findChildViewById(rootView, id);
      if (viewMain == null) {
        break missingId;
      }

      id = R.id.view_main_v_guideline;
      // The lookup searches below the root only, and the result must be a Guideline or the
      // assignment throws ClassCastException.
      Guideline viewMainVGuideline = ViewBindings.findChildViewById(rootView, id);
      if (viewMainVGuideline == null) {
        break missingId;
      }

      return new ItemAddExclusiveTeacherV2Binding((ConstraintLayout) rootView, btnAddTeacher,
          imgQrcode, itemAddExclusiveTeacher, tvQrcodeTitle, tvQrcodeTitleExt, tvTips, viewMain,
          viewMainVGuideline);
    }
    // For example, if tv_tips is missing, id holds R.id.tv_tips and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
