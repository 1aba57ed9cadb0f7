/*
 * Lists live classes with the teacher's picture, the class name and a line combining the teacher
 * and the view count.
 */
package com.solvito.newer.tiku.adapter;

import android.content.Context;
import android.view.View;

import com.solvito.hukao.R;
import com.solvito.tiku.info.VipAreaZhiBoInfo;

import java.util.List;

public class VipZhiBoAdapter extends ItemAdapter<VipAreaZhiBoInfo> {

    public VipZhiBoAdapter(Context context, List<VipAreaZhiBoInfo> list) {
        super(list, R.layout.item_vip_course);
    }

    @Override
    void bind(View item, VipAreaZhiBoInfo info) {
        picture(item, R.id.iv_picture, info.TeacherPic);
        text(item, R.id.tv_name, info.LiveName);
        // TeacherName "王" with ViewCount 30 gives "王 · 30人看过".
        text(item, R.id.tv_detail, info.TeacherName + " · " + info.ViewCount + "人看过");
    }
}
