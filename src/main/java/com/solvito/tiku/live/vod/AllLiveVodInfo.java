/*
 * Holds a course's sale and schedule texts in private fields set one by one; being Serializable, a
 * filled instance can travel as an Intent or Bundle extra between screens. Of its members,
 * getIsBuy is the one that reads a value back.
 */
package com.solvito.tiku.live.vod;

import java.io.Serializable;

/** A live course on sale, as the course detail screen receives it. */
public class AllLiveVodInfo implements Serializable {
    private String BeginCourseDateStr;
    private String BuyInfo;
    /**
     * An int rather than a boolean, so it holds any code, not just two states.
     */
    private int IsBuy;
    private String CourseName;
    /**
     * The price stays text, so no number parsing happens here.
     */
    private String CoursePrice;
    private String CourseQuantityStr;
    private String EndCourseDateStr;
    private String EndSaleDateStr;
    private String SaleInfo;
    /**
     * A String here, unlike the int WebcastCourseId of VipAreaMoKaoInfo.
     */
    private String WebcastCourseId;
    private String BuyInfoColor;
    private String EndSaleDateStrColor;

    /**
     * Each setter stores its argument as given, null included, with no check or conversion.
     */
    public void setBeginCourseDateStr(String beginCourseDateStr) {
        BeginCourseDateStr = beginCourseDateStr;
    }

    public void setBuyInfo(String buyInfo) {
        BuyInfo = buyInfo;
    }

    public int getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(int isBuy) {
        IsBuy = isBuy;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public void setCoursePrice(String coursePrice) {
        CoursePrice = coursePrice;
    }

    public void setCourseQuantityStr(String courseQuantityStr) {
        CourseQuantityStr = courseQuantityStr;
    }

    public void setEndCourseDateStr(String endCourseDateStr) {
        EndCourseDateStr = endCourseDateStr;
    }

    public void setEndSaleDateStr(String endSaleDateStr) {
        EndSaleDateStr = endSaleDateStr;
    }

    public void setSaleInfo(String saleInfo) {
        SaleInfo = saleInfo;
    }

    public void setWebcastCourseId(String webcastCourseId) {
        WebcastCourseId = webcastCourseId;
    }

    public void setBuyInfoColor(String buyInfoColor) {
        BuyInfoColor = buyInfoColor;
    }

    public void setEndSaleDateStrColor(String endSaleDateStrColor) {
        EndSaleDateStrColor = endSaleDateStrColor;
    }
}
