/*
 * Turns the distribution config JSON into a map from position key to an ArrayList of Ad2Info, one
 * ad per array element; values are typed Object, so callers cast them back.
 */
package com.solvito.tiku.util;

import com.solvito.tiku.info.Ad2Info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperDistributeParse {

    /** Each position of the distribution config ("top1", …) with its list of ads. */
    public static HashMap<String, Object> parse(String json) throws JSONException {
        HashMap<String, Object> positions = new HashMap<>();
        JSONObject data = new JSONObject(json).optJSONObject("Data");
        // No Data, or a Data that is not an object, gives an empty map rather than an error.
        if (data == null) {
            return positions;
        }
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Each value under Data must be an array; any other value throws JSONException and the
            // whole parse fails.
            JSONArray array = data.getJSONArray(key);
            ArrayList<Ad2Info> ads = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Ad2Info ad = new Ad2Info();
                // optString turns a missing field into an empty string.
                ad.Title = item.optString("Title");
                ad.Content = item.optString("Content");
                ad.ButtonText = item.optString("ButtonText");
                ad.ToastTitle = item.optString("ToastTitle");
                ad.ToastButton = item.optString("ToastButton");
                ads.add(ad);
            }
            positions.put(key, ads);
        }
        return positions;
    }
}
