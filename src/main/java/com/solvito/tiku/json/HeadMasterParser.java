package com.solvito.tiku.json;

import com.solvito.tiku.info.HeadMasterInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadMasterParser {

    /** The head master of the answer, or null when S is not 1. */
    public static HeadMasterInfo parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // A missing S reads as 0, so that answer also returns null.
        if (object.optInt("S") != 1) {
            return null;
        }
        // When S is 1 but Data is missing, this throws JSONException.
        JSONObject data = object.getJSONObject("Data");
        HeadMasterInfo info = new HeadMasterInfo();
        info.weChat = data.optString("WeChat");
        return info;
    }
}
