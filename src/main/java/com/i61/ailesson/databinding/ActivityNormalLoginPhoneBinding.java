/*
 * Binds the phone-number login layout to typed, final references for its fifteen required child
 * views, so callers reach each widget without repeated lookups. Callers either inflate the layout
 * through one of the two inflate overloads or pass an already inflated root to bind. Every path
 * ends in bind, which looks each child up by id and only then calls the private constructor. An
 * instance therefore exists only when every child was found and the root view is a
 * ConstraintLayout; otherwise bind throws before any object is built.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.widget.ClearEditText;
import com.i61.base.widget.ClickStateTextView;

public final class ActivityNormalLoginPhoneBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; kept private and exposed only through getRoot, which returns
   * it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, so a binding keeps pointing
   * at the same widgets for its whole life. None of them is null, because bind rejects a root that
   * lacks any of them.
   */
  @NonNull
  public final RelativeLayout activityLoginPhone;

  @NonNull
  public final TextView activityLoginPhoneCountryCode;

  @NonNull
  public final ClearEditText activityLoginPhoneInput;

  @NonNull
  public final ClickStateTextView activityLoginVerifyCodeGet;

  @NonNull
  public final EditText activityLoginVerifyCodeInput;

  @NonNull
  public final CheckBox agreementCheck;

  @NonNull
  public final ImageView iconCancelNumVerifyCode;

  @NonNull
  public final ImageView imgLoginLogo;

  @NonNull
  public final LinearLayout protocolContainer;

  @NonNull
  public final RelativeLayout rlyNationCode;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final ImageView tvwBack;

  @NonNull
  public final TextView tvwTitle;

  @NonNull
  public final RelativeLayout verifyCodeArea;

  /**
   * Private, so bind is the only place an instance is made; it stores its arguments as given and
   * does no checks of its own.
   */
  private ActivityNormalLoginPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout activityLoginPhone, @NonNull TextView activityLoginPhoneCountryCode,
      @NonNull ClearEditText activityLoginPhoneInput,
      @NonNull ClickStateTextView activityLoginVerifyCodeGet,
      @NonNull EditText activityLoginVerifyCodeInput, @NonNull CheckBox agreementCheck,
      @NonNull ImageView iconCancelNumVerifyCode, @NonNull ImageView imgLoginLogo,
      @NonNull LinearLayout protocolContainer, @NonNull RelativeLayout rlyNationCode,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvLogin, @NonNull ImageView tvwBack,
      @NonNull TextView tvwTitle, @NonNull RelativeLayout verifyCodeArea) {
    this.rootView = rootView;
    this.activityLoginPhone = activityLoginPhone;
    this.activityLoginPhoneCountryCode = activityLoginPhoneCountryCode;
    this.activityLoginPhoneInput = activityLoginPhoneInput;
    this.activityLoginVerifyCodeGet = activityLoginVerifyCodeGet;
    this.activityLoginVerifyCodeInput = activityLoginVerifyCodeInput;
    this.agreementCheck = agreementCheck;
    this.iconCancelNumVerifyCode = iconCancelNumVerifyCode;
    this.imgLoginLogo = imgLoginLogo;
    this.protocolContainer = protocolContainer;
    this.rlyNationCode = rlyNationCode;
    this.titleBar = titleBar;
    this.tvLogin = tvLogin;
    this.tvwBack = tvwBack;
    this.tvwTitle = tvwTitle;
    this.verifyCodeArea = verifyCodeArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For a root used directly as screen content: no parent is given, so nothing is attached and no
   * parent layout parameters are applied.
   */
  @NonNull
  public static ActivityNormalLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNormalLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it. Attaching is
    // always done by hand below, and passing false here makes inflate return the layout root
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_normal_login_phone, parent, false);
    // Precondition: attachToParent true requires a non-null parent, otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNormalLoginPhoneBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when the block below is left early it still names
    // the view that was not found.
    int id;
    // Each lookup searches the descendants of rootView and breaks out of this labelled block on
    // the first null, so later ids are never tried. Example: if agreement_check is absent, id
    // holds R.id.agreement_check at the break and the error names that entry, even if views after
    // it are missing too.
    missingId: {
      id = R.id.activity_login_phone;
      RelativeLayout activityLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginPhone == null) {
        break missingId;
      }

      id = R.id.activity_login_phone_country_code;
      TextView activityLoginPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginPhoneCountryCode == null) {
        break missingId;
      }

      id = R.id.activity_login_phone_input;
      ClearEditText activityLoginPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginPhoneInput == null) {
        break missingId;
      }

      id = R.id.activity_login_verify_code_get;
      ClickStateTextView activityLoginVerifyCodeGet = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginVerifyCodeGet == null) {
        break missingId;
      }

      id = R.id.activity_login_verify_code_input;
      EditText activityLoginVerifyCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginVerifyCodeInput == null) {
        break missingId;
      }

      id = R.id.agreement_check;
      CheckBox agreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheck == null) {
        break missingId;
      }

      id = R.id.icon_cancel_num_verify_code;
      ImageView iconCancelNumVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (iconCancelNumVerifyCode == null) {
        break missingId;
      }

      id = R.id.img_login_logo;
      ImageView imgLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLoginLogo == null) {
        break missingId;
      }

      id = R.id.protocol_container;
      LinearLayout protocolContainer = ViewBindings.findChildViewById(rootView, id);
      if (protocolContainer == null) {
        break missingId;
      }

      id = R.id.rly_nation_code;
      RelativeLayout rlyNationCode = ViewBindings.findChildViewById(rootView, id);
      if (rlyNationCode == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The back button and title ids belong to another module's R class, so the title bar in this
      // layout must carry views with those ids for bind to succeed.
      id = com.i61.im.R.id.tvw_back;
      ImageView tvwBack = ViewBindings.findChildViewById(rootView, id);
      if (tvwBack == null) {
        break missingId;
      }

      id = com.i61.im.R.id.tvw_title;
      TextView tvwTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvwTitle == null) {
        break missingId;
      }

      id = R.id.verify_code_area;
      RelativeLayout verifyCodeArea = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeArea == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new ActivityNormalLoginPhoneBinding((ConstraintLayout) rootView, activityLoginPhone,
          activityLoginPhoneCountryCode, activityLoginPhoneInput, activityLoginVerifyCodeGet,
          activityLoginVerifyCodeInput, agreementCheck, iconCancelNumVerifyCode, imgLoginLogo,
          protocolContainer, rlyNationCode, titleBar, tvLogin, tvwBack, tvwTitle, verifyCodeArea);
    }
    // getResourceName turns the stored id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
