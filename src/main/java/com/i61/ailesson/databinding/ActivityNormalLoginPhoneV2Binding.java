/*
 * Binds a phone login layout whose root is a ScrollView to final references for its ten required
 * child views. inflate creates the view tree and hands it to bind, which looks each child up by id
 * and throws on the first one missing; only a complete set reaches the private constructor. Unlike
 * the other login layout, this one binds no verify-code input, login button or title text. Here
 * verify_code_area is bound as a ClickStateTextView rather than a RelativeLayout, so code shared
 * between the two screens cannot use that field interchangeably.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.widget.ClearEditText;
import com.i61.base.widget.ClickStateTextView;

public final class ActivityNormalLoginPhoneV2Binding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ScrollView so callers can use scrolling methods without
   * a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout activityLoginPhone;

  @NonNull
  public final TextView activityLoginPhoneCountryCode;

  @NonNull
  public final ClearEditText activityLoginPhoneInput;

  @NonNull
  public final CheckBox agreementCheck;

  @NonNull
  public final ImageView imgLoginAdvertisement;

  @NonNull
  public final LinearLayout protocolContainer;

  @NonNull
  public final RelativeLayout rlyNationCode;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageView tvwBack;

  /**
   * Because findChildViewById is generic, a view of some other class under this id would fail at
   * the assignment in bind with ClassCastException rather than come back null.
   */
  @NonNull
  public final ClickStateTextView verifyCodeArea;

  /**
   * Only bind calls this, after every argument has been found non-null.
   */
  private ActivityNormalLoginPhoneV2Binding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout activityLoginPhone, @NonNull TextView activityLoginPhoneCountryCode,
      @NonNull ClearEditText activityLoginPhoneInput, @NonNull CheckBox agreementCheck,
      @NonNull ImageView imgLoginAdvertisement, @NonNull LinearLayout protocolContainer,
      @NonNull RelativeLayout rlyNationCode, @NonNull RelativeLayout titleBar,
      @NonNull ImageView tvwBack, @NonNull ClickStateTextView verifyCodeArea) {
    this.rootView = rootView;
    this.activityLoginPhone = activityLoginPhone;
    this.activityLoginPhoneCountryCode = activityLoginPhoneCountryCode;
    this.activityLoginPhoneInput = activityLoginPhoneInput;
    this.agreementCheck = agreementCheck;
    this.imgLoginAdvertisement = imgLoginAdvertisement;
    this.protocolContainer = protocolContainer;
    this.rlyNationCode = rlyNationCode;
    this.titleBar = titleBar;
    this.tvwBack = tvwBack;
    this.verifyCodeArea = verifyCodeArea;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNormalLoginPhoneV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNormalLoginPhoneV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the returned view is always the inflated root that
    // bind expects.
    View root = inflater.inflate(R.layout.activity_normal_login_phone_v2, parent, false);
    // A true flag with a null parent fails at addView; callers passing true must give a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNormalLoginPhoneV2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing child. id still holds that child's
    // id when control leaves the block, which is how the message after it names the right view.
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

      id = R.id.agreement_check;
      CheckBox agreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheck == null) {
        break missingId;
      }

      id = R.id.img_login_advertisement;
      ImageView imgLoginAdvertisement = ViewBindings.findChildViewById(rootView, id);
      if (imgLoginAdvertisement == null) {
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

      // The back button id comes from another module's R class, while every other id here is from
      // this module's.
      id = com.i61.im.R.id.tvw_back;
      ImageView tvwBack = ViewBindings.findChildViewById(rootView, id);
      if (tvwBack == null) {
        break missingId;
      }

      id = R.id.verify_code_area;
      ClickStateTextView verifyCodeArea = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeArea == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all children were found, so a root of the wrong
      // class surfaces as ClassCastException only when it has every child.
      return new ActivityNormalLoginPhoneV2Binding((ScrollView) rootView, activityLoginPhone,
          activityLoginPhoneCountryCode, activityLoginPhoneInput, agreementCheck,
          imgLoginAdvertisement, protocolContainer, rlyNationCode, titleBar, tvwBack,
          verifyCodeArea);
    }
    // Builds the error text from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
