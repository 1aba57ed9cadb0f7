/*
 * Plain public fields with no logic; booleans start false, numbers zero and strings null until
 * something sets them.
 */
package com.solvito.tiku.info;

/** A mock contest as the contest screen shows it; dates are in seconds. */
public class MoKaoSignUpInfo {
    public boolean HadEntry;
    public boolean HadSubmitPager;
    public String AnalysisRemark;
    /**
     * Multiply by 1000 before passing these to java.util.Date, which counts milliseconds.
     */
    public long BeginDate;
    public long EndDate;
    public int ExamFightID;
    public String ExamName;
    public String ExamRemark;
    public String ExamTimeTip;
    public int HasRemark1;
    public int HasVipCourse;
    public int PaperId;
    public String RemarkContent1;
    public String RemarkTitle1;
    public int TotalEntryCount;
    public String VipLecture;
    public String VipSale;
    public String VipToast;
    public String VipButton;
    public boolean FreeGift;
}
