/*
 * Callback pair: success delivers an AddressBean, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.AddressBean;

public interface OnAddressListListener {
    void onAddressListSuccess(AddressBean addressBean);
    void onFinish();
}
