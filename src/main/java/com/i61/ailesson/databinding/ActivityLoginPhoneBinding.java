/*
 * Holds typed references to the views of the activity_login_phone layout. Either inflate overload
 * builds the view tree and passes its root to bind, which looks up each of the sixteen required
 * views by id in a fixed order. bind stores them with the root in final fields. A missing id stops
 * bind with a NullPointerException naming that id, so a holder exists only when every view was
 * found. The fields are never reassigned, so one instance stays tied to one inflated tree.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.widget.ClearEditText;
import com.i61.base.widget.ClickStateTextView;

public final class ActivityLoginPhoneBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityLoginPhone;

  @NonNull
  public final TextView activityLoginPhoneCountryCode;

  @NonNull
  public final ClearEditText activityLoginPhoneInput;

  @NonNull
  public final TextView activityLoginPhoneInputHint;

  @NonNull
  public final TextView activityLoginPhoneVerifyHint;

  @NonNull
  public final ClickStateTextView activityLoginVerifyCodeGet;

  @NonNull
  public final EditText activityLoginVerifyCodeInput;

  @NonNull
  public final CheckBox agreementCheck;

  @NonNull
  public final View linePhone;

  @NonNull
  public final View lineVerifyCode;

  @NonNull
  public final LinearLayout protocolContainer;

  @NonNull
  public final RelativeLayout rlyNationCode;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvwBack;

  @NonNull
  public final TextView tvwTitle;

  @NonNull
  public final RelativeLayout verifyCodeArea;

  /**
   * Private, so instances come only from bind, which passes each view only after checking it is
   * non-null.
   */
  private ActivityLoginPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLoginPhone,
      @NonNull TextView activityLoginPhoneCountryCode, @NonNull ClearEditText activityLoginPhoneInput,
      @NonNull TextView activityLoginPhoneInputHint, @NonNull TextView activityLoginPhoneVerifyHint,
      @NonNull ClickStateTextView activityLoginVerifyCodeGet,
      @NonNull EditText activityLoginVerifyCodeInput, @NonNull CheckBox agreementCheck,
      @NonNull View linePhone, @NonNull View lineVerifyCode,
      @NonNull LinearLayout protocolContainer, @NonNull RelativeLayout rlyNationCode,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvwBack, @NonNull TextView tvwTitle,
      @NonNull RelativeLayout verifyCodeArea) {
    this.rootView = rootView;
    this.activityLoginPhone = activityLoginPhone;
    this.activityLoginPhoneCountryCode = activityLoginPhoneCountryCode;
    this.activityLoginPhoneInput = activityLoginPhoneInput;
    this.activityLoginPhoneInputHint = activityLoginPhoneInputHint;
    this.activityLoginPhoneVerifyHint = activityLoginPhoneVerifyHint;
    this.activityLoginVerifyCodeGet = activityLoginVerifyCodeGet;
    this.activityLoginVerifyCodeInput = activityLoginVerifyCodeInput;
    this.agreementCheck = agreementCheck;
    this.linePhone = linePhone;
    this.lineVerifyCode = lineVerifyCode;
    this.protocolContainer = protocolContainer;
    this.rlyNationCode = rlyNationCode;
    this.titleBar = titleBar;
    this.tvwBack = tvwBack;
    this.tvwTitle = tvwTitle;
    this.verifyCodeArea = verifyCodeArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attaching, so the parent only supplies LayoutParams for the root
    // and the inflated root is returned instead of the parent; the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_login_phone, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Checks the ids one at a time in field order; each check sets id before the lookup, so a failed
   * check leaves exactly the id to report.
   */
  @NonNull
  public static ActivityLoginPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById looks in the subtrees of rootView's children, so even this view must sit
      // below the root rather than be the root itself.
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

      id = R.id.activity_login_phone_input_hint;
      TextView activityLoginPhoneInputHint = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginPhoneInputHint == null) {
        break missingId;
      }

      id = R.id.activity_login_phone_verify_hint;
      TextView activityLoginPhoneVerifyHint = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginPhoneVerifyHint == null) {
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

      id = R.id.line_phone;
      View linePhone = ViewBindings.findChildViewById(rootView, id);
      if (linePhone == null) {
        break missingId;
      }

      id = R.id.line_verify_code;
      View lineVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (lineVerifyCode == null) {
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

      // tvw_back and tvw_title are taken from the com.i61.im R class, unlike the other ids here,
      // which come from com.i61.ailesson.R.
      id = com.i61.im.R.id.tvw_back;
      TextView tvwBack = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all sixteen lookups succeeded; the cast to RelativeLayout throws
      // ClassCastException if the given root is another type.
      return new ActivityLoginPhoneBinding((RelativeLayout) rootView, activityLoginPhone,
          activityLoginPhoneCountryCode, activityLoginPhoneInput, activityLoginPhoneInputHint,
          activityLoginPhoneVerifyHint, activityLoginVerifyCodeGet, activityLoginVerifyCodeInput,
          agreementCheck, linePhone, lineVerifyCode, protocolContainer, rlyNationCode, titleBar,
          tvwBack, tvwTitle, verifyCodeArea);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message; for
    // example, if agreement_check and line_phone were both absent, the checks stop at
    // agreement_check and only that one is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as an unchecked NullPointerException, so callers need no throws clause and an
    // absent view fails here at bind time rather than on later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
