package com.solvito.tiku.info;

/** A mock contest; a negative Score means it was not taken. */
public class VipAreaMoKaoInfo {
    public int Id;
    public int WebcastCourseId;
    public String MockName;
    /**
     * Only a value below zero means not taken, so 0 is a taken score of zero.
     */
    public int Score;
    public int PaperId;
    public String BeginDate;
}
