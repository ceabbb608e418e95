/*
 * Static hooks for each stage of the phone-login screen: the phone-format check, loading state,
 * SMS code delivery and errors, the agreement toggle, the landing page and the final login result.
 * Every body is empty and holds no state. Calls in any order, including ones with a null view or
 * response, therefore change nothing.
 */
package app.mvp.view;

import com.i61.ailesson.mvp.contract.LoginPhoneContract;
import com.i61.aiutil.entity.net.response.CheckPhoneFormatResponse;
import com.i61.aiutil.entity.net.response.LoginResponse;
import com.i61.aiutil.entity.net.response.RspSmsCode;
import com.i61.base.network.response.UserLandPageResponse;

public final class LoginPhoneViewHelper {

    public static void showPhoneFormatResult(LoginPhoneContract.View view, CheckPhoneFormatResponse res) {
        // no-op
    }

    /**
     * Meant to pair with hideLoading, but no flag is kept, so an unmatched show or hide leaves
     * nothing out of balance.
     */
    public static void showLoading(LoginPhoneContract.View view) {
        // no-op
    }

    public static void hideLoading(LoginPhoneContract.View view) {
        // no-op
    }

    public static void showLoginStart(LoginPhoneContract.View view) {
        // no-op
    }

    public static void showUserLandPage(LoginPhoneContract.View view, UserLandPageResponse res) {
        // no-op
    }

    public static void showAgreementState(LoginPhoneContract.View view, boolean agree) {
        // no-op
    }

    public static void showSmsCode(LoginPhoneContract.View view, RspSmsCode res) {
        // no-op
    }

    public static void showSmsCodeError(LoginPhoneContract.View view) {
        // no-op
    }

    /**
     * The code and message arrive as raw strings and are neither parsed nor checked here.
     */
    public static void showErrorMessage(LoginPhoneContract.View view, String code, String msg) {
        // no-op
    }

    public static void showResendEnabled(LoginPhoneContract.View view) {
        // no-op
    }

    public static void showLoginResult(LoginPhoneContract.View view, LoginResponse res) {
        // no-op
    }
}
