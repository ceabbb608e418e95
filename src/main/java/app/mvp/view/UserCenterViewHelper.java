/*
 * Static hooks for a user-center view: showing and hiding the loading state, plus one call that
 * takes a CmsResponse and a UserDataListResponse together. Every body is empty.
 */
package app.mvp.view;

import com.i61.ailesson.mvp.contract.UserCenterContract;
import com.i61.aiutil.entity.net.response.UserDataListResponse;
import com.i61.cms.data.CmsResponse;

public final class UserCenterViewHelper {

    public static void showUserCenterLoading(UserCenterContract.View view) {
        // no-op
    }

    public static void showUserCenterData(UserCenterContract.View view,
            CmsResponse cmsResponse, UserDataListResponse userDataResponse) {
        // no-op
    }

    public static void hideUserCenterLoading(UserCenterContract.View view) {
        // no-op
    }
}
