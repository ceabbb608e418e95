/*
 * Static hooks for a personal-info view covering the loading state, a user-info list, the nickname
 * and tags. Each returns without touching the view or its arguments.
 */
package app.mvp.view;

import androidx.annotation.NonNull;

import com.i61.ailesson.mvp.contract.PersonalInfoContract;

import java.util.List;

public final class PersonalInfoViewHelper {

    public static void showInfoLoading(PersonalInfoContract.View view) {
        // no-op
    }

    public static void hideInfoLoading(PersonalInfoContract.View view) {
        // no-op
    }

    public static void showUserInfo(PersonalInfoContract.View view, List res) {
        // no-op
    }

    public static void showNickname(PersonalInfoContract.View view, @NonNull String nickname) {
        // no-op
    }

    public static void showTags(PersonalInfoContract.View view, @NonNull List tags) {
        // no-op
    }
}
