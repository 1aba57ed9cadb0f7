package com.solvito.newer.tiku.adapter;

import android.view.View;

import com.solvito.hukao.R;
import com.solvito.tiku.info.VipAreaMoKaoInfo;

import java.util.List;

/** Earlier mock contests: the name, and the score or the way to the make-up exam. */
public class HisMoKaoAdapter extends ItemAdapter<VipAreaMoKaoInfo> {

    public HisMoKaoAdapter(List<VipAreaMoKaoInfo> list) {
        super(list, R.layout.item_vip_text);
    }

    @Override
    void bind(View item, VipAreaMoKaoInfo info) {
        text(item, R.id.tv_name, info.MockName);
        // A negative score shows the make-up prompt; otherwise, e.g. for 80, "80分" follows the
        // begin date.
        text(item, R.id.tv_detail, info.BeginDate + " · " + (info.Score < 0 ? "去补考" : info.Score + "分"));
    }
}
