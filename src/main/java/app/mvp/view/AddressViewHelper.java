/*
 * Static hook for passing an address risk-check result to an address view; the body reads neither
 * argument and simply returns.
 */
package app.mvp.view;

import com.i61.ailesson.mvp.contract.AddressContract;
import com.i61.aiutil.entity.net.response.CheckRiskAddressResponse;

public final class AddressViewHelper {

    public static void showRiskCheckResult(AddressContract.View view, CheckRiskAddressResponse response) {
        // no-op
    }
}
