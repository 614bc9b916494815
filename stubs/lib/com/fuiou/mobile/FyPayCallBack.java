// Stand-in for the Fuiou SDK's FyPayCallBack.
package com.fuiou.mobile;

import android.os.Bundle;

public interface FyPayCallBack {
    void onPayComplete(String code, String msg, Bundle extras);

    void onPayBackMessage(String xml);
}
