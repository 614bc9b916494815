// Stand-in for the LianLian pay demo's BaseHelper: the JSON helper the result handlers call.
package com.sl.yingmi.lianlian;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHelper {

    /** Never null: text that is not JSON gives an empty object. */
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
