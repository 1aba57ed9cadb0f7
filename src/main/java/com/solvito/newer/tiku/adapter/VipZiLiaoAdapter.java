/*
 * Lists materials by name on the shared text item layout, each with a view count line.
 */
package com.solvito.newer.tiku.adapter;

import android.view.View;

import com.solvito.hukao.R;
import com.solvito.tiku.info.VipAreaZiLiaoInfo;

import java.util.List;

public class VipZiLiaoAdapter extends ItemAdapter<VipAreaZiLiaoInfo> {

    public VipZiLiaoAdapter(List<VipAreaZiLiaoInfo> list) {
        super(list, R.layout.item_vip_text);
    }

    @Override
    void bind(View item, VipAreaZiLiaoInfo info) {
        text(item, R.id.tv_name, info.InfoName);
        // A ViewCount of 30 shows as "30人看过".
        text(item, R.id.tv_detail, info.ViewCount + "人看过");
    }
}
