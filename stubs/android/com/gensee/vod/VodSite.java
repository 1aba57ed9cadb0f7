/* Stand-in for the live-class vendor's SDK (not served by any registry) and its server:
 * a replay request is answered on another thread with the live id as the vod id, or with an error
 * code when the domain or the live id is empty.
 */
package com.gensee.vod;

import android.content.Context;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;

import java.util.List;

public class VodSite {

    public static final int ERR_PARAM = -1;

    public interface OnVodListener {
        void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more);

        void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more);

        void onVodErr(int errCode);

        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObject);
    }

    private OnVodListener listener;

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(final InitParam param) {
        final OnVodListener target = listener;
        new Thread("vod-site") {
            @Override
            public void run() {
                if (isEmpty(param.getDomain()) || isEmpty(param.getLiveId())) {
                    target.onVodErr(ERR_PARAM);
                } else {
                    target.onVodObject(param.getLiveId());
                }
            }
        }.start();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
