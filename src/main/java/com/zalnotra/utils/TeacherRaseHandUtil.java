/*
 * Sizes and toggles a member-control badge that shows the raise-hand count to the teacher.
 * initControlSize must run first to store the reference width. initControlShow then makes the
 * badge square, 7.5% of that width, and writes the user count from MemberRaiseHandutil. The badge
 * is hidden for non-teachers or when isShow is false.
 */
package com.zalnotra.utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class TeacherRaseHandUtil {

    /**
     * Stays 0 until initControlSize is called, which would give a 0×0 badge.
     */
    public  static  int width1;
    public static void initControlShow(boolean isShow, ConstraintLayout lin_control_members_top, TextView tv_num_rasehand){
        // 仅老师显示举手人数
        if (TKUserUtil.mySelf_isTeacher()) {
            if (isShow) {
                // The cast requires the badge's parent to be a RelativeLayout; any other parent's
                // LayoutParams throws ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lin_control_members_top.getLayoutParams();
                // For example, with width1 = 1280 the badge becomes (int) 96.0 = 96 px on each
                // side.
                layoutParams.width = (int) (width1 * 0.075);
                layoutParams.height = (int) (width1 * 0.075);
                lin_control_members_top.setLayoutParams(layoutParams);
                lin_control_members_top.setVisibility(View.VISIBLE);
                // The count shown is the size of the list returned by getRoomUsers.
                int size = MemberRaiseHandutil.getInstance().getRoomUsers().size();
                String text = "" + size;
                tv_num_rasehand.setText(text);
            } else {
                lin_control_members_top.setVisibility(View.GONE);
            }
        } else {
            lin_control_members_top.setVisibility(View.GONE);
        }
    }
    public static void initControlSize(int w){
        width1 = w;
    }
}
