package com.solvito.tiku.info;

/** A live-course replay of the member area. */
public class VipAreaZhiBoInfo {
    /**
     * No defaults: strings stay null and ids 0 until something fills them.
     */
    public String LiveName;
    public String TeacherName;
    public String TeacherPic;
    public int ViewCount;
    public int TeacherId;
    public int CourseId;
    public String domain;
    public int HeadMasterId;
    public String Passwrod;
    public String vodid;
}
