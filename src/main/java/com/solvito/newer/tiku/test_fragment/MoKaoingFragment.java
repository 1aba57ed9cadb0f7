/*
 * Shows one mock exam contest, chosen by the ids given to the constructor, and drives its sign-up
 * button through the contest's life. onFirstUserVisible starts background runnables for the
 * contest details, the history of other contests, an ad config and two head-master contact
 * records; each posts its result to a Handler that updates the views. After the details arrive,
 * timeRunnable re-evaluates the button every second from the begin and end times and the global
 * entry and submission flags, and onClick acts on the button's current text. Paper caching, the
 * timer and registration all read the MoKaoSignUpInfo that ExamFightRunable fills first.
 */
package com.solvito.newer.tiku.test_fragment;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvito.alipay.Keys;
import com.solvito.hukao.R;
import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.adapter.HisMoKaoAdapter;
import com.solvito.newer.tiku.bean.VipPrivilegeRes;
import com.solvito.newer.tiku.dialog.MockSignUpDialog;
import com.solvito.newer.tiku.dialog.MockSignUpDialog1;
import com.solvito.newer.tiku.dialog.MockSignUpDialog2;
import com.solvito.newer.tiku.dialog.VipGoExamDialog;
import com.solvito.newer.tiku.dialog.VipInfoDialog;
import com.solvito.newer.tiku.test_activity.MKHistoryActivity;
import com.solvito.newer.tiku.test_activity.MoKaoMatchActivity;
import com.solvito.newer.tiku.test_activity.MokaoCountDownActivity;
import com.solvito.newer.tiku.test_activity.PermissionsActivity;
import com.solvito.newer.tiku.tools.AddWeiXinReportDialog;
import com.solvito.newer.tiku.tools.TouristManager;
import com.solvito.newer.tiku.util.CalendarReminderUtils;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.Ad2Info;
import com.solvito.tiku.info.DataReportMokaoInfo;
import com.solvito.tiku.info.HeadMasterInfo;
import com.solvito.tiku.info.MoKaoSignUpInfo;
import com.solvito.tiku.info.VipAreaMoKaoInfo;
import com.solvito.tiku.json.HeadMasterParser;
import com.solvito.tiku.live.vod.AllLiveVodInfo;
import com.solvito.tiku.live.vod.LiveCourseDetailActivity;
import com.solvito.tiku.live.vod.LiveVodMainActivity;
import com.solvito.tiku.util.HttpUtil;
import com.solvito.tiku.util.IntentUtil;
import com.solvito.tiku.util.LogUtil;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.PermissionsChecker;
import com.solvito.tiku.util.ReportMeta;
import com.solvito.tiku.util.SuperDistributeParse;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.VipAreaSpaceItemDecorationDaKa;
import com.solvito.tiku.util.WeChatStatisticsUtils;
import com.solvito.tiku.view.AdView;
import com.solvito.tiku.view.MyDialog;
import com.solvito.tiku.view.MyLoadingDialog;
import com.solvito.tiku.view.MyToast;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State is shared between worker runnables and main-thread Handlers: the runnables fetch and
 * parse, then either assign fields or pass built lists in Message.obj, and the Handlers apply them
 * to views. The ids arrive through a non-default constructor, which is what the ValidFragment lint
 * suppression covers.
 */
@SuppressLint("ValidFragment")
public class MoKaoingFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_sign_up;
    private TextView tv_mokao_title;
    private TextView tv_mokao_time;
    private TextView tv_mokao_number;
    private RelativeLayout mokao_9_layout;
    private TextView mokao_9_text1;
    private TextView mokao_9_text2;
    private TextView mokao_9_text3;
    private TextView mokao_9_btn1;
    private TextView mokao_9_btn2;
    private LinearLayout kaike_layout;
    private LinearLayout people_layout;
    private ScrollView mScrollView;
    private LinearLayout history_mock_layout;
    private TextView history_more;
    private AdView adview;
    /**
     * Parsed ad configuration, assigned by SuperDistributeRunnable on a worker thread just before
     * it sends Super_Success; showAd reads the list stored under the key top1.
     */
    HashMap<String, Object> hashMap;
    private RecyclerView mock_recyclerView;
    private HisMoKaoAdapter mHisMoKaoAdapter;
    /**
     * Backing list of the history adapter; it is only cleared and refilled inside mHandler1, so
     * item clicks index into the same list the adapter shows.
     */
    private ArrayList<VipAreaMoKaoInfo> mokaoList = new ArrayList<>();
    /**
     * Contest details, filled field by field by ExamFightRunable, with BeginDate and EndDate in
     * seconds. The same object is handed to MoKaoMatchActivity when that activity is the host.
     */
    private MoKaoSignUpInfo mMoKaoSignUpInfo = new MoKaoSignUpInfo();
    /**
     * Stays null when the response has no CourseModel; then the second VIP button keeps its layout
     * label and its click opens the course detail screen.
     */
    private AllLiveVodInfo mAllLiveVodInfo;
    private MyDialog myDialog;
    /**
     * Cleared in onDestroy so that a timeRunnable run already in progress does not post itself
     * again.
     */
    private boolean isRunning = true;
    /**
     * Set true by mHandlerScore once a report with a published score arrives; while false,
     * refreshSignUpState starts another ExamMineRunable on each tick after the results time.
     */
    private boolean isHasScore = false;
    private int mExamFightID;
    /**
     * A value of -1 turns off paper caching in DownloadMoKaoPapers; otherwise it is the marker
     * stored alongside the cached paper for this fight id.
     */
    private int mExamFightPaperID;
    VipPrivilegeRes vipPrivilege;
    private MyLoadingDialog mMyLoadingDialog;
    private MyLoadingDialog mMyLoadingDialog1;
    private PermissionsChecker mChecker;
    /**
     * Both flags are recomputed in onResume from the global VipPrivilege; hasMokaoFreePrivilege is
     * passed to the course detail screen as IsMoKaoVip.
     */
    boolean hasMokaoFreePrivilege = false;
    boolean HasVipPrivilege = false;

    public MoKaoingFragment(int examFightID, int ExamFightPaperID) {
        mExamFightID = examFightID;
        mExamFightPaperID = ExamFightPaperID;

    }

    /**
     * Starts the whole load once the page first becomes visible. The four fetches run in parallel
     * and may finish in any order; the loading dialog shown before ExamFightRunable is closed by
     * the Failed message or by the later button-state and score paths. myDialog is created in
     * onCreateView, which therefore has to run before this.
     */
    @Override
    public void onFirstUserVisible() {

        showHideLoading(true);

        ReportMeta.getInstence().execute(getActivity(), 3, 1, 0);
        // Head master 31 supplies the WeChat id for the VIP block's copy button; head master 20,
        // fetched later in the ad chain, supplies the one for the ad.
        Utils.executeTask(new HeadMasterJiexiRunnable(31));
        Utils.executeTask(new SuperDistributeRunnable(getActivity(), 3));
        Utils.executeTask(new GetHistoryMockRunnable());
        myDialog.setTextTip("加载中");
        myDialog.show();
        Utils.executeTask(new ExamFightRunable());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_mokaoing_fragment, null);
        setContentView(view);
        initView(view);
        // Created after initView; onFirstUserVisible shows it, and refreshSignUpState and the
        // handlers dismiss it.
        myDialog = new MyDialog(getActivity(), R.style.dialog);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView(View view) {
        mScrollView=view.findViewById(R.id.scroll_view);
        // Slides the ad banner away on a downward scroll step and back on an upward one, only
        // while the ad is on (isShow) and ExamApplication.AnimeStatus is set. Steps of 5 px or
        // less are ignored: scrollY 120 from 110 gives +10 and hides, 110 from 120 gives -10 and
        // shows, 113 from 110 does nothing. isAdShow prevents repeated off or in calls.
        mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY){
                if(isShow && ExamApplication.AnimeStatus){
                    if(scrollY-oldScrollY > 5 && isAdShow){
                        adview.off();

                        isAdShow=false;
                    }
                    if(scrollY-oldScrollY <-5 && !isAdShow){
                        adview.in();

                        isAdShow=true;
                    }
                }
            }
        });
        adview=view.findViewById(R.id.adview);
        // Closing the ad clears the master switch, so scrolling no longer moves the banner unless
        // showAd turns it on again.
        adview.setOnClose(new AdView.Listener1() {
            @Override
            public void onClose() {
                isShow = false;
            }
        });
        // Used to test the two calendar permissions before a reminder can be added or the reminder
        // prompt hidden.
        mChecker = new PermissionsChecker(getActivity());
        kaike_layout = view.findViewById(R.id.kaike_layout);
        tv_sign_up = view.findViewById(R.id.tv_sign_up);
        tv_mokao_title = view.findViewById(R.id.tv_mokao_title);
        tv_mokao_time = view.findViewById(R.id.tv_mokao_time);
        tv_mokao_number = view.findViewById(R.id.tv_mokao_number);
        mokao_9_layout = view.findViewById(R.id.moako_9_layout);
        mokao_9_text1 = view.findViewById(R.id.mokao_9_text1);
        mokao_9_text2 = view.findViewById(R.id.mokao_9_text2);
        mokao_9_text3 = view.findViewById(R.id.mokao_9_text3);
        mokao_9_btn1 = view.findViewById(R.id.mokao_9_btn1);
        mokao_9_btn2 = view.findViewById(R.id.mokao_9_btn2);
        people_layout = view.findViewById(R.id.people_layout);
        tv_sign_up.setOnClickListener(this);
        kaike_layout.setOnClickListener(this);

        history_mock_layout = view.findViewById(R.id.history_mock_layout);
        history_more = view.findViewById(R.id.history_more);
        history_more.setOnClickListener(this);
        // The adapter holds mokaoList itself, so mHandler1 refills that list in place rather than
        // replacing it.
        mHisMoKaoAdapter = new HisMoKaoAdapter(mokaoList);
        mock_recyclerView = view.findViewById(R.id.mock_recyclerView);
        mock_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Spacing between the horizontal history cards is 14.4 dp converted to pixels for this
        // device.
        mock_recyclerView.addItemDecoration(new VipAreaSpaceItemDecorationDaKa(Utils.dip2px(getActivity(), 14.4f)));
        mock_recyclerView.setItemAnimator(new DefaultItemAnimator());// 设置动画效果
        mock_recyclerView.setAdapter(mHisMoKaoAdapter);

        mHisMoKaoAdapter.setOnItemClickListener(new HisMoKaoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View rootView, int position, View itemView) {
                // A negative Score takes the make-up path; any other score opens the answer
                // analysis for that contest. With a non-empty global privilege list, only a user
                // whose vipUserStatus is valid (1) gets the exam dialog and everyone else gets
                // VipInfoDialog with argument 4; with no privilege list the exam dialog opens
                // directly. Begin and end dates of 0 are passed to the exam dialog.
                VipAreaMoKaoInfo vipAreaMoKaoInfo = mokaoList.get(position);
                if (vipAreaMoKaoInfo.Score < 0) {
                    // 我们这做点小处理，提供弹框
                    if (ExamApplication.VipPrivilege != null && ExamApplication.VipPrivilege.getPris() != null && ExamApplication.VipPrivilege.getPris().size() != 0) { // 拥有补考VIP

                        if (ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1) {
                            // VIP用户的话，直接进入
                            VipGoExamDialog vipGoExamDialog = new VipGoExamDialog(getActivity());
                            vipGoExamDialog.setBeginDate(0L)
                                    .setEndDate(0L)
                                    .setExamFightId(vipAreaMoKaoInfo.Id)
                                    .setPaperId(vipAreaMoKaoInfo.PaperId)
                                    .show();
                        } else {
                            // 无权限
                            VipInfoDialog vipInfoDialog = new VipInfoDialog(getActivity(), 4);
                            // 弹出弹框
                            vipInfoDialog.show();
                        }

                    } else {// 无补考VIP
                        VipGoExamDialog vipGoExamDialog = new VipGoExamDialog(getActivity());
                        vipGoExamDialog.setBeginDate(0L)
                                .setEndDate(0L)
                                .setExamFightId(vipAreaMoKaoInfo.Id)
                                .setPaperId(vipAreaMoKaoInfo.PaperId)
                                .show();
                    }
                } else { // 有分数，做弹出解析处理
                    // 进入解析
                    MobclickAgent.onEvent(getActivity(), "text_parsing");
                    // These keys and values match the analysis bundle built in onClick for the
                    // current contest; only the fight and paper ids differ.
                    Bundle bundle = new Bundle();
                    bundle.putInt("ExamType", 37); // 跳转解析
                    bundle.putInt("ExamFightId", vipAreaMoKaoInfo.Id);
                    bundle.putString("PaperID", vipAreaMoKaoInfo.PaperId + "");
                    bundle.putString("SubjectID", ExamApplication.getSubjectID() + "");
                    bundle.putString("ParseMark", "PaperResult");
                    bundle.putString("DisplayTitle", "模考大赛");
                    bundle.putBoolean("IsExercise", true);
                    bundle.putBoolean("AnalysisAll", false);
                    IntentUtil.startDisplayAnalysisActivity(getActivity(), bundle);
                }
            }
        });
    }

    private void refreshNextMKStatus(boolean showAni) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the global privileges on every resume, so a change made on another screen takes
        // effect when the user returns. HasVipPrivilege is true only for the value 1; when
        // VipPrivilege is null both flags keep their earlier values, which start as false.
        vipPrivilege = ExamApplication.VipPrivilege;
        if (vipPrivilege != null) {
            HasVipPrivilege = vipPrivilege.getHasVipPrivilege() == 1 ? true : false;
            hasMokaoFreePrivilege = vipPrivilege.getPris() == null ? false : vipPrivilege.getPris().contains(VipPrivilegeRes.VipPrivilege.MockParsingFree.value());
            refreshNextMKStatus(false);
        }
    }

    /**
     * 解析课程信息
     */
    private AllLiveVodInfo parseJsonAllLiveVod(JSONObject json) {
        // Copies the course fields from the CourseModel object; org.json's opt getters give an
        // empty string or 0 for missing keys, so a missing IsBuy reads as not bought.
        AllLiveVodInfo info = new AllLiveVodInfo();
        info.setBeginCourseDateStr(json.optString("BeginCourseDateStr"));
        info.setBuyInfo(json.optString("BuyInfo"));
        info.setIsBuy(json.optInt("IsBuy"));
        info.setCourseName(json.optString("CourseName"));
        info.setCoursePrice(json.optString("CoursePrice"));
        info.setCourseQuantityStr(json.optString("CourseQuantityStr"));
        info.setEndCourseDateStr(json.optString("EndCourseDateStr"));
        info.setEndSaleDateStr(json.optString("EndSaleDateStr"));
        info.setSaleInfo(json.optString("SaleInfo"));
        info.setWebcastCourseId(json.optString("WebcastCourseId"));
        info.setBuyInfoColor(json.optString("BuyInfoColor"));
        info.setEndSaleDateStrColor(json.optString("EndSaleDateStrColor"));
        return info;
    }

    private void refreshView() {
        // Fills the contest card from mMoKaoSignUpInfo and then sets the button; called from the
        // Sucess message, after ExamFightRunable has filled the info.
        tv_mokao_title.setText(mMoKaoSignUpInfo.ExamName);
        // Server times are in seconds and Date takes milliseconds, hence the multiplication by
        // 1000.
        Date beginDate = new Date(mMoKaoSignUpInfo.BeginDate * 1000);
        Date endDate = new Date(mMoKaoSignUpInfo.EndDate * 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 (EE) HH:mm");
        SimpleDateFormat endTimeFormat = new SimpleDateFormat("-HH:mm");
        // The end format starts with a dash and holds only hour and minute, so the line reads as
        // the begin date and time followed by the end time; an end on another day shows no date.
        // The weekday name comes from the device's default locale.
        tv_mokao_time.setText(dateFormat.format(beginDate) + endTimeFormat.format(endDate));
        tv_mokao_number.setText(mMoKaoSignUpInfo.TotalEntryCount + "");

        if (mMoKaoSignUpInfo.HasVipCourse == 0) {
            mokao_9_layout.setVisibility(View.GONE);
        } else {
            // VipSale is split on single spaces: the first piece goes to text1 and the second, if
            // any, to text2; a value with two spaces yields three pieces and the third is not
            // shown. An empty VipSale still gives one empty piece, so strings[0] exists.
            String[] strings = mMoKaoSignUpInfo.VipSale.split(" ");
            mokao_9_text1.setText(strings[0] + "");
            if (strings.length > 1) {
                mokao_9_text2.setText(strings[1] + "");
            }
            mokao_9_text3.setText(mMoKaoSignUpInfo.VipLecture);
            mokao_9_layout.setVisibility(View.VISIBLE);
            // The copy-WeChat button appears only when the contest offers the free gift.
            if (mMoKaoSignUpInfo.FreeGift) {
                mokao_9_btn1.setVisibility(View.VISIBLE);
            } else {
                mokao_9_btn1.setVisibility(View.GONE);
            }
            // With course info the second button reads watch now when bought (IsBuy 1) and buy now
            // otherwise; without it the layout's own text stays.
            if (mAllLiveVodInfo != null) {
                if (mAllLiveVodInfo.getIsBuy() == 1) {
                    mokao_9_btn2.setText("立即观看");
                } else {
                    mokao_9_btn2.setText("立即购买");
                }
            }
        }
        // Listeners are set on every refresh, replacing the earlier ones, whether or not the VIP
        // block is visible.
        mokao_9_btn1.setOnClickListener(this);
        mokao_9_btn2.setOnClickListener(this);
        // Sets the button straight away instead of waiting one second for the first timeRunnable
        // tick.
        refreshSignUpState();
    }

    /**
     * Chooses the sign-up button's text and background from the current time in whole seconds and
     * the global HadSubmitPager and HadEntry flags. It runs at load, every second from
     * timeRunnable and after registration, and onClick compares against the texts it writes, so a
     * wording change must be made in both places. isMokaoRegistrationSuccess is reset here and set
     * true again only in the registered-and-waiting branch.
     */
    private void refreshSignUpState() {
        ExamApplication.isMokaoRegistrationSuccess = false;
        Log.v("timeConutDown", "mMoKaoSignUpInfo.BeginDate :: " + mMoKaoSignUpInfo.BeginDate);
        Log.v("timeConutDown", "System.currentTimeMillis() / 1000 :: " + System.currentTimeMillis() / 1000);
        Log.v("timeConutDown", "timeConutDown :: " + (mMoKaoSignUpInfo.BeginDate - System.currentTimeMillis() / 1000));
        refreshNextMKStatus(false);
        // After submission, scores are fetched only from ten minutes (600 s) after EndDate: with
        // EndDate E, at E+599 the waiting label shows and at E+600 ExamMineRunable starts. Once
        // isHasScore is true the tick only dismisses the dialog and leaves the score label alone.
        if (ExamApplication.HadSubmitPager) {
            if (System.currentTimeMillis() / 1000 - mMoKaoSignUpInfo.EndDate >= 10 * 60) {
                if (!isHasScore) {
                    Utils.executeTask(new ExamMineRunable());
                } else {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            } else {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                tv_sign_up.setText("考试结束10分钟后出成绩");
                tv_sign_up.setBackgroundResource(R.drawable.mokao_sign_up_btn_bg_normal);
            }
        } else {
            if (myDialog != null) {
                myDialog.dismiss();
            }
            // Registered: the enter-room label shows from less than 600 s before BeginDate until
            // EndDate, for example 300 s before begin. At 600 s or more before begin the
            // registered label with the start time shows, and from EndDate on the make-up label
            // shows.
            if (ExamApplication.HadEntry) {
                // 距开考小于10分钟且考试未结束
                if (mMoKaoSignUpInfo.BeginDate - System.currentTimeMillis() / 1000 < 10 * 60 && System.currentTimeMillis() / 1000 - mMoKaoSignUpInfo.EndDate < 0) {
                    tv_sign_up.setText("进入考场");
                    tv_sign_up.setBackgroundResource(R.drawable.mokao_sign_up_btn_bg_focus);
                }
                // 距开考大于等于10分钟
                else if (mMoKaoSignUpInfo.BeginDate - System.currentTimeMillis() / 1000 >= 10 * 60) {
                    tv_sign_up.setText("已报名 " + stampToDate(mMoKaoSignUpInfo.BeginDate * 1000) + "开考");
                    tv_sign_up.setBackgroundResource(R.drawable.mokao_sign_up_btn_bg_normal);

                    // Only this branch marks the registration as successful for the rest of the
                    // app; every other tick leaves the flag false.
                    ExamApplication.isMokaoRegistrationSuccess = true;
                    //是否授权
                    String[] PERMISSIONS = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
                    // Without calendar permission the reminder prompt (kaike_layout) shows so the
                    // user can grant it; with permission people_layout replaces it. This is
                    // checked on every tick, so a permission granted elsewhere swaps the layouts
                    // within a second.
                    if (mChecker.lacksPermissions(PERMISSIONS)) {
                        people_layout.setVisibility(View.GONE);
                        kaike_layout.setVisibility(View.VISIBLE);
                    } else {
                        people_layout.setVisibility(View.VISIBLE);
                        kaike_layout.setVisibility(View.GONE);
                    }
                }
                // 已经过了考试结束时间
                else if (System.currentTimeMillis() / 1000 - mMoKaoSignUpInfo.EndDate >= 0) {
                    tv_sign_up.setText("立即补考");
                    tv_sign_up.setBackgroundResource(R.drawable.mokao_sign_up_btn_bg_focus);
                }
            }
            // 未报名
            else {
                // 尚未开考
                if (mMoKaoSignUpInfo.BeginDate - System.currentTimeMillis() / 1000 > 0) {
                    tv_sign_up.setText("报名");
                    tv_sign_up.setBackgroundResource(R.drawable.mokao_sign_up_btn_bg_focus);
                }
                // 考试进行中
                else if (mMoKaoSignUpInfo.BeginDate - System.currentTimeMillis() / 1000 <= 0 && System.currentTimeMillis() / 1000 - mMoKaoSignUpInfo.EndDate < 0) {
                    tv_sign_up.setText("您未报名，考试结束后可参与补考");
                    tv_sign_up.setBackgroundResource(R.drawable.mokao_sign_up_btn_bg_normal);
                }
                // 已经过了考试结束时间
                else if (System.currentTimeMillis() / 1000 - mMoKaoSignUpInfo.EndDate >= 0) {
                    tv_sign_up.setText("立即补考");
                    tv_sign_up.setBackgroundResource(R.drawable.mokao_sign_up_btn_bg_focus);
                }
            }
        }
    }

    /**
     * Message codes sent by ExamFightRunable to mHandler.
     */
    private final int Sucess = 0x111;
    private final int Failed = 0x222;
    /**
     * Applies the contest details on the main thread. Sucess shows the content, fills the card,
     * starts paper caching and schedules the first timer tick one second later; Failed only closes
     * the dialogs and leaves the content hidden.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Sucess:
                    showHideLoading(false);
                    showContentView(true);
                    refreshView();
                    // 预缓存一次试卷: the paper id and the entry are known now.
                    DownloadMoKaoPapers();
                    mHandler.postDelayed(timeRunnable, 1000);
                    break;
                case Failed:
                    myDialog.dismiss();
                    showHideLoading(false);
                    break;
            }
        }
    };

    /**
     * Re-evaluates the button once per second by posting itself back to mHandler after each run.
     */
    private Runnable timeRunnable = new Runnable() {

        @Override
        public void run() {

            refreshSignUpState();

            if (isRunning) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onDestroy() {
        Log.v("Destroy", "Destroy");
        // Removing the callback drops a queued tick; clearing isRunning stops a tick that is
        // already running from scheduling the next one.
        mHandler.removeCallbacks(timeRunnable);
        isRunning = false;

        super.onDestroy();
    }

    /**
     * 视图条目点击事件监听？
     */
    @Override
    public void onClick(View v) {

        // Acts on the clicked view id; for the sign-up button the action is then chosen by the
        // button's current text.
        switch (v.getId()) {
            case R.id.kaike_layout:
                MobclickAgent.onEvent(getContext(), "mock_alert_btn");
                // Tapping the reminder prompt opens the permission screen with first code 1 if
                // either calendar permission is missing; with both granted the reminder is added
                // at once and the prompt gives way to people_layout.
                String[] PERMISSIONS = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
                if (mChecker.lacksPermissions(PERMISSIONS)) {
                    PermissionsActivity.startActivityForResult(getActivity(), 1, 1, PERMISSIONS);
                } else {
                    addCalendar(mMoKaoSignUpInfo.BeginDate, mMoKaoSignUpInfo.ExamName);
                    people_layout.setVisibility(View.VISIBLE);
                    kaike_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_sign_up:

                // Every tap on the sign-up button first clears the global make-up flag, whatever
                // the label.
                ExamApplication.isMakeupMock = false;

                // The labels compared here are written by refreshSignUpState, the registration
                // callback and mHandlerScore; a label with no matching branch, such as the waiting
                // texts, makes the tap do nothing.
                if (tv_sign_up.getText().toString().equals("进入考场")) {
                    // A pending make-up id other than -1 becomes the global ExamFightID and is
                    // reset to -1, so it serves a single entry.
                    if (ExamApplication.ExamFightIDMakeUpBK != -1) {// 补考
                        ExamApplication.ExamFightID = ExamApplication.ExamFightIDMakeUpBK;
                        ExamApplication.ExamFightIDMakeUpBK = -1;
                    }
                    // 用户进入考场模块，此模块用户考中个数遗漏，做一次提交
                    Utils.executeTask(new JoinCountRecordRunnable(mMoKaoSignUpInfo.ExamFightID));
                    // Once BeginDate has passed the paper screen opens directly; up to and
                    // including the begin second the countdown screen gets the ids and both times
                    // instead. In both cases the host activity is finished afterwards.
                    if (System.currentTimeMillis() / 1000 - mMoKaoSignUpInfo.BeginDate > 0) {// 进入现场考试
                        Bundle bundle = new Bundle();
                        bundle.putInt("SubjectID", ExamApplication.getSubjectID());
                        bundle.putString("DisplayTitle", "模考大赛");
                        bundle.putInt("PaperId", mMoKaoSignUpInfo.PaperId);
                        bundle.putInt("ExamType", 37);
                        bundle.putString("ParseMark", "PaperResult");
                        IntentUtil.startDisplayPapersAcitvity(getActivity(), bundle);
                    } else {// 进入等待考试
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MokaoCountDownActivity.class);
                        intent.putExtra("ExamFightID", mMoKaoSignUpInfo.ExamFightID);
                        intent.putExtra("PaperId", mMoKaoSignUpInfo.PaperId);
                        intent.putExtra("BeginDate", mMoKaoSignUpInfo.BeginDate);
                        intent.putExtra("EndDate", mMoKaoSignUpInfo.EndDate);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                    }

                    getActivity().finish();

                } else if (tv_sign_up.getText().toString().equals("报名")) {

                    // The registration steps run in the TouristManager callback. The label
                    // switches to the registered text before the server replies;
                    // ExamFightIdRunnable then confirms it or, on an exception, refreshSignUpState
                    // recomputes it from HadEntry. DownloadMoKaoPapers starts at once, but its
                    // task waits one second and downloads only if HadEntry is true by then.
                    TouristManager.onClick(getActivity(), 1, 10, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(getActivity(), "mock-sign-up");
                            tv_sign_up.setText("已报名 " + stampToDate(mMoKaoSignUpInfo.BeginDate * 1000) + "开考");
                            tv_sign_up.setBackgroundResource(R.drawable.mokao_sign_up_btn_bg_normal);
                            ExamApplication.isMokaoRegistrationSuccess = true;
                            Utils.executeTask(new ExamFightIdRunnable());
                            // 模考报名成功之后，做一次缓存处理
                            DownloadMoKaoPapers();
                        }
                    });

                } else if (tv_sign_up.getText().toString().equals("立即补考")) {
                    // Same choice as for a history item with a negative score, but with the
                    // current contest's fight and paper ids.
                    if (ExamApplication.VipPrivilege != null && ExamApplication.VipPrivilege.getPris() != null && ExamApplication.VipPrivilege.getPris().size() != 0) { // 拥有补考VIP

                        if (ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1) {
                            // VIP用户的话，直接进入
                            VipGoExamDialog vipGoExamDialog = new VipGoExamDialog(getActivity());
                            vipGoExamDialog.setBeginDate(0L)
                                    .setEndDate(0L)
                                    .setExamFightId(mMoKaoSignUpInfo.ExamFightID)
                                    .setPaperId(mMoKaoSignUpInfo.PaperId)
                                    .show();
                        } else {
                            // 无权限
                            VipInfoDialog vipInfoDialog = new VipInfoDialog(getActivity(), 4);
                            // 弹出弹框
                            vipInfoDialog.show();

                        }
                    } else {// 无补考VIP
                        VipGoExamDialog vipGoExamDialog = new VipGoExamDialog(getActivity());
                        vipGoExamDialog.setBeginDate(0L)
                                .setEndDate(0L)
                                .setExamFightId(mMoKaoSignUpInfo.ExamFightID)
                                .setPaperId(mMoKaoSignUpInfo.PaperId)
                                .show();
                    }
                } else if (tv_sign_up.getText().toString().contains("分") && !tv_sign_up.getText().toString().contains("钟")) {
                    // 进入解析
                    MobclickAgent.onEvent(getActivity(), "text_parsing");
                    // This branch is reached by score labels, which end in 分 as in 86.5分 or 86.5分
                    // 12名; the waiting label also contains 分 but inside 分钟, so the extra test for
                    // 钟 keeps it from opening the analysis.
                    Bundle bundle = new Bundle();
                    bundle.putInt("ExamType", 37); // 跳转解析
                    bundle.putInt("ExamFightId", mMoKaoSignUpInfo.ExamFightID);
                    bundle.putString("PaperID", mMoKaoSignUpInfo.PaperId + "");
                    bundle.putString("SubjectID", ExamApplication.getSubjectID() + "");
                    bundle.putString("ParseMark", "PaperResult");
                    bundle.putString("DisplayTitle", "模考大赛");
                    bundle.putBoolean("IsExercise", true);
                    bundle.putBoolean("AnalysisAll", false);
                    IntentUtil.startDisplayAnalysisActivity(getActivity(), bundle);
                }
                break;

            case R.id.mokao_9_btn1:// 复制微信号
            {
                // Copies the WeChat id of the record fetched by HeadMasterJiexiRunnable at first
                // visibility, then builds the add-WeChat dialog with the contest's VipToast and
                // VipButton texts; its listener leads to callback1. The 29 tags this flow in the
                // statistics calls, as 18 does for the ad flow.
                WeChatStatisticsUtils.getInstence().execute(getActivity(), 29, 1);
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(mHeadMasterInfoJiexi.weChat);
                new AddWeiXinReportDialog(getActivity(), mHeadMasterInfoJiexi, mMoKaoSignUpInfo.VipToast, mMoKaoSignUpInfo.VipButton, 29, new AddWeiXinReportDialog.Listener() {
                    @Override
                    public void onAddWeiXin() {
                        callback1();
                    }
                });
            }
            break;
            case R.id.mokao_9_btn2:
                Intent intent = new Intent();
                // Missing course info or a course not bought (IsBuy other than 1) leads to the
                // course detail screen, which receives the info even when it is null; a bought
                // course opens the live-vod main screen with currentTag 1.
                if (mAllLiveVodInfo == null || mAllLiveVodInfo.getIsBuy() != 1) {
                    intent.setClass(getActivity(), LiveCourseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IsMoKaoVip", hasMokaoFreePrivilege);
                    bundle.putSerializable("AllLiveVodInfo", mAllLiveVodInfo);
                    intent.putExtras(bundle);
                } else {
                    intent.setClass(getActivity(), LiveVodMainActivity.class);
                    intent.putExtra("currentTag", 1);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                break;

            case R.id.history_more:
                MobclickAgent.onEvent(getContext(), "mock_history");
                goMKHistory();

                break;
        }
    }

    private void goMKHistory() {
        // Opens the full history with this contest's id and fromMore set; 546 is the request code
        // for the result.
        Intent intent = new Intent(getActivity(), MKHistoryActivity.class);
        intent.putExtra("examFightId", mExamFightID);
        intent.putExtra("fromMore", true);
        startActivityForResult(intent, 546);
        getActivity().overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    /*
    * 下载试卷做缓存
    * */
    private void DownloadMoKaoPapers() {
        // Caches this contest's paper in the background. isAdded is tested before and after the
        // one-second sleep because getString and the fragment fields are used afterwards and the
        // fragment may have been detached meanwhile.
        Utils.executeTask(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }

                // 延迟做缓存处理
                Utils.sleep(1000L);

                if (!isAdded()) {
                    return;
                }
                String Md5 = Utils.buildSecureCode("GetArticleList");
                // The request uses the paper id from the contest response, while the cache marker
                // below is the constructor's mExamFightPaperID; both the marker and the cached
                // content are keyed by mExamFightID.
                String url = String.format(getString(R.string.url_past_MoKaoGame), ExamApplication.getSubjectID() + "", ExamApplication.getAccountInfo().userId + "", mMoKaoSignUpInfo.PaperId + "") + Md5 + "";
                Log.v("DownloadMoKaoPapers", "url = " + url);
                try {
                    Log.v("DownloadMoKaoPapers", "PaperId = " + mMoKaoSignUpInfo.PaperId + ",mExamFightPaperID = " + mExamFightPaperID + ",ExamApplication.HadEntry = " + ExamApplication.HadEntry);
                    // Downloads only for a registered user with a paper id other than -1, and only
                    // when the stored marker differs from mExamFightPaperID or no paper is cached.
                    // With marker 12 and id 15 it downloads; with marker 15 and a non-empty cache
                    // it skips.
                    if (ExamApplication.HadEntry && mExamFightPaperID != -1) {// 有报考是下载
                        Log.v("DownloadMoKaoPapers", "ExamApplication.getMonitorPaperState = " + ExamApplication.getMonitorPaperState(mExamFightID + ""));
                        if (ExamApplication.getMonitorPaperState(mExamFightID + "") != mExamFightPaperID || ExamApplication.getMokaoPapersCach(mExamFightID + "").equals("")) { // 缓存控制Cach ID变换的时候和没有数据的时候
                            HttpDownload downloader = new HttpDownload(url);
                            String jsonContent = downloader.getContent();
                            Log.v("DownloadMoKaoPapers", "jsonContent = " + jsonContent);
                            JSONObject paper = new JSONObject(jsonContent);
                            JSONObject paperResult = paper.optJSONObject("PaperResult");
                            // Only a response whose PaperResult.S is the string 1 is cached,
                            // marker first and content second; any other result or any exception
                            // leaves the old cache as it was.
                            if ("1".equals(paperResult.optString("S"))) {// 缓存Cach
                                ExamApplication.setMonitorPaperState(mExamFightID + "", mExamFightPaperID);// 记录缓存状态
                                ExamApplication.setMokaoPapersCach(mExamFightID + "", jsonContent);// 记录缓存试卷
                                Log.v("DownloadMoKaoPapers", "SUCESS = " + ExamApplication.getMokaoPapersCach(mExamFightID + ""));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*****
     * 微信小程序
     ******/
    public void baoMingTixing(boolean succSign) {
        // Opens the contest detail page of the WeChat mini program with subject and area context
        // in its query string. The area fields depend on the parent subject id: 432 sends the
        // province id and InstitutionAreaId 0, 715 sends UserAreaId 0 and the stored institution
        // area id, and any other id sends 0 for both.
        int UserAreaId = 0;
        String shiyedanwei = "0";
        if (ExamApplication.subjectParentId == 432) {
            UserAreaId = ExamApplication.getProvinceID();
            shiyedanwei = "0";
        } else if (ExamApplication.subjectParentId == 715) {
            UserAreaId = 0;
            shiyedanwei = ExamApplication.getShiYeDWAreID();
        }

        // The app id is the third entry of the share ids.
        String APP_ID = VersionConfig.getShareIds()[2];
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        String path = "packageMock/pages/mockDetail/mockDetail?IsShare=1&currentindex=1";
        // The token goes into the path only for a non-tourist account, and succSign=1 only when
        // the caller says the user has just registered.
        if (!ExamApplication.getAccountInfo().isTourist) {
            path += "&Token=" + ExamApplication.Token;
        }
        path += "&examFightId=" + mExamFightID;
        if (succSign) {// 刚报名成功
            path += "&succSign=1";
        }
        path += "&SubjectParentId=" + ExamApplication.subjectParentId;
        path += "&SubjectLevel=" + ExamApplication.getSubjectLevel();
        path += "&SubjectId=" + ExamApplication.getSubjectID();

        path = path + "&SubjectParentName" + "=" + ExamApplication.subjectParentName;
        path = path + "&SubjectName" + "=" + ExamApplication.getExamSubjectName()+"";
        path = path + "&UserAreaId" + "=" + UserAreaId;
        path = path + "&InstitutionAreaId" + "=" + shiyedanwei;
        path = path + "&isApp=true";

        // 日志中不输出Token
        LogUtil.print("MokaoingFragment ", path.replace("&Token=" + ExamApplication.Token, ""));
        req.path = path; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    // 使用SimpleDateFormat格式化时间.
    public static String stampToDate(long s) {
        // Takes milliseconds, so callers pass BeginDate times 1000; unlike the card in refreshView
        // it shows no weekday.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        Date date = new Date(s);
        return simpleDateFormat.format(date);
    }

    /**
     * 添加日历
     *
     * @param beginTime
     * @param name
     */
    private void addCalendar(long beginTime, String name) {
        // beginTime is in seconds: the reminder is set 300 s earlier and converted to
        // milliseconds, so a begin of 10,000 s gives (10,000 − 300) × 1000 = 9,700,000 ms. The
        // title is built exactly as in removeCalendar, which deletes by title, so the two must
        // stay in step.
        int alarmTime = 300; // 提前300秒
        long reminderTime = (beginTime - alarmTime) * 1000L;
        CalendarReminderUtils.addCalendarEvent(getActivity(), getString(R.string.app_show_name) + ExamApplication.subjectParentName + "模考大赛提醒：" + name, "Hi，您报名的模考大赛马上开始啦~\n大赛名称：" + name, reminderTime, 0, "");
    }

    /**
     * Deletes the reminder whose title matches the one addCalendar builds for the same contest
     * name.
     */
    private void removeCalendar(String name) {
        CalendarReminderUtils.deleteCalendarEvent(getActivity(), getString(R.string.app_show_name) + ExamApplication.subjectParentName + "模考大赛提醒：" + name);
    }

    /**
     * Code 0 is the first code used by the permission request after registration and 1 the one
     * used by the reminder prompt. For 0 it shows the success dialog, adds the reminder and shows
     * people_layout; for 1 it shows MockSignUpDialog, whose listener puts the reminder prompt
     * back. Other codes do nothing.
     */
    public void onResult(int requestCode) {
        if (requestCode == 0) {
            new MockSignUpDialog1(getActivity(), mExamFightID).show();
            addCalendar(mMoKaoSignUpInfo.BeginDate, mMoKaoSignUpInfo.ExamName);
            people_layout.setVisibility(View.VISIBLE);
            kaike_layout.setVisibility(View.GONE);
        } else if (requestCode == 1) {
            new MockSignUpDialog(getActivity(), mExamFightID, new MockSignUpDialog.Listener() {
                @Override
                public void gotoBaoMing() {
                    people_layout.setVisibility(View.GONE);
                    kaike_layout.setVisibility(View.VISIBLE);
                }
            }).show();
        }

    }

    /**
     * Only code 0 is handled: it shows MockSignUpDialog2 with a listener that does nothing, then
     * adds the reminder and shows people_layout.
     */
    public void onResult1(int requestCode) {
        if (requestCode == 0) {
            new MockSignUpDialog2(getActivity(), mExamFightID, new MockSignUpDialog2.Listener() {
                @Override
                public void gotoBaoMing() {

                }
            }).show();
            addCalendar(mMoKaoSignUpInfo.BeginDate, mMoKaoSignUpInfo.ExamName);
            people_layout.setVisibility(View.VISIBLE);
            kaike_layout.setVisibility(View.GONE);
        }
    }

    /**
     * isShow turns on when showAd sets an ad and off when the ad is closed; isAdShow tracks
     * whether the banner is currently slid in, for the scroll listener.
     */
    public boolean isShow = false;// 总开关
    public boolean isAdShow = false;// 是否显示浮动消息

    /**
     * Reached from Super_Success1, after the ad config and head master 20 have both loaded;
     * hashMap was assigned before Super_Success, which starts that chain. A stored yyyy-MM-dd
     * string for this parent subject equal to today's date suppresses the ad for the rest of the
     * day. The ad needs a non-empty top1 list, and only its first entry is used.
     */
    public void showAd() {
        MobclickAgent.onEvent(getActivity(), "block_report_pay_pv");
        MobclickAgent.onEvent(getActivity(), "block_mock_source_pv");
        ReportMeta.getInstence().execute(getActivity(), 3, 2, 1);
        boolean isCloseOrClick = false;
        String date = MySharedPreferences.getMySharedPreferences(getActivity()).getValue("3ad_isClose_or_click" + ExamApplication.subjectParentId, "");
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(d);
        if (date.equals(currentDate)) {
            isCloseOrClick = true;
        }
        if (!isCloseOrClick && hashMap.containsKey("top1") && ((ArrayList<Ad2Info>) hashMap.get("top1")).size() > 0) {
            isShow = true;// 总开关打开
            isAdShow = true;
            // The ad's add-WeChat action copies head master 20's WeChat id and builds the dialog
            // with the ad entry's own toast texts; its listener leads to callback and openWeixin.
            adview.setAd(3, 1, ((ArrayList<Ad2Info>) hashMap.get("top1")).get(0), 0.0, new AdView.Listener() {
                @Override
                public void addWeixin() {
                    WeChatStatisticsUtils.getInstence().execute(getActivity(), 18, 1);
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(mHeadMasterInfo.weChat);
                    new AddWeiXinReportDialog(getActivity(), mHeadMasterInfo, ((ArrayList<Ad2Info>) hashMap.get("top1")).get(0).ToastTitle, ((ArrayList<Ad2Info>) hashMap.get("top1")).get(0).ToastButton, 18, new AddWeiXinReportDialog.Listener() {
                        @Override
                        public void onAddWeiXin() {
                            callback();
                        }
                    });
                }
            });
        }
    }

    /**
     * Receives the four Super_* codes: SuperDistributeRunnable and HeadMasterRunnable each post at
     * most one of their two codes per run.
     */
    Handler mSuperHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Super_Success:
                    // The ad is shown only after the config has loaded and head master 20's info
                    // has loaded too (Super_Success1). Failures show nothing.
                    Utils.executeTask(new HeadMasterRunnable(20));
                    break;
                case Super_Failed:

                    break;
                case Super_Success1:
                    showAd();
                    break;
                case Super_Failed1:
                    break;
            }
        }
    };

    public class SuperDistributeRunnable implements Runnable {

        int source;
        Context mContext;

        public SuperDistributeRunnable(Context context, int source) {
            this.mContext = context;
            this.source = source;
        }

        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }
            // The source value, 3 from onFirstUserVisible, is formatted into the config URL. Any
            // exception, from the download or the parse, sends Super_Failed and leaves hashMap as
            // it was.
            String url = mContext.getApplicationContext().getString(R.string.url_SuperDistributeConfig, source + "");
            try {
                HttpDownload downloader = new HttpDownload(url);
                String jsonContent = downloader.getContent();
                hashMap = SuperDistributeParse.parse(jsonContent);
                mSuperHandler.sendEmptyMessage(Super_Success);
            } catch (Exception e) {
                mSuperHandler.sendEmptyMessage(Super_Failed);
            }
        }
    }

    private HeadMasterInfo mHeadMasterInfo = new HeadMasterInfo();

    class HeadMasterRunnable implements Runnable {

        int masterId;

        public HeadMasterRunnable(int masterId) {
            this.masterId = masterId;
        }

        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }

            String url = String.format(getString(R.string.url_GetHeadMaster), masterId + "");
            Log.v("HeadMaster", "url = " + url);
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String content = httpDownload.getContent();
                Log.v("HeadMaster", "content = " + content);
                // The parsed record replaces the field before the JSON check; a body that is not a
                // JSON object then throws, so Super_Failed1 is sent even though the field was
                // already reassigned. A null parse result also sends Super_Failed1.
                mHeadMasterInfo = HeadMasterParser.parse(content);
                JSONObject json = new JSONObject(content);
                if (mHeadMasterInfo != null) {
                    mSuperHandler.sendEmptyMessage(Super_Success1);
                } else {
                    mSuperHandler.sendEmptyMessage(Super_Failed1);
                }

            } catch (Exception e) {
                e.printStackTrace();
                mSuperHandler.sendEmptyMessage(Super_Failed1);
            }
        }

    }

    /**
     * Record behind the VIP block's copy-WeChat button; it stays the default object until
     * HeadMasterJiexiRunnable assigns the parsed result.
     */
    private HeadMasterInfo mHeadMasterInfoJiexi = new HeadMasterInfo();

    /**
     * Same fetch as HeadMasterRunnable, but nothing is posted; the record is read only when the
     * copy button is tapped, and a failed download leaves the previous value in place.
     */
    class HeadMasterJiexiRunnable implements Runnable {

        int masterId;

        public HeadMasterJiexiRunnable(int masterId) {
            this.masterId = masterId;
        }

        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }

            String url = String.format(getString(R.string.url_GetHeadMaster), masterId + "");
            Log.v("HeadMaster", "url = " + url);
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String content = httpDownload.getContent();
                Log.v("HeadMaster", "content = " + content);
                mHeadMasterInfoJiexi = HeadMasterParser.parse(content);
                JSONObject json = new JSONObject(content);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a loading dialog for 1.5 s, then opens WeChat and dismisses it; used by the ad flow,
     * while callback1 does the same for the VIP block.
     */
    private void callback() {
        mMyLoadingDialog = new MyLoadingDialog(getActivity(), R.style.dialog1, false);
        mMyLoadingDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openWeixin();// 打开微信
                mMyLoadingDialog.dismiss();
            }
        }, 1500);
    }

    /**
     * Opens WeChat's launcher screen as a new task after a support check: when the reported WeChat
     * API level is below the SDK's PAY_SUPPORTED_SDK_INT, only a toast is shown. The 18 and the
     * ReportMeta codes tag this flow in the statistics.
     */
    private void openWeixin() {
        WeChatStatisticsUtils.getInstence().execute(getActivity(), 18, 2);
        ReportMeta.getInstence().execute(getActivity(), 3, 4, 1);

        IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
        api.registerApp(Keys.APP_ID);
        boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT ? true : false;
        if (!isPaySupported) {
            MyToast.show(getActivity(), "检查是否安装微信", 1);
        } else {
            MobclickAgent.onEvent(getActivity(), "V4_open_wexin");
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }

    private void callback1() {
        mMyLoadingDialog1 = new MyLoadingDialog(getActivity(), R.style.dialog1, false);
        mMyLoadingDialog1.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openWeixin1();// 打开微信
                mMyLoadingDialog1.dismiss();
            }
        }, 1500);
    }

    /**
     * Same as openWeixin, with statistics code 29 and without the ReportMeta call.
     */
    private void openWeixin1() {
        WeChatStatisticsUtils.getInstence().execute(getActivity(), 29, 2);

        IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
        api.registerApp(Keys.APP_ID);
        boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT ? true : false;
        if (!isPaySupported) {
            MyToast.show(getActivity(), "检查是否安装微信", 1);
        } else {
            MobclickAgent.onEvent(getActivity(), "V4_open_wexin");
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }

    /*
   * 获取历史模考
   * */
    private class GetHistoryMockRunnable implements Runnable {
        /**
         * Fetches the history and posts message 1 with up to five past contests, or 2 when S is
         * not 1 or anything throws; a reply without a Data array makes the loop throw and so also
         * ends in 2.
         */
        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }
            try {
                // The -1 fills the format argument of the history URL.
                String url = getString(R.string.url_GetMKHistory, -1);
                HttpDownload download = new HttpDownload(url);
                String content = download.getContent();
                JSONObject jsonObject = new JSONObject(content);
                int s = jsonObject.optInt("S");
                if (s == 1) {
                    // The list is built here and handed to mHandler1, which puts it in mokaoList
                    // and notifies the adapter on the main thread.
                    ArrayList<VipAreaMoKaoInfo> shown = new ArrayList<VipAreaMoKaoInfo>();
                    ArrayList<VipAreaMoKaoInfo> vipAreaMoKaoInfos = new ArrayList<VipAreaMoKaoInfo>();
                    JSONArray MockMakeUpArray = jsonObject.optJSONArray("Data");
                    for (int i = 0; i < MockMakeUpArray.length(); i++) {
                        VipAreaMoKaoInfo info = new VipAreaMoKaoInfo();
                        JSONObject jsb = MockMakeUpArray.getJSONObject(i);
                        info.Id = jsb.optInt("ExamFightID");
                        info.WebcastCourseId = jsb.optInt("WebcastCourseId");
                        info.MockName = jsb.optString("ExamName");
                        // optDouble gives NaN for a missing Score and casting NaN to int gives 0,
                        // so such a contest counts as scored; a fractional score is truncated,
                        // 72.5 becoming 72.
                        double score = jsb.optDouble("Score");
                        info.Score = (int) score;
                        info.PaperId = jsb.optInt("PaperId");
                        info.BeginDate = jsb.optString("BeginDate");
                        // 这里要排除当前页面的ExamFightId
                        if (info.Id != mExamFightID) {
                            vipAreaMoKaoInfos.add(info);
                        }
                    }
                    // Keeps indices 0 to 4, the first five remaining contests: with eight rows of
                    // which one is the current contest, seven remain and five are shown.
                    for (int i = 0; i < vipAreaMoKaoInfos.size(); i++) {
                        if (i <= 4) {
                            VipAreaMoKaoInfo info = vipAreaMoKaoInfos.get(i);
                            shown.add(info);
                        }
                    }
                    mHandler1.obtainMessage(1, shown).sendToTarget();
                } else {
                    mHandler1.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler1.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Message 1 refills mokaoList and shows the section only when the list is non-empty; message 2
     * hides the section.
     */
    Handler mHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mokaoList.clear();
                    mokaoList.addAll((ArrayList<VipAreaMoKaoInfo>) msg.obj);
                    if (mokaoList != null && mokaoList.size() > 0) {
                        history_mock_layout.setVisibility(View.VISIBLE);
                        mHisMoKaoAdapter.notifyDataSetChanged();
                    } else {
                        history_mock_layout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    history_mock_layout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Runs the history fetch again for callers outside this class.
     */
    public void refreshHis() {
        Utils.executeTask(new GetHistoryMockRunnable());
    }

    /**
     * 考中个数提交
     **/
    class JoinCountRecordRunnable implements Runnable {

        int examFightId;

        JoinCountRecordRunnable(int examFightId) {
            this.examFightId = examFightId;
        }

        /**
         * Built from the application's string resource plus the fight id as a query parameter, so
         * it does not need the fragment's context.
         */
        private String getExerciseCountURL() {
            return ExamApplication.getInstance().getString(R.string.url_JoinCountRecord) + "?examFightId=" + examFightId;
        }

        /**
         * The reply's S value is read but not acted on, and failures are only printed.
         */
        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }

            String url = getExerciseCountURL();
            try {
                HttpDownload download = new HttpDownload(url);
                String content = download.getContent();
                JSONObject json = new JSONObject(content);
                json.optInt("S");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Registers the user for the contest with a POST holding examFightId as one key/value pair. On
     * S equal to 1 the follow-up runs on the main thread; on an exception refreshSignUpState
     * recomputes the label, which with HadEntry still false goes back to the sign-up text before
     * the begin time.
     */
    class ExamFightIdRunnable implements Runnable {

        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }
            List<HashMap<String, String>> params = new ArrayList<>();
            HashMap<String, String> ExamFightMap = new HashMap<>();
            ExamFightMap.put("key", "examFightId");
            ExamFightMap.put("value", mMoKaoSignUpInfo.ExamFightID + "");
            params.add(ExamFightMap);

            try {
                String result = HttpUtil.post(getString(R.string.url_EntryExamFight), params);
                JSONObject obj = new JSONObject(result);
                int status = obj.optInt("S");
                if (status == 1) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The global flag is set before the isAdded check, so the registration
                            // is recorded even after the screen has been left.
                            ExamApplication.HadEntry = true;
                            // The user may have left the screen while the request was out.
                            if (!isAdded()) {
                                return;
                            }
                            // The count is raised by one locally instead of being fetched again;
                            // TotalEntryCount itself is left unchanged.
                            tv_mokao_number.setText((mMoKaoSignUpInfo.TotalEntryCount + 1) + "");
                            refreshSignUpState();
                            // 是否授权
                            String[] PERMISSIONS = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
                            // Without calendar permission the permission screen opens with first
                            // code 0, the code onResult treats as a finished registration; with
                            // permission the success dialog and reminder follow at once.
                            if (mChecker.lacksPermissions(PERMISSIONS)) {
                                PermissionsActivity.startActivityForResult(getActivity(), 0, 1, PERMISSIONS);
                            } else {
                                new MockSignUpDialog1(getActivity(), mExamFightID).show();
                                addCalendar(mMoKaoSignUpInfo.BeginDate, mMoKaoSignUpInfo.ExamName);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshSignUpState();
                    }
                });
            }
        }
    }

    /************* 考试的逻辑处理部分 *************/

    /**
     * 获取本次模考信息
     */
    class ExamFightRunable implements Runnable {

        /**
         * Loads this contest for the current user and copies the response into mMoKaoSignUpInfo,
         * then sends Sucess; S other than 1 or any exception, including a missing MkExamFight
         * object, sends Failed.
         */
        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }
            String ExamFightUrl = String.format(getString(R.string.url_MKExamFight), ExamApplication.getAccountInfo().userId + "", mExamFightID + "");
            Log.v("ExamFight", "ExamFightUrl = " + ExamFightUrl);
            try {
                HttpDownload httpDownload = new HttpDownload(ExamFightUrl);
                String strContent = httpDownload.getContent();
                Log.v("ExamFight", "strContent = " + strContent);
                JSONObject jsonObject = new JSONObject(strContent);
                int s = jsonObject.optInt("S");
                if (s == 1) {// 做数据解析
                    if (!jsonObject.isNull("CourseModel")) {
                        JSONObject CourseModel = jsonObject.optJSONObject("CourseModel");
                        mAllLiveVodInfo = parseJsonAllLiveVod(CourseModel);
                    }
                    // The entry and submission flags are copied to ExamApplication because
                    // refreshSignUpState reads the globals, not these fields.
                    mMoKaoSignUpInfo.HadEntry = jsonObject.optBoolean("HadEntry");
                    mMoKaoSignUpInfo.HadSubmitPager = jsonObject.optBoolean("HadSubmitPager");
                    ExamApplication.HadEntry = mMoKaoSignUpInfo.HadEntry;
                    ExamApplication.HadSubmitPager = mMoKaoSignUpInfo.HadSubmitPager;
                    // 做字段替换
                    JSONObject MkExamFightJson = jsonObject.optJSONObject("MkExamFight");
                    mMoKaoSignUpInfo.AnalysisRemark = MkExamFightJson.optString("AnalysisRemark");
                    mMoKaoSignUpInfo.BeginDate = MkExamFightJson.optLong("BeginDate");
                    mMoKaoSignUpInfo.EndDate = MkExamFightJson.optLong("EndDate");
                    mMoKaoSignUpInfo.ExamFightID = MkExamFightJson.optInt("ExamFightID");
                    mMoKaoSignUpInfo.ExamName = MkExamFightJson.optString("ExamName");
                    mMoKaoSignUpInfo.ExamRemark = MkExamFightJson.optString("ExamRemark");
                    mMoKaoSignUpInfo.ExamTimeTip = MkExamFightJson.optString("ExamTimeTip");
                    mMoKaoSignUpInfo.HasRemark1 = MkExamFightJson.optInt("HasRemark1");
                    mMoKaoSignUpInfo.HasVipCourse = MkExamFightJson.optInt("HasVipCourse");
                    mMoKaoSignUpInfo.PaperId = MkExamFightJson.optInt("PaperId");
                    mMoKaoSignUpInfo.RemarkContent1 = MkExamFightJson.optString("RemarkContent1");
                    mMoKaoSignUpInfo.RemarkTitle1 = MkExamFightJson.optString("RemarkTitle1");
                    mMoKaoSignUpInfo.TotalEntryCount = MkExamFightJson.optInt("TotalEntryCount");
                    mMoKaoSignUpInfo.VipLecture = MkExamFightJson.optString("VipLecture");
                    mMoKaoSignUpInfo.VipSale = MkExamFightJson.optString("VipSale");
                    mMoKaoSignUpInfo.VipToast = MkExamFightJson.optString("VipToast");
                    mMoKaoSignUpInfo.VipButton = MkExamFightJson.optString("VipButton");
                    mMoKaoSignUpInfo.FreeGift = MkExamFightJson.optBoolean("FreeGift");
                    // The host receives the same object, so later changes to mMoKaoSignUpInfo are
                    // visible there too.
                    if (getActivity() instanceof MoKaoMatchActivity) {
                        ((MoKaoMatchActivity) getActivity()).mMoKaoSignUpInfo = mMoKaoSignUpInfo;
                    }
                    mHandler.sendEmptyMessage(Sucess);
                } else {
                    mHandler.sendEmptyMessage(Failed);
                }
            } catch (Exception e) {
                mHandler.sendEmptyMessage(Failed);
                e.printStackTrace();
            }
        }

    }

    /**
     * Written by GetMyRankRunable on a worker thread and read when mHandlerScore handles the rank
     * message that follows.
     */
    private boolean IsMakeUp = false;
    private int rankNum = 0;
    /**
     * 考试后取成绩
     */
    class ExamMineRunable implements Runnable {

        /**
         * Fetches the score report and posts message 1 when the last row has ReportStatus 1, or 2
         * when the list is empty or the last row is unpublished. A reply with S other than 1, no
         * result array or an exception posts 1 with no rows, which goes on to the rank fetch with
         * mInfos unchanged.
         */
        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }
            String url = getString(R.string.url_Mokao_Exam_report);
            Log.v("ExamFight", "ExamFightUrl = " + url);
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String strContent = httpDownload.getContent();
                Log.v("ExamFight", "strContent = " + strContent);
                JSONObject jsonObject = new JSONObject(strContent);
                int s = jsonObject.optInt("S");
                if (s == 1) {// 做数据解析
                    if (jsonObject.has("result")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        // The rows are built here and handed to mHandlerScore, which puts them in
                        // mInfos on the main thread.
                        ArrayList<DataReportMokaoInfo> infos = new ArrayList<DataReportMokaoInfo>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            DataReportMokaoInfo dataReportMokaoInfo = new DataReportMokaoInfo();
                            JSONObject job = jsonArray.getJSONObject(i);
                            // Each field is copied only when present, so missing keys keep the
                            // DataReportMokaoInfo defaults.
                            if (job.has("ExamFightId")) {
                                dataReportMokaoInfo.ExamFightId = job.optInt("ExamFightId");
                            }

                            if (job.has("FightName")) {
                                dataReportMokaoInfo.FightName = job.optString("FightName");
                            }

                            if (job.has("PaperId")) {
                                dataReportMokaoInfo.PaperId = job.optInt("PaperId");
                            }

                            if (job.has("PaperName")) {
                                dataReportMokaoInfo.PaperName = job.optString("PaperName");
                            }

                            if (job.has("ExamUserCount")) {
                                dataReportMokaoInfo.ExamUserCount = job.optInt("ExamUserCount");
                            }

                            if (job.has("MaxScore")) {
                                dataReportMokaoInfo.MaxScore = job.optDouble("MaxScore");
                            }

                            if (job.has("AvgScore")) {
                                dataReportMokaoInfo.AvgScore = job.optDouble("AvgScore");
                            }

                            if (job.has("UserScore")) {
                                dataReportMokaoInfo.UserScore = job.optDouble("UserScore");
                            }

                            if (job.has("ScoreOfMaxUsers")) {
                                dataReportMokaoInfo.ScoreOfMaxUsers = job.optDouble("ScoreOfMaxUsers");
                            }

                            if (job.has("PaperScore")) {
                                dataReportMokaoInfo.PaperScore = job.optDouble("PaperScore");
                            }
                            if (job.has("DefeatRate")) {
                                dataReportMokaoInfo.DefeatRate = job.optDouble("DefeatRate");
                            }
                            if (job.has("ExamDate")) {
                                dataReportMokaoInfo.ExamDate = job.optString("ExamDate");
                            }

                            if (job.has("ShowDate")) {
                                dataReportMokaoInfo.ShowDate = job.optString("ShowDate");
                            }

                            if (job.has("ReportStatus")) {
                                dataReportMokaoInfo.ReportStatus = job.optInt("ReportStatus");
                            }

                            if (job.has("ExamEndDate")) {
                                dataReportMokaoInfo.EaxmEndDate = job.optString("ExamEndDate");
                            }

                            // 未出报告时沿用默认或上一条的分数
                            if (i == 0) {
                                // An unpublished row gets placeholder scores: the first row takes
                                // half the paper score for both user and average, so PaperScore
                                // 100 gives 50.0 and 50.0, and later rows copy the row before,
                                // which may itself be a placeholder.
                                if (dataReportMokaoInfo.ReportStatus == 0) {
                                    dataReportMokaoInfo.UserScore = dataReportMokaoInfo.PaperScore / 2.0D;
                                    dataReportMokaoInfo.AvgScore = dataReportMokaoInfo.PaperScore / 2.0D;
                                }
                            } else {
                                if (dataReportMokaoInfo.ReportStatus == 0) {
                                    dataReportMokaoInfo.UserScore = infos.get(i - 1).UserScore;
                                    dataReportMokaoInfo.AvgScore = infos.get(i - 1).AvgScore;
                                }

                            }
                            infos.add(dataReportMokaoInfo);
                        }

                        if (infos.size() == 0) {
                            mHandlerScore.obtainMessage(2, infos).sendToTarget();// 还没出成绩
                        } else {
                            // Only the last row decides whether results are out; it is also the
                            // row whose score the button shows.
                            if (infos.get(infos.size() - 1).ReportStatus == 1) {// 已出成绩
                                mHandlerScore.obtainMessage(1, infos).sendToTarget();
                            } else {// 未出成绩
                                mHandlerScore.obtainMessage(2, infos).sendToTarget();
                            }
                        }
                    } else {
                        mHandlerScore.sendEmptyMessage(1);
                    }
                } else {
                    mHandlerScore.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                mHandlerScore.sendEmptyMessage(1);
                e.printStackTrace();
            }
        }

    }

    /**
     * 我的模考成绩 如果返回S=1，则获取自己的排名
     * Rank  如果大于0，则刷新排名
     * 否则，还是刷新分数
     */
    class GetMyRankRunable implements Runnable {

        /**
         * Fetches the user's rank for this contest. A User object with Rank above 0 posts 3 to
         * show score and rank; a rank of 0 or less, no User, S other than 1 or any exception posts
         * 4 to show the score only. IsMakeUp and rankNum are stored before posting.
         */
        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }
            String url = getString(R.string.url_GetMKRank, mExamFightID);
            try {
                HttpDownload httpDownload = new HttpDownload(url);
                String strContent = httpDownload.getContent();
                JSONObject jsonObject = new JSONObject(strContent);

                int s = jsonObject.optInt("S");
                if (s == 1) {
                    JSONObject jsb = jsonObject.optJSONObject("User");
                    if (jsb != null) {
                        IsMakeUp = jsb.optBoolean("IsMakeUp");
                        rankNum = jsb.optInt("Rank");
                        if (rankNum <= 0) {
                            mHandlerScore.sendEmptyMessage(4);// 显示分数
                        } else {
                            mHandlerScore.sendEmptyMessage(3);// 显示排名
                        }
                    } else {
                        mHandlerScore.sendEmptyMessage(4);// 显示分数
                    }
                } else {
                    mHandlerScore.sendEmptyMessage(4);// 显示分数
                }
            } catch (Exception e) {
                mHandlerScore.sendEmptyMessage(4);// 显示分数
                e.printStackTrace();
            }
        }
    }

    /**
     * Message 1 marks the score as known, which stops refreshSignUpState from fetching again, and
     * starts the rank fetch; 2 shows the waiting label. 3 and 4 read the last row of mInfos: 3
     * gives for example 86.5分 12名, or just the score for a make-up, and 4 gives the score. With no
     * rows both fall back to the waiting label and clear isHasScore, so the next tick after the
     * results time fetches again.
     */
    Handler mHandlerScore = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A report's rows replace mInfos here, on the main thread, where the score messages
            // read them.
            if (msg.obj != null) {
                // Messages without rows, such as the rank results 3 and 4, keep whatever rows
                // mInfos already holds.
                mInfos.clear();
                mInfos.addAll((ArrayList<DataReportMokaoInfo>) msg.obj);
            }
            switch (msg.what) {
                case 1:// 已出成绩
                {
                    isHasScore = true;
                    Utils.executeTask(new GetMyRankRunable());// 显示排名
                }
                break;
                case 2:// 未出成绩
                {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    isHasScore = false;
                    tv_sign_up.setText("考试结束10分钟后出成绩");
                    tv_sign_up.setBackgroundResource(R.drawable.mokao_sign_up_btn_bg_normal);
                }
                break;
                case 3:// 显示排名
                {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (mInfos.size() != 0) {
                        if (IsMakeUp) {
                            tv_sign_up.setText(mInfos.get(mInfos.size() - 1).UserScore + "分");
                        } else {
                            tv_sign_up.setText(mInfos.get(mInfos.size() - 1).UserScore + "分 " + rankNum + "名");
                        }
                        tv_sign_up.setBackgroundResource(R.drawable.mokao_sign_up_btn_bg_focus);
                    } else {
                        isHasScore = false;
                        tv_sign_up.setText("考试结束10分钟后出成绩");
                        tv_sign_up.setBackgroundResource(R.drawable.mokao_sign_up_btn_bg_normal);
                    }
                }
                break;
                case 4:// 显示分数
                {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (mInfos.size() != 0) {
                        tv_sign_up.setText(mInfos.get(mInfos.size() - 1).UserScore + "分");
                        tv_sign_up.setBackgroundResource(R.drawable.mokao_sign_up_btn_bg_focus);
                    } else {
                        isHasScore = false;
                        tv_sign_up.setText("考试结束10分钟后出成绩");
                        tv_sign_up.setBackgroundResource(R.drawable.mokao_sign_up_btn_bg_normal);
                    }
                }
                break;
                default:
                    break;
            }

        }

    };

    /**
     * The what values of mSuperHandler: the first two for the config, the last two for the head
     * master info.
     */
    private static final int Super_Success = 1;
    private static final int Super_Failed = 2;
    private static final int Super_Success1 = 3;
    private static final int Super_Failed1 = 4;
    /**
     * Rows of the latest score report; the last entry is the one shown on the button, and only
     * mHandlerScore changes the list.
     */
    private ArrayList<DataReportMokaoInfo> mInfos = new ArrayList<DataReportMokaoInfo>();

}
