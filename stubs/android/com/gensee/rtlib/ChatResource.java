/* Stand-in for the live-class vendor's SDK (not served by any registry): chat resources are not needed here. */
package com.gensee.rtlib;

import android.content.Context;

public class ChatResource {
    public static void initChatResource(Context context) {
    }
}
