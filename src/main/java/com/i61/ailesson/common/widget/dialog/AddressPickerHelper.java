/*
 * Static helper with two entry points that each take an address picker select listener, plus
 * either an address response model or a numeric id.
 */
package com.i61.ailesson.common.widget.dialog;

import com.i61.aiutil.entity.net.response.AddressResponse;

public final class AddressPickerHelper {

    public static void pickAddressByResponse(AddressPicker.OnSelectListener listener, AddressResponse model) {
    }

    public static void pickAddressById(AddressPicker.OnSelectListener listener, long id) {

    }
}
