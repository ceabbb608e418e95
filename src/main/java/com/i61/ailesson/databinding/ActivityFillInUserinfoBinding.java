/*
 * Gives typed access to the views of the activity_fill_in_userinfo layout, whose root is a
 * ConstraintLayout. Both inflate methods inflate the layout and end in bind, and a caller that
 * already has an inflated root can call bind directly. bind looks up twenty-two child views by id
 * in a fixed order and calls the private constructor only when every lookup has found a view. The
 * first missing view stops the lookups and raises a NullPointerException that names its id, so a
 * binding that is returned holds no null view.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.widget.RoundImageView;

/**
 * Every field is final and is set once in the constructor, so a binding always refers to the same
 * views; to bind another view tree, call bind again to get a new instance.
 */
public final class ActivityFillInUserinfoBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom RoundImageView, so the view at avatar_image must be of that class or a
   * subclass; any other class makes bind throw ClassCastException when it assigns the lookup
   * result.
   */
  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final TextView babyBirthday;

  /**
   * Held as a plain TextView, while babyNameInput is an EditText; changing either type here must
   * match the class declared in the layout, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TextView babyBirthdayInput;

  @NonNull
  public final ImageView babyBirthdaySelect;

  @NonNull
  public final TextView babyName;

  @NonNull
  public final EditText babyNameInput;

  @NonNull
  public final ImageView boyImg;

  @NonNull
  public final ImageView boySelectedImg;

  @NonNull
  public final TextView boyText;

  /**
   * Both buttons are typed as TextView, so the layout may declare them as TextView or any subclass
   * of it.
   */
  @NonNull
  public final TextView btnSaveUserInfo;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ImageView girlImg;

  @NonNull
  public final ImageView girlSelectedImg;

  @NonNull
  public final TextView girlText;

  @NonNull
  public final RelativeLayout layHeader;

  /**
   * A Space draws nothing, so through this field only its layout properties, such as size and
   * visibility, have an effect.
   */
  @NonNull
  public final Space sLine;

  @NonNull
  public final RelativeLayout sexChooseBoy;

  @NonNull
  public final RelativeLayout sexChooseGirl;

  @NonNull
  public final RelativeLayout vGenderChoiceContainer;

  /**
   * Typed only as View, so code that needs subclass methods on it must cast.
   */
  @NonNull
  public final View vHeaderDivider;

  @NonNull
  public final RelativeLayout vNameInputContainer;

  @NonNull
  public final RelativeLayout vSelectChildBirthContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor stores them without further checks.
   */
  private ActivityFillInUserinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView avatarImage, @NonNull TextView babyBirthday,
      @NonNull TextView babyBirthdayInput, @NonNull ImageView babyBirthdaySelect,
      @NonNull TextView babyName, @NonNull EditText babyNameInput, @NonNull ImageView boyImg,
      @NonNull ImageView boySelectedImg, @NonNull TextView boyText,
      @NonNull TextView btnSaveUserInfo, @NonNull TextView btnSkip, @NonNull ImageView girlImg,
      @NonNull ImageView girlSelectedImg, @NonNull TextView girlText,
      @NonNull RelativeLayout layHeader, @NonNull Space sLine,
      @NonNull RelativeLayout sexChooseBoy, @NonNull RelativeLayout sexChooseGirl,
      @NonNull RelativeLayout vGenderChoiceContainer, @NonNull View vHeaderDivider,
      @NonNull RelativeLayout vNameInputContainer,
      @NonNull RelativeLayout vSelectChildBirthContainer) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.babyBirthday = babyBirthday;
    this.babyBirthdayInput = babyBirthdayInput;
    this.babyBirthdaySelect = babyBirthdaySelect;
    this.babyName = babyName;
    this.babyNameInput = babyNameInput;
    this.boyImg = boyImg;
    this.boySelectedImg = boySelectedImg;
    this.boyText = boyText;
    this.btnSaveUserInfo = btnSaveUserInfo;
    this.btnSkip = btnSkip;
    this.girlImg = girlImg;
    this.girlSelectedImg = girlSelectedImg;
    this.girlText = girlText;
    this.layHeader = layHeader;
    this.sLine = sLine;
    this.sexChooseBoy = sexChooseBoy;
    this.sexChooseGirl = sexChooseGirl;
    this.vGenderChoiceContainer = vGenderChoiceContainer;
    this.vHeaderDivider = vHeaderDivider;
    this.vNameInputContainer = vNameInputContainer;
    this.vSelectChildBirthContainer = vSelectChildBirthContainer;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout params are not resolved against any parent, and the
   * returned root is not attached anywhere; the caller must place it, for example with
   * setContentView.
   */
  @NonNull
  public static ActivityFillInUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot set to false even when attachToParent is true, so parent only
   * supplies the root's layout params and attaching happens afterwards through addView. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityFillInUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fill_in_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown while the root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * rootView must be the root of an activity_fill_in_userinfo tree and a ConstraintLayout, because
   * the final cast throws ClassCastException otherwise. Each lookup uses
   * ViewBindings.findChildViewById, which searches the views below rootView and skips rootView
   * itself.
   */
  @NonNull
  public static ActivityFillInUserinfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A labeled block lets any failed lookup jump straight past the return to the error code
    // below, with id still set to the id that failed. For example, if baby_name is missing, the
    // first four lookups succeed, id is R.id.baby_name at the break, and the exception names that
    // resource.
    missingId: {
      id = R.id.avatar_image;
      // The declared type of the variable fixes the generic return type, so a view of the wrong
      // class at this id throws ClassCastException here instead of being treated as missing.
      RoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.baby_birthday;
      TextView babyBirthday = ViewBindings.findChildViewById(rootView, id);
      if (babyBirthday == null) {
        break missingId;
      }

      id = R.id.baby_birthday_input;
      TextView babyBirthdayInput = ViewBindings.findChildViewById(rootView, id);
      if (babyBirthdayInput == null) {
        break missingId;
      }

      id = R.id.baby_birthday_select;
      ImageView babyBirthdaySelect = ViewBindings.findChildViewById(rootView, id);
      if (babyBirthdaySelect == null) {
        break missingId;
      }

      id = R.id.baby_name;
      TextView babyName = ViewBindings.findChildViewById(rootView, id);
      if (babyName == null) {
        break missingId;
      }

      id = R.id.baby_name_input;
      EditText babyNameInput = ViewBindings.findChildViewById(rootView, id);
      if (babyNameInput == null) {
        break missingId;
      }

      id = R.id.boy_img;
      ImageView boyImg = ViewBindings.findChildViewById(rootView, id);
      if (boyImg == null) {
        break missingId;
      }

      id = R.id.boy_selected_img;
      ImageView boySelectedImg = ViewBindings.findChildViewById(rootView, id);
      if (boySelectedImg == null) {
        break missingId;
      }

      id = R.id.boy_text;
      TextView boyText = ViewBindings.findChildViewById(rootView, id);
      if (boyText == null) {
        break missingId;
      }

      id = R.id.btn_save_user_info;
      TextView btnSaveUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveUserInfo == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.girl_img;
      ImageView girlImg = ViewBindings.findChildViewById(rootView, id);
      if (girlImg == null) {
        break missingId;
      }

      id = R.id.girl_selected_img;
      ImageView girlSelectedImg = ViewBindings.findChildViewById(rootView, id);
      if (girlSelectedImg == null) {
        break missingId;
      }

      id = R.id.girl_text;
      TextView girlText = ViewBindings.findChildViewById(rootView, id);
      if (girlText == null) {
        break missingId;
      }

      id = R.id.lay_header;
      RelativeLayout layHeader = ViewBindings.findChildViewById(rootView, id);
      if (layHeader == null) {
        break missingId;
      }

      id = R.id.s_line;
      Space sLine = ViewBindings.findChildViewById(rootView, id);
      if (sLine == null) {
        break missingId;
      }

      id = R.id.sex_choose_boy;
      RelativeLayout sexChooseBoy = ViewBindings.findChildViewById(rootView, id);
      if (sexChooseBoy == null) {
        break missingId;
      }

      id = R.id.sex_choose_girl;
      RelativeLayout sexChooseGirl = ViewBindings.findChildViewById(rootView, id);
      if (sexChooseGirl == null) {
        break missingId;
      }

      id = R.id.v_gender_choice_container;
      RelativeLayout vGenderChoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (vGenderChoiceContainer == null) {
        break missingId;
      }

      id = R.id.v_header_divider;
      View vHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderDivider == null) {
        break missingId;
      }

      id = R.id.v_name_input_container;
      RelativeLayout vNameInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (vNameInputContainer == null) {
        break missingId;
      }

      // Last lookup; once it passes, id is no longer read.
      id = R.id.v_select_child_birth_container;
      RelativeLayout vSelectChildBirthContainer = ViewBindings.findChildViewById(rootView, id);
      if (vSelectChildBirthContainer == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed, so every constructor argument is
      // non-null; the cast of rootView is the only step that can still fail.
      return new ActivityFillInUserinfoBinding((ConstraintLayout) rootView, avatarImage,
          babyBirthday, babyBirthdayInput, babyBirthdaySelect, babyName, babyNameInput, boyImg,
          boySelectedImg, boyText, btnSaveUserInfo, btnSkip, girlImg, girlSelectedImg, girlText,
          layHeader, sLine, sexChooseBoy, sexChooseGirl, vGenderChoiceContainer, vHeaderDivider,
          vNameInputContainer, vSelectChildBirthContainer);
    }
    // getResourceName turns the numeric id into the full resource name of the form
    // package:type/entry, so the message is readable; the id must exist in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
