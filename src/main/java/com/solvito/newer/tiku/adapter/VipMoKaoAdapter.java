/*
 * Lists mock contests by name, with either the score or a prompt to take the exam.
 */
package com.solvito.newer.tiku.adapter;

import android.view.View;

import com.solvito.hukao.R;
import com.solvito.tiku.info.VipAreaMoKaoInfo;

import java.util.List;

/** Mock contests: a negative score means not taken. */
public class VipMoKaoAdapter extends ItemAdapter<VipAreaMoKaoInfo> {

    public VipMoKaoAdapter(List<VipAreaMoKaoInfo> list) {
        super(list, R.layout.item_vip_text);
    }

    @Override
    void bind(View item, VipAreaMoKaoInfo info) {
        text(item, R.id.tv_name, info.MockName);
        // A score of -1 shows "去考试". A score of 0 counts as taken and shows "0分".
        text(item, R.id.tv_detail, info.Score < 0 ? "去考试" : info.Score + "分");
    }
}
