/*
 * Holds process-wide state for the app as static fields: the image loader started in onCreate, the
 * account, membership data and exam flags. Exam settings are read from the private "exam"
 * preferences file. The preference accessors go through instance, so they need onCreate to have
 * run first. Each getter returns a fixed default when its key is absent (0, "", "0" or -1). Mock
 * paper state and cached papers are stored under keys that end with the contest id, so each
 * contest has its own entry.
 */
package com.solvito.newer.tiku;

import android.app.Application;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvito.newer.tiku.bean.VipPrivilegeRes;
import com.solvito.newer.tiku.bean.VipUserStatus;
import com.solvito.tiku.info.AccountInfo;

public class ExamApplication extends Application {

    public static ImageLoader imageLoader;
    private static ExamApplication instance;
    private static AccountInfo accountInfo = new AccountInfo();

    /** Nobody is a member or holds privileges until something sets these. */
    public static VipUserStatus vipUserStatus;
    public static VipPrivilegeRes VipPrivilege;

    public static String Token = "";
    public static int subjectParentId;
    public static String subjectParentName = "";
    public static boolean AnimeStatus = true;
    public static boolean isMokaoRegistrationSuccess;
    public static boolean HadEntry;
    public static boolean HadSubmitPager;
    public static boolean isMakeupMock;
    public static int ExamFightIDMakeUpBK = -1;
    public static int ExamFightID;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance and every preference accessor work for the rest of the
        // process.
        instance = this;
        imageLoader = ImageLoader.getInstance();
        // The loader is initialised once with default settings before any adapter calls
        // displayImage on it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    }

    public static ExamApplication getInstance() {
        return instance;
    }

    public static AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * MODE_PRIVATE keeps the file to this app; instance must be non-null here.
     */
    private static SharedPreferences prefs() {
        return instance.getSharedPreferences("exam", MODE_PRIVATE);
    }

    public static int getSubjectLevel() {
        return prefs().getInt("SubjectLevel", 0);
    }

    public static int getSubjectID() {
        return prefs().getInt("SubjectID", 0);
    }

    public static String getExamSubjectName() {
        return prefs().getString("ExamSubjectName", "");
    }

    public static int getProvinceID() {
        return prefs().getInt("ProvinceID", 0);
    }

    public static String getShiYeDWAreID() {
        return prefs().getString("ShiYeDWAreID", "0");
    }

    public static String getRegMobile() {
        return prefs().getString("RegMobile", "");
    }

    /**
     * For examFightId "12" the key is "MonitorPaperState12". The method returns -1 when nothing
     * was stored for that contest.
     */
    public static int getMonitorPaperState(String examFightId) {
        return prefs().getInt("MonitorPaperState" + examFightId, -1);
    }

    public static void setMonitorPaperState(String examFightId, int paperId) {
        // Writes to the same per-contest key the getter reads. apply saves to disk in the
        // background, and a later get in this process still sees the new value.
        prefs().edit().putInt("MonitorPaperState" + examFightId, paperId).apply();
    }

    public static String getMokaoPapersCach(String examFightId) {
        return prefs().getString("MokaoPapersCach" + examFightId, "");
    }

    public static void setMokaoPapersCach(String examFightId, String paper) {
        // Same per-contest key scheme as the paper state; the getter returns "" until something is
        // stored.
        prefs().edit().putString("MokaoPapersCach" + examFightId, paper).apply();
    }
}
