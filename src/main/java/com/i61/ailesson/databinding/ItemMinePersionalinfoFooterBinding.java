/*
 * Binds the item_mine_persionalinfo_footer layout, whose RelativeLayout root holds two TextViews
 * and a plain View, and exposes them as final fields. inflate builds the view tree and hands it to
 * bind. bind looks up the three children in a fixed order and builds the binding only when all of
 * them are present.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemMinePersionalinfoFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountInfo;

  @NonNull
  public final TextView accountPhone;

  /**
   * Typed only as View, so callers get no subclass methods for it.
   */
  @NonNull
  public final View line;

  private ItemMinePersionalinfoFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountInfo, @NonNull TextView accountPhone, @NonNull View line) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.accountPhone = accountPhone;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMinePersionalinfoFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMinePersionalinfoFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the parent's layout params while leaving the
    // choice to attach with the caller.
    View root = inflater.inflate(R.layout.item_mine_persionalinfo_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMinePersionalinfoFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID goes into the error message.
    int id;
    // Checks run account_info, account_phone, line. If account_phone and line are both absent, the
    // exception names account_phone, because the first failure ends the search.
    missingId: {
      id = R.id.account_info;
      TextView accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }

      id = R.id.account_phone;
      TextView accountPhone = ViewBindings.findChildViewById(rootView, id);
      if (accountPhone == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new ItemMinePersionalinfoFooterBinding((RelativeLayout) rootView, accountInfo,
          accountPhone, line);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
