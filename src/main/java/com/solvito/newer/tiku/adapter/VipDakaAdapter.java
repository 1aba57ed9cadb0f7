/*
 * Lists check-in circles with a picture, a title and a status line that shows whether the user has
 * joined and, if so, whether they checked in today.
 */
package com.solvito.newer.tiku.adapter;

import android.content.Context;
import android.view.View;

import com.solvito.hukao.R;
import com.solvito.tiku.info.VipAreaDaKaInfo;

import java.util.List;

public class VipDakaAdapter extends ItemAdapter<VipAreaDaKaInfo> {

    public VipDakaAdapter(Context context, List<VipAreaDaKaInfo> list) {
        super(list, R.layout.item_vip_course);
    }

    @Override
    void bind(View item, VipAreaDaKaInfo info) {
        picture(item, R.id.iv_picture, info.PicUrl);
        text(item, R.id.tv_name, info.CircleTitle);
        // With IsJoin true and IsCheckin false the line is "今日未打卡". With IsJoin false it is "未加入",
        // whatever IsCheckin holds.
        text(item, R.id.tv_detail, info.IsJoin ? (info.IsCheckin ? "今日已打卡" : "今日未打卡") : "未加入");
    }
}
