package com.solvito.tiku.info;

/** A course of the member area's teachers' section. */
public class VipAreaMingShiInfo {
    /**
     * Strings stay null and numbers 0 until something fills them.
     */
    public int Id;
    public String TeacherPic;
    public String CourseName;
    public int CourseLength;
}
