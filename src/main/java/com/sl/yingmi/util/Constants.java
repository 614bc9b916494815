package com.sl.yingmi.util;

/**
 * Not final: it is changed at run time as the guide advances. It lives only in memory, so it is 0
 * again whenever the process starts.
 */
public class Constants {

    /** The app's single server endpoint: the server stand-in on this machine. */
    public static final String DL_OFFICIAL_URL = "http://localhost:18090/app/api";

    /** Key of the request body ("enData"). */
    public static final String AESKEY = "yM9v8Bc6Xl5Vm3We";
    /** Key of the response body ("en_data"). */
    public static final String DESKEY = "Rt5Gh1To7Oo4Qy6U";

    /** Fuiou pay: false = test environment. */
    public static final boolean FY_PAY_MODE = false;
    /** Umeng push/share debug logging. */
    public static final boolean UM_DEBUG_MODE = false;

    /** Guide step: 1 guide page shown, 2-4 the home-page guide steps. */
    public static int GUIDE_STATUS = 0;
}
