/*
 * Builds and at once shows a dialog with the given title, a message naming the head master's
 * WeChat id and a confirm button with the given label. Confirm dismisses the dialog, then calls
 * the listener.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solvito.hukao.R;
import com.solvito.tiku.info.HeadMasterInfo;

/** Shows itself: the head master's WeChat id has been copied; its button goes on to WeChat. */
public class AddWeiXinReportDialog extends Dialog {

    public interface Listener {
        void onAddWeiXin();
    }

    public AddWeiXinReportDialog(Activity activity, HeadMasterInfo headMaster, String title, String button, int source, final Listener listener) {
        super(activity, R.style.dialog);
        setContentView(R.layout.dialog_add_weixin);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText("微信号 " + headMaster.weChat + " 已复制");
        TextView confirm = (TextView) findViewById(R.id.btn_confirm);
        confirm.setText(button);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is not checked for null, so callers must pass one.
                listener.onAddWeiXin();
            }
        });
        // Constructing the dialog displays it, so callers do not call show themselves.
        show();
    }
}
