/*
 * Two-button dialog. Confirm dismisses it and opens MemberActivity; cancel only dismisses.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.solvito.hukao.R;
import com.solvito.newer.tiku.test_activity.MemberActivity;

/** Tells a non-member that the item is for members; its button opens the membership screen. */
public class VipInfoDialog extends Dialog {

    public VipInfoDialog(final Context context, final int type) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_vip_info);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The type given to the constructor reaches MemberActivity as its "from" extra.
                MemberActivity.show(context, type);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
