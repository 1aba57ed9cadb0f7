/*
 * Plain public fields with no logic, filled and read directly; numbers start at zero and strings
 * at null until something sets them.
 */
package com.solvito.tiku.info;

/** One row of the mock contest report. */
public class DataReportMokaoInfo {
    public int ExamFightId;
    public String FightName;
    public int PaperId;
    public String PaperName;
    public int ExamUserCount;
    public double MaxScore;
    public double AvgScore;
    public double UserScore;
    public double ScoreOfMaxUsers;
    public double PaperScore;
    public double DefeatRate;
    public String ExamDate;
    public String ShowDate;
    public int ReportStatus;
    public String EaxmEndDate;
}
