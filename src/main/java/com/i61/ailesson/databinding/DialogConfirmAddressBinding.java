/*
 * Binds the dialog_confirm_address layout, a LinearLayout root with a close image, confirm and
 * modify text views, a course image, two LinearLayout rows for logistics receiver and address, and
 * six further text views. inflate produces the tree, and bind walks twelve ID lookups in a fixed
 * order, stopping at the first missing one. Two of those IDs, btn_close and tv_title, are read
 * from com.i61.im.R rather than this module's R class, while the other ten come from
 * com.i61.ailesson.R.
 */
package com.i61.ailesson.databinding;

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

import com.i61.ailesson.R;

public final class DialogConfirmAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnConfirmAddress;

  @NonNull
  public final TextView btnModifyAddress;

  @NonNull
  public final ImageView imvCourseImg;

  /**
   * This row is held as a LinearLayout container, separate from the tvLogistics text views; bind
   * finds each view by its own ID anywhere below the root, so moving a text view into or out of
   * these rows does not affect binding.
   */
  @NonNull
  public final LinearLayout logisticsAddress;

  @NonNull
  public final LinearLayout logisticsReceiver;

  @NonNull
  public final TextView tvCourseOpenTitle;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvLogisticsAddress;

  @NonNull
  public final TextView tvLogisticsReceiver;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogConfirmAddressBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnConfirmAddress, @NonNull TextView btnModifyAddress,
      @NonNull ImageView imvCourseImg, @NonNull LinearLayout logisticsAddress,
      @NonNull LinearLayout logisticsReceiver, @NonNull TextView tvCourseOpenTitle,
      @NonNull TextView tvCourseTitle, @NonNull TextView tvLogisticsAddress,
      @NonNull TextView tvLogisticsReceiver, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirmAddress = btnConfirmAddress;
    this.btnModifyAddress = btnModifyAddress;
    this.imvCourseImg = imvCourseImg;
    this.logisticsAddress = logisticsAddress;
    this.logisticsReceiver = logisticsReceiver;
    this.tvCourseOpenTitle = tvCourseOpenTitle;
    this.tvCourseTitle = tvCourseTitle;
    this.tvLogisticsAddress = tvLogisticsAddress;
    this.tvLogisticsReceiver = tvLogisticsReceiver;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets the root's layout params; addView below attaches the root when asked
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This ID is taken from com.i61.im.R, but the lookup still searches this dialog's tree, so
      // the layout must contain a view using that ID.
      id = com.i61.im.R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm_address;
      TextView btnConfirmAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAddress == null) {
        break missingId;
      }

      id = R.id.btn_modify_address;
      TextView btnModifyAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyAddress == null) {
        break missingId;
      }

      id = R.id.imv_course_img;
      ImageView imvCourseImg = ViewBindings.findChildViewById(rootView, id);
      if (imvCourseImg == null) {
        break missingId;
      }

      id = R.id.logistics_address;
      LinearLayout logisticsAddress = ViewBindings.findChildViewById(rootView, id);
      if (logisticsAddress == null) {
        break missingId;
      }

      id = R.id.logistics_receiver;
      LinearLayout logisticsReceiver = ViewBindings.findChildViewById(rootView, id);
      if (logisticsReceiver == null) {
        break missingId;
      }

      id = R.id.tv_course_open_title;
      TextView tvCourseOpenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseOpenTitle == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_logistics_address;
      TextView tvLogisticsAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticsAddress == null) {
        break missingId;
      }

      id = R.id.tv_logistics_receiver;
      TextView tvLogisticsReceiver = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticsReceiver == null) {
        break missingId;
      }

      // The ID keeps its mixed-case name tv_subTitle, which must match the layout exactly.
      id = R.id.tv_subTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // This is the last lookup; if every earlier one succeeded and this one fails, id holds the
      // com.i61.im tv_title ID and the message names it.
      id = com.i61.im.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; several neighbouring
      // arguments share the type TextView, so swapping two would still compile but bind the wrong
      // views.
      return new DialogConfirmAddressBinding((LinearLayout) rootView, btnClose, btnConfirmAddress,
          btnModifyAddress, imvCourseImg, logisticsAddress, logisticsReceiver, tvCourseOpenTitle,
          tvCourseTitle, tvLogisticsAddress, tvLogisticsReceiver, tvSubTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; for
    // example, if the logistics_address row is missing, the message names logistics_address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
