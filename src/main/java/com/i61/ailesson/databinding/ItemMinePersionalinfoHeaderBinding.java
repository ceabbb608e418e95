/*
 * Binds the item_mine_persionalinfo_header layout, a ConstraintLayout root with twenty required
 * children, into one object of typed final fields. inflate builds the view tree and hands it to
 * bind. bind resolves every ID in declaration order and stops at the first one that is absent. The
 * view under layout_painting_experience is not stored as a raw View. bind wraps it in its own
 * LayoutPaintingExperienceBinding, so callers reach that sub-layout's children through the nested
 * object. Instances come only from bind, through the private constructor.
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

public final class ItemMinePersionalinfoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * RoundImageView comes from com.i61.base.widget. The view under avatar_image must be of that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final TextView babyBirthday;

  @NonNull
  public final TextView babyBirthdayInput;

  @NonNull
  public final ImageView babyBirthdaySelect;

  @NonNull
  public final TextView babyName;

  /**
   * This is the only EditText in the binding. babyBirthdayInput, despite its name, is a plain
   * TextView.
   */
  @NonNull
  public final EditText babyNameInput;

  @NonNull
  public final ImageView boyImg;

  @NonNull
  public final ImageView boySelectedImg;

  @NonNull
  public final TextView boyText;

  @NonNull
  public final ImageView girlImg;

  @NonNull
  public final ImageView girlSelectedImg;

  @NonNull
  public final TextView girlText;

  /**
   * Holds the nested binding built from the view found under layout_painting_experience, not that
   * view itself.
   */
  @NonNull
  public final LayoutPaintingExperienceBinding layoutPaintingExperience;

  /**
   * A Space takes room in the layout but draws nothing.
   */
  @NonNull
  public final Space sLine;

  @NonNull
  public final RelativeLayout sexChooseBoy;

  @NonNull
  public final RelativeLayout sexChooseGirl;

  @NonNull
  public final RelativeLayout vGenderChoiceContainer;

  @NonNull
  public final View vHeaderDivider;

  @NonNull
  public final RelativeLayout vNameInputContainer;

  @NonNull
  public final RelativeLayout vSelectChildBirthContainer;

  private ItemMinePersionalinfoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView avatarImage, @NonNull TextView babyBirthday,
      @NonNull TextView babyBirthdayInput, @NonNull ImageView babyBirthdaySelect,
      @NonNull TextView babyName, @NonNull EditText babyNameInput, @NonNull ImageView boyImg,
      @NonNull ImageView boySelectedImg, @NonNull TextView boyText, @NonNull ImageView girlImg,
      @NonNull ImageView girlSelectedImg, @NonNull TextView girlText,
      @NonNull LayoutPaintingExperienceBinding layoutPaintingExperience, @NonNull Space sLine,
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
    this.girlImg = girlImg;
    this.girlSelectedImg = girlSelectedImg;
    this.girlText = girlText;
    this.layoutPaintingExperience = layoutPaintingExperience;
    this.sLine = sLine;
    this.sexChooseBoy = sexChooseBoy;
    this.sexChooseGirl = sexChooseGirl;
    this.vGenderChoiceContainer = vGenderChoiceContainer;
    this.vHeaderDivider = vHeaderDivider;
    this.vNameInputContainer = vNameInputContainer;
    this.vSelectChildBirthContainer = vSelectChildBirthContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMinePersionalinfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMinePersionalinfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the parent only lends layout params. Attaching is a
    // separate, optional addView.
    View root = inflater.inflate(R.layout.item_mine_persionalinfo_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMinePersionalinfoHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID goes into the error message.
    int id;
    // Lookups follow field order. If baby_birthday and s_line were both missing, the message would
    // name baby_birthday, since the first break ends the search.
    missingId: {
      id = R.id.avatar_image;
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
      // The result is assigned to EditText, so a view of another class under baby_name_input fails
      // here with ClassCastException.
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

      id = R.id.layout_painting_experience;
      // Fetched as a plain View because only the nested bind below needs it.
      View layoutPaintingExperience = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaintingExperience == null) {
        break missingId;
      }
      // This nested bind runs before s_line and the later IDs are checked. Any exception it throws
      // therefore propagates ahead of a missing ID further down this list.
      LayoutPaintingExperienceBinding binding_layoutPaintingExperience = LayoutPaintingExperienceBinding.bind(layoutPaintingExperience);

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

      id = R.id.v_select_child_birth_container;
      RelativeLayout vSelectChildBirthContainer = ViewBindings.findChildViewById(rootView, id);
      if (vSelectChildBirthContainer == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout. Any other root type throws ClassCastException
      // here, even after every lookup succeeded.
      return new ItemMinePersionalinfoHeaderBinding((ConstraintLayout) rootView, avatarImage,
          babyBirthday, babyBirthdayInput, babyBirthdaySelect, babyName, babyNameInput, boyImg,
          boySelectedImg, boyText, girlImg, girlSelectedImg, girlText,
          binding_layoutPaintingExperience, sLine, sexChooseBoy, sexChooseGirl,
          vGenderChoiceContainer, vHeaderDivider, vNameInputContainer, vSelectChildBirthContainer);
    }
    // id is whatever the last assignment before the break set, which is the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
