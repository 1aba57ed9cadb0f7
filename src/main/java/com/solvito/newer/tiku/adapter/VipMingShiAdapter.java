/*
 * Lists teacher courses with the teacher's picture, the course name and a line giving the course
 * length.
 */
package com.solvito.newer.tiku.adapter;

import android.content.Context;
import android.view.View;

import com.solvito.hukao.R;
import com.solvito.tiku.info.VipAreaMingShiInfo;

import java.util.List;

public class VipMingShiAdapter extends ItemAdapter<VipAreaMingShiInfo> {

    public VipMingShiAdapter(Context context, List<VipAreaMingShiInfo> list) {
        super(list, R.layout.item_vip_course);
    }

    @Override
    void bind(View item, VipAreaMingShiInfo info) {
        picture(item, R.id.iv_picture, info.TeacherPic);
        text(item, R.id.tv_name, info.CourseName);
        // A CourseLength of 12 shows as "12课时".
        text(item, R.id.tv_detail, info.CourseLength + "课时");
    }
}
