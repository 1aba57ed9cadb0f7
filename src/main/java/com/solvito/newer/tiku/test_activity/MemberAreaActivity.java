/*
 * Shows a members-only hub with a header entry and five horizontal lists, filled from the
 * SeriesCourse, VipInfo, Circle, MockMakeUp and LiveCourse arrays of one server response. initView
 * wires the lists and starts GetVipZoneListRunnable on a background task. That task fills the
 * shared list fields and reports to mHandler, which on the main thread shows or hides each
 * section, or swaps to an empty screen with a retry button. Item clicks are gated on
 * ExamApplication.vipUserStatus: valid members open viewers, exam dialogs, WeChat mini-program
 * pages or a replay player, and others get a VipInfoDialog. Returning after a mock-contest click
 * reloads only the mock list through GetVipZoneList2Runnable and mHandler1, and EventBus messages
 * update view counts in the VipInfo list.
 */
package com.solvito.newer.tiku.test_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.hukao.R;
import com.solvito.newer.tiku.BaseFragmentActivity;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.adapter.VipDakaAdapter;
import com.solvito.newer.tiku.adapter.VipMingShiAdapter;
import com.solvito.newer.tiku.adapter.VipMoKaoAdapter;
import com.solvito.newer.tiku.adapter.VipZhiBoAdapter;
import com.solvito.newer.tiku.adapter.VipZiLiaoAdapter;
import com.solvito.newer.tiku.bean.VipPrivilegeRes;
import com.solvito.newer.tiku.bean.VipZiLiaoEventBusMsg;
import com.solvito.newer.tiku.dialog.VipGoExamDialog;
import com.solvito.newer.tiku.dialog.VipInfoDialog;
import com.solvito.newer.tiku.view.MyScrollView;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.VipAreaDaKaInfo;
import com.solvito.tiku.info.VipAreaMingShiInfo;
import com.solvito.tiku.info.VipAreaMoKaoInfo;
import com.solvito.tiku.info.VipAreaZhiBoInfo;
import com.solvito.tiku.info.VipAreaZiLiaoInfo;
import com.solvito.tiku.live.vod.HandoutLookActivity;
import com.solvito.tiku.live.vod.PlayerSingleVodActivity;
import com.solvito.tiku.util.IntentUtil;
import com.solvito.tiku.util.LogUtil;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.VipAreaSpaceItemDecoration;
import com.solvito.tiku.util.VipAreaSpaceItemDecorationDaKa;
import com.solvito.tiku.view.MyDialog;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the header and "more" views, and as the VodSite listener, so
 * a replay lookup started from the live list comes back to onVodObject here.
 */
public class MemberAreaActivity extends BaseFragmentActivity implements View.OnClickListener, VodSite.OnVodListener {

    /**
     * Loading dialog shown before the first load and before each retry. Only mHandler dismisses
     * it, on message 1 or 2, so every run of GetVipZoneListRunnable must end by sending one of
     * those two.
     */
    private MyDialog mMyDialog;
    private RelativeLayout empty_layout;
    private TextView refresh;
    private MyScrollView scroll_view;
    private LinearLayout zhoubao_layout;
    private LinearLayout mingshi_layout;
    private LinearLayout ziliao_layout;
    private LinearLayout daka_layout;
    private LinearLayout mokao_layout;
    private LinearLayout zhibo_layout;

    private TextView zhoubao_more;
    private TextView mingshi_more;
    private TextView ziliao_more;
    private TextView daka_more;
    private TextView mokao_more;
    private TextView zhibo_more;
    private View line0;
    private View line1;
    private View line2;
    private View line3;
    private View line4;

    private RecyclerView mingshi_recyclerView;
    private RecyclerView ziliao_recyclerView;
    private RecyclerView daka_recyclerView;
    private RecyclerView mokao_recyclerView;
    private RecyclerView zhibo_recyclerView;

    /**
     * Each list is handed to its adapter in initView and afterwards is only filled or cleared in
     * place, never reassigned. The full loader appends to these lists from its background task, so
     * they must be empty before a load starts.
     */
    private ArrayList<VipAreaMingShiInfo> mingshiList = new ArrayList<>();
    private ArrayList<VipAreaZiLiaoInfo> ziliaoList = new ArrayList<>();
    private ArrayList<VipAreaDaKaInfo> dakaList = new ArrayList<>();
    private ArrayList<VipAreaMoKaoInfo> mokaoList = new ArrayList<>();
    private ArrayList<VipAreaZhiBoInfo> zhiboList = new ArrayList<>();

    private VipMingShiAdapter mVipMingShiAdapter;
    private VipZiLiaoAdapter mVipZiLiaoAdapter;
    private VipDakaAdapter mVipDakaAdapter;
    private VipMoKaoAdapter mVipMoKaoAdapter;
    private VipZhiBoAdapter mVipZhiBoAdapter;
    private RelativeLayout vip_bottom_layout;
    private View bottom_view;

    /**
     * Created in onCreate after initView and used only by the live-list click, whose lookup result
     * arrives at onVodObject.
     */
    private VodSite vodSite;
    /**
     * Details of the last clicked live item. They are stored when its lookup starts and read by
     * onVodObject to fill the player intent. mMasterID stays -1 until a live item is clicked.
     */
    private String mTeacherId = "";
    private String mCourseId = "";
    private int mMasterID = -1;
    private boolean defaultShowVedio;//是否显示视频否则显示讲义
    /**
     * True after the user opens a mock exam dialog or the mock history page, so that onResume
     * reloads the mock list. Every other click resets it, and the reload itself leaves it set, so
     * each later resume reloads again until another click clears it.
     */
    private boolean isClickMokao = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, ahead of anything the base class does there.
        setTag(7);
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so onEventMain receives view-count
        // updates for the whole life of the screen.
        EventBus.getDefault().register(this);
        setContentLayout(R.layout.activity_member_area);
        setTitle("会员专区");
        // initView also shows the loading dialog and starts the first load. vodSite, created next,
        // is only needed once the user taps a loaded live item.
        initView();

        vodSite = new VodSite(this);
        vodSite.setVodListener(this);
    }

    private void initView() {
        mMyDialog = new MyDialog(this, R.style.dialog, true);
        mMyDialog.setTextTip("加载中");

        scroll_view = findViewById(R.id.scroll_view);
        empty_layout = findViewById(R.id.empty_layout);
        refresh = findViewById(R.id.refresh);
        // The retry view sits inside empty_layout, which mHandler shows after a failed load.
        refresh.setOnClickListener(this);

        zhoubao_layout = findViewById(R.id.zhoubao_layout);
        mingshi_layout = findViewById(R.id.mingshi_layout);
        ziliao_layout = findViewById(R.id.ziliao_layout);
        daka_layout = findViewById(R.id.daka_layout);
        mokao_layout = findViewById(R.id.mokao_layout);
        zhibo_layout = findViewById(R.id.zhibo_layout);

        zhoubao_more = findViewById(R.id.zhoubao_more);
        mingshi_more = findViewById(R.id.mingshi_more);
        ziliao_more = findViewById(R.id.ziliao_more);
        daka_more = findViewById(R.id.daka_more);
        mokao_more = findViewById(R.id.mokao_more);
        zhibo_more = findViewById(R.id.zhibo_more);

        // zhoubao_layout and zhoubao_more both start ZhoubaoActivity in onClick.
        zhoubao_layout.setOnClickListener(this);

        zhoubao_more.setOnClickListener(this);
        mingshi_more.setOnClickListener(this);
        ziliao_more.setOnClickListener(this);
        daka_more.setOnClickListener(this);
        mokao_more.setOnClickListener(this);
        zhibo_more.setOnClickListener(this);

        // Divider views. When the LiveCourse list is empty, mHandler hides exactly one of them.
        line0 = findViewById(R.id.line0);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);

        mingshi_recyclerView = findViewById(R.id.mingshi_recyclerView);
        ziliao_recyclerView = findViewById(R.id.ziliao_recyclerView);
        daka_recyclerView = findViewById(R.id.daka_recyclerView);
        mokao_recyclerView = findViewById(R.id.mokao_recyclerView);
        zhibo_recyclerView = findViewById(R.id.zhibo_recyclerView);

        //1.明师课堂
        mingshi_recyclerView = findViewById(R.id.mingshi_recyclerView);
        // All five lists scroll horizontally. Item spacing is given in dp and converted to pixels
        // by Utils.dip2px: 6.4 dp for the course, mock and live lists, and 14.4 dp for the VipInfo
        // and Circle lists.
        mingshi_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mingshi_recyclerView.addItemDecoration(new VipAreaSpaceItemDecoration(Utils.dip2px(MemberAreaActivity.this, 6.4f)));
        mVipMingShiAdapter = new VipMingShiAdapter(MemberAreaActivity.this, mingshiList);
        mingshi_recyclerView.setItemAnimator(new DefaultItemAnimator());
        mingshi_recyclerView.setAdapter(mVipMingShiAdapter);
        mVipMingShiAdapter.setOnItemClickListener(new VipMingShiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, View view2) {
                // Course items need no membership check; they open VipAreaDetailActivity with the
                // item's Id and CourseName.
                isClickMokao = false;
                final VipAreaMingShiInfo info = mingshiList.get(position);
                Bundle argument = new Bundle();
                argument.putInt("ZONE_ID_KEY", info.Id);
                argument.putString("ZONE_TITLE_KEY", info.CourseName);
                VipAreaDetailActivity.show(MemberAreaActivity.this, argument);
            }
        });
        //2.学习资料
        ziliao_recyclerView = findViewById(R.id.ziliao_recyclerView);
        ziliao_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ziliao_recyclerView.addItemDecoration(new VipAreaSpaceItemDecorationDaKa(Utils.dip2px(MemberAreaActivity.this, 14.4f)));
        mVipZiLiaoAdapter = new VipZiLiaoAdapter(ziliaoList);
        ziliao_recyclerView.setItemAnimator(new DefaultItemAnimator());
        ziliao_recyclerView.setAdapter(mVipZiLiaoAdapter);
        mVipZiLiaoAdapter.setOnItemClickListener(new VipZiLiaoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, View view2) {
                isClickMokao = false;
                // Membership counts as valid only when vipUserStatus is present and getIsValid()
                // returns 1; null or any other value falls to the dialog branch. The same test
                // gates the Circle, MockMakeUp and LiveCourse clicks and the bottom banner.
                if (ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1) {
                    final VipAreaZiLiaoInfo info = ziliaoList.get(position);
                    Intent in = new Intent(MemberAreaActivity.this, HandoutLookActivity.class);
                    in.putExtra("HandloutUrl", "");
                    // Info holds the PDF address, and the viewer gets an empty HandloutUrl.
                    in.putExtra("LecturePdfUrl", info.Info);
                    in.putExtra("Tittle", info.InfoName);
                    startActivity(in);
                    // Counts the view on the server in the background; the response is ignored.
                    Utils.executeTask(new AddVipInfoViewCountRunnable(info.VipInfoId));
                    // The local count goes up by one a second later without waiting for the
                    // server, so a card at 40 shows 41. A later VipZiLiaoEventBusMsg in
                    // onEventMain overwrites it with the value the message carries.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            info.ViewCount = info.ViewCount + 1;
                            mVipZiLiaoAdapter.notifyDataSetChanged();
                        }
                    }, 1000);
                } else {
                    // Each section passes its own int to VipInfoDialog: 2, 3, 4 or 5.
                    VipInfoDialog dialog = new VipInfoDialog(MemberAreaActivity.this, 2);
                    dialog.show();
                }
            }
        });
        //3.每日一卡
        daka_recyclerView = findViewById(R.id.daka_recyclerView);
        daka_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        daka_recyclerView.addItemDecoration(new VipAreaSpaceItemDecorationDaKa(Utils.dip2px(MemberAreaActivity.this, 14.4f)));
        mVipDakaAdapter = new VipDakaAdapter(MemberAreaActivity.this, dakaList);
        daka_recyclerView.setItemAnimator(new DefaultItemAnimator());
        daka_recyclerView.setAdapter(mVipDakaAdapter);
        mVipDakaAdapter.setOnItemClickListener(new VipDakaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, View view2) {
                isClickMokao = false;
                if (ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1) {
                    VipAreaDaKaInfo info = dakaList.get(position);
                    // IsJoin picks the mini-program page. Joined circles open clockHome through
                    // dakaDetailProgram, and the rest open clockProfile through
                    // dakaDetailProgram1.
                    if (info.IsJoin) {
                        dakaDetailProgram(info);
                    } else {
                        // 显示打卡的详情
                        dakaDetailProgram1(info);
                    }
                } else {
                    VipInfoDialog dialog = new VipInfoDialog(MemberAreaActivity.this, 3);
                    dialog.show();
                }
            }
        });
        //4.模考大赛
        mokao_recyclerView = findViewById(R.id.mokao_recyclerView);
        mokao_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mokao_recyclerView.addItemDecoration(new VipAreaSpaceItemDecoration(Utils.dip2px(MemberAreaActivity.this, 6.4f)));
        mVipMoKaoAdapter = new VipMoKaoAdapter(mokaoList);
        mokao_recyclerView.setItemAnimator(new DefaultItemAnimator());
        mokao_recyclerView.setAdapter(mVipMoKaoAdapter);
        mVipMoKaoAdapter.setOnItemClickListener(new VipMoKaoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, View view2) {
                VipAreaMoKaoInfo info = mokaoList.get(position);
                // A negative Score sends the user to the exam, and zero or more opens the answer
                // analysis. Score was truncated from a double, so -0.5 becomes 0, and a missing
                // Score (NaN) also becomes 0; both take the analysis branch. Only the exam branch
                // checks membership.
                if (info.Score < 0) {
                    if (ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1) {
                        // Set before the dialog opens, so returning from the exam reloads the mock
                        // list in onResume.
                        isClickMokao = true;
                        // Begin and end dates are passed as 0, and the contest is identified by
                        // its Id and PaperId.
                        new VipGoExamDialog(MemberAreaActivity.this)
                                .setBeginDate(0).setEndDate(0)
                                .setExamFightId(info.Id).setPaperId(info.PaperId)
                                .show();
                    } else {
                        VipInfoDialog dialog = new VipInfoDialog(MemberAreaActivity.this, 4);
                        dialog.show();
                    }
                } else {
                    isClickMokao = false;
                    MobclickAgent.onEvent(MemberAreaActivity.this, "text_parsing");
                    Bundle bundle = new Bundle();
                    bundle.putInt("ExamType", 37);
                    bundle.putInt("ExamFightId", info.Id);
                    // PaperID and SubjectID go in as strings, while ExamFightId stays an int.
                    bundle.putString("PaperID", info.PaperId + "");
                    bundle.putString("SubjectID", ExamApplication.getSubjectID() + "");
                    bundle.putString("ParseMark", "PaperResult");
                    bundle.putString("DisplayTitle", "模考大赛");
                    bundle.putBoolean("IsExercise", true);
                    bundle.putBoolean("AnalysisAll", false);
                    IntentUtil.startDisplayAnalysisActivity(MemberAreaActivity.this, bundle);
                }
            }
        });
        //5.直播课程回放
        zhibo_recyclerView = findViewById(R.id.zhibo_recyclerView);
        zhibo_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        zhibo_recyclerView.addItemDecoration(new VipAreaSpaceItemDecoration(Utils.dip2px(MemberAreaActivity.this, 6.4f)));
        mVipZhiBoAdapter = new VipZhiBoAdapter(MemberAreaActivity.this, zhiboList);
        zhibo_recyclerView.setItemAnimator(new DefaultItemAnimator());
        zhibo_recyclerView.setAdapter(mVipZhiBoAdapter);
        mVipZhiBoAdapter.setOnItemClickListener(new VipZhiBoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, View view2) {
                isClickMokao = false;
                if (ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1) {
                    // Tourist accounts are sent to login even after the membership check passed,
                    // before any lookup starts.
                    if (ExamApplication.getAccountInfo().isTourist) {
                        IntentUtil.startLoginPreActivity(MemberAreaActivity.this, 3);
                    } else {
                        VipAreaZhiBoInfo info = zhiboList.get(position);
                        InitParam initparam = getInitParams(info);
                        // The player is started later by onVodObject, which reads the fields set
                        // next. A false defaultShowVedio asks the player for the handout view
                        // instead of the video.
                        vodSite.getVodObject(initparam);
                        mTeacherId = info.TeacherId + ""; // 教师ID
                        mCourseId = info.CourseId + "";
                        mMasterID = info.HeadMasterId;
                        defaultShowVedio = false;
                    }
                } else {
                    VipInfoDialog dialog = new VipInfoDialog(MemberAreaActivity.this, 5);
                    dialog.show();
                }
            }
        });
        // Made visible unconditionally: this entry takes no data from the response, and mHandler
        // never hides it.
        zhoubao_layout.setVisibility(View.VISIBLE);
        vip_bottom_layout = findViewById(R.id.vip_bottom_layout);
        bottom_view = findViewById(R.id.bottom_view);
        // Non-members get the bottom banner, slid in with ad_anim_in and opening MemberActivity
        // when tapped. Members get neither the banner nor its spacer view.
        if (ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1) {
            vip_bottom_layout.setVisibility(View.GONE);
            bottom_view.setVisibility(View.GONE);
        } else {
            bottom_view.setVisibility(View.VISIBLE);
            vip_bottom_layout.setVisibility(View.VISIBLE);
            Animation myAnimation = AnimationUtils.loadAnimation(MemberAreaActivity.this, R.anim.ad_anim_in);
            vip_bottom_layout.startAnimation(myAnimation);
            vip_bottom_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MemberActivity.show(MemberAreaActivity.this, 18);
                }
            });
        }
        // The dialog stays up until mHandler receives 1 or 2 from the loader started next.
        mMyDialog.show();
        Utils.executeTask(new GetVipZoneListRunnable());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This only hides. Membership that became valid while the user was away removes the banner
        // and spacer, and nothing here shows them again.
        if (ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1) {
            vip_bottom_layout.setVisibility(View.GONE);
            bottom_view.setVisibility(View.GONE);
        }
        // Refreshes only the mock section; the other lists keep what the last full load gave them.
        if (isClickMokao) {
            Utils.executeTask(new GetVipZoneList2Runnable());
        }
    }

    @Override
    public void onClick(View v) {
        // Cleared for every click handled here; only the mokao_more case sets it back to true.
        isClickMokao = false;
        switch (v.getId()) {
            case R.id.zhoubao_layout:
                startActivity(new Intent(MemberAreaActivity.this, ZhoubaoActivity.class));
                break;
            case R.id.zhoubao_more:
                startActivity(new Intent(MemberAreaActivity.this, ZhoubaoActivity.class));
                break;
            case R.id.mingshi_more:
                VIPAreaActivity.show(this);
                break;
            case R.id.ziliao_more:
                startActivity(new Intent(MemberAreaActivity.this, VipAreaZiLiaoActivity.class));
                break;
            case R.id.daka_more:
                // Opens the mini program's circle list page rather than a screen of this app.
                dakaMiniProgram();
                break;
            case R.id.mokao_more:
                // Returning from the history page reloads the mock list in onResume.
                isClickMokao = true;
                MKHistoryActivity.show(MemberAreaActivity.this, -1);
                break;
            case R.id.zhibo_more:
                startActivity(new Intent(MemberAreaActivity.this, PlaybackActivity.class));
                break;
            case R.id.refresh:
                mMyDialog.show();
                // The retry runs the same full load as the first open, into the same list fields,
                // emptied first so that a load that failed part-way leaves no items behind.
                mingshiList.clear();
                ziliaoList.clear();
                dakaList.clear();
                mokaoList.clear();
                zhiboList.clear();
                Utils.executeTask(new GetVipZoneListRunnable());
                break;
        }
    }

    //1.获取会员专区数据
    private class GetVipZoneListRunnable implements Runnable {
        /**
         * Runs on a background task. Each array is read in turn and appended to its shared list,
         * and the main thread looks at the lists only after message 1 reaches mHandler.
         */
        @Override
        public void run() {
            try {
                String url = getString(R.string.url_GetVipZoneList);
                HttpDownload hd = new HttpDownload(url);
                String resbody = hd.getContent();
                JSONObject jsb = new JSONObject(resbody);
                // S must be 1. Any other value, a missing S (optInt gives 0), a network error or
                // malformed JSON all end with message 2 and the empty screen.
                if (jsb.optInt("S") == 1) {
                    //1.明师课堂
                    JSONArray SeriesCourse = jsb.optJSONArray("SeriesCourse");
                    // optJSONArray returns null for a missing key, so the length call throws and
                    // the catch sends 2, even if earlier arrays were already appended. The retry
                    // path clears the lists for that reason.
                    for (int i = 0; i < SeriesCourse.length(); i++) {
                        VipAreaMingShiInfo mMingShiInfo = new VipAreaMingShiInfo();
                        JSONObject jsbSubject = SeriesCourse.getJSONObject(i);
                        mMingShiInfo.Id = jsbSubject.optInt("Id");
                        mMingShiInfo.TeacherPic = jsbSubject.optString("TeacherPic");
                        mMingShiInfo.CourseName = jsbSubject.optString("CourseName");
                        mMingShiInfo.CourseLength = jsbSubject.optInt("CourseLength");
                        mingshiList.add(mMingShiInfo);
                    }
                    //2.学习资料
                    JSONArray VipInfoArray = jsb.optJSONArray("VipInfo");
                    for (int k = 0; k < VipInfoArray.length(); k++) {
                        VipAreaZiLiaoInfo mZiLiaoInfo = new VipAreaZiLiaoInfo();
                        JSONObject jsbSubject = VipInfoArray.getJSONObject(k);
                        // The server's Id is stored as VipInfoId, the key that
                        // AddVipInfoViewCountRunnable sends and onEventMain matches on.
                        mZiLiaoInfo.VipInfoId = jsbSubject.optInt("Id");
                        mZiLiaoInfo.InfoName = jsbSubject.optString("InfoName");
                        mZiLiaoInfo.ViewCount = jsbSubject.optInt("ViewCount");
                        mZiLiaoInfo.Info = jsbSubject.optString("Info");
                        ziliaoList.add(mZiLiaoInfo);
                    }
                    //3.每日一卡
                    JSONArray Circle = jsb.optJSONArray("Circle");
                    // IsJoin decides which mini-program page a click opens. IsBuy, ShowPrice,
                    // PriceType, Price and CheckInCircleType are forwarded into that page's query.
                    for (int m = 0; m < Circle.length(); m++) {
                        VipAreaDaKaInfo mDaKaInfo = new VipAreaDaKaInfo();
                        JSONObject jsbSubject = Circle.getJSONObject(m);
                        mDaKaInfo.Id = jsbSubject.optInt("Id");
                        mDaKaInfo.PicUrl = jsbSubject.optString("PicUrl");
                        mDaKaInfo.CircleTitle = jsbSubject.optString("CircleTitle");
                        mDaKaInfo.IsBuy = jsbSubject.optBoolean("IsBuy");
                        mDaKaInfo.IsCheckin = jsbSubject.optBoolean("IsCheckin");
                        mDaKaInfo.State = jsbSubject.optInt("State");
                        mDaKaInfo.IsJoin = jsbSubject.optBoolean("IsJoin");
                        mDaKaInfo.Price = jsbSubject.optDouble("Price");
                        mDaKaInfo.PriceType = jsbSubject.optInt("PriceType");
                        mDaKaInfo.ShowPrice = jsbSubject.optBoolean("ShowPrice");
                        mDaKaInfo.CheckInCircleType = jsbSubject.optInt("CheckInCircleType");
                        dakaList.add(mDaKaInfo);
                    }
                    //4.模考大赛
                    JSONArray MockMakeUp = jsb.optJSONArray("MockMakeUp");
                    for (int l = 0; l < MockMakeUp.length(); l++) {
                        VipAreaMoKaoInfo mMoKaoInfo = new VipAreaMoKaoInfo();
                        JSONObject jsbSubject = MockMakeUp.getJSONObject(l);
                        mMoKaoInfo.Id = jsbSubject.optInt("Id");
                        mMoKaoInfo.WebcastCourseId = jsbSubject.optInt("WebcastCourseId");
                        mMoKaoInfo.MockName = jsbSubject.optString("MockName");
                        // Read as a double and truncated toward zero: 87.5 becomes 87, and -1.0
                        // stays -1, which keeps the item in the take-the-exam branch.
                        double score = jsbSubject.optDouble("Score");
                        mMoKaoInfo.Score = (int) score;
                        mMoKaoInfo.PaperId = jsbSubject.optInt("PaperId");
                        mokaoList.add(mMoKaoInfo);
                    }
                    //5.直播课程回放
                    JSONArray LiveCourse = jsb.optJSONArray("LiveCourse");
                    for (int n = 0; n < LiveCourse.length(); n++) {
                        VipAreaZhiBoInfo mZhiBoInfo = new VipAreaZhiBoInfo();
                        JSONObject jsbSubject = LiveCourse.getJSONObject(n);
                        mZhiBoInfo.LiveName = jsbSubject.optString("LiveName");
                        mZhiBoInfo.TeacherName = jsbSubject.optString("TeacherName");
                        mZhiBoInfo.TeacherPic = jsbSubject.optString("TeacherPic");
                        mZhiBoInfo.ViewCount = jsbSubject.optInt("ViewCount");
                        mZhiBoInfo.TeacherId = jsbSubject.optInt("TeacherId");
                        mZhiBoInfo.CourseId = jsbSubject.optInt("CourseId");
                        // Domain, VodId and Password feed getInitParams for the replay lookup, and
                        // TeacherId, CourseId and HeadMasterId go to the player.
                        mZhiBoInfo.domain = jsbSubject.optString("Domain");
                        mZhiBoInfo.HeadMasterId = jsbSubject.optInt("HeadMasterId");
                        mZhiBoInfo.Passwrod = jsbSubject.optString("Password");
                        mZhiBoInfo.vodid = jsbSubject.optString("VodId");
                        zhiboList.add(mZhiBoInfo);
                    }
                    // Sent only after all five arrays were parsed.
                    MemberAreaActivity.this.mHandler.sendEmptyMessage(1);
                } else {
                    MemberAreaActivity.this.mHandler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MemberAreaActivity.this.mHandler.sendEmptyMessage(2);
            }
        }
    }
    // 1.获取会员专区数据
    private class GetVipZoneList2Runnable implements Runnable {
        /**
         * Fetches the same endpoint as the full load but parses only MockMakeUp, into a new local
         * list. The other arrays in the response are ignored.
         */
        @Override
        public void run() {
            try {
                String url = getString(R.string.url_GetVipZoneList);
                HttpDownload hd = new HttpDownload(url);
                String resbody = hd.getContent();
                JSONObject jsb = new JSONObject(resbody);
                if (jsb.optInt("S") == 1) {
                    // 4.模考大赛
                    ArrayList<VipAreaMoKaoInfo> mokaos = new ArrayList<>();
                    JSONArray MockMakeUp = jsb.optJSONArray("MockMakeUp");
                    // Parsing matches the full loader field for field, including the Score
                    // truncation.
                    for (int l = 0; l < MockMakeUp.length(); l++) {
                        VipAreaMoKaoInfo mMoKaoInfo = new VipAreaMoKaoInfo();
                        JSONObject jsbSubject = MockMakeUp.getJSONObject(l);
                        mMoKaoInfo.Id = jsbSubject.optInt("Id");
                        mMoKaoInfo.WebcastCourseId = jsbSubject.optInt("WebcastCourseId");
                        mMoKaoInfo.MockName = jsbSubject.optString("MockName");
                        double score = jsbSubject.optDouble("Score");
                        mMoKaoInfo.Score = (int) score;
                        mMoKaoInfo.PaperId = jsbSubject.optInt("PaperId");
                        mokaos.add(mMoKaoInfo);
                    }
                    // Results go to mHandler1, which puts them in the shown list and updates only
                    // the mock section. It leaves the loading dialog and the other sections untouched.
                    MemberAreaActivity.this.mHandler1.obtainMessage(1, mokaos).sendToTarget();
                }else{
                    MemberAreaActivity.this.mHandler1.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MemberAreaActivity.this.mHandler1.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Fire-and-forget: the response body is read and dropped, and failures are only printed.
     */
    private class AddVipInfoViewCountRunnable implements Runnable {
        int id;

        AddVipInfoViewCountRunnable(int id) {
            this.id = id;
        }
        @Override
        public void run() {
            try {
                // The item id is formatted as text into the url_AddVipInfoViewCount string
                // resource.
                String url = getString(R.string.url_AddVipInfoViewCount, id + "");
                HttpDownload hd = new HttpDownload(url);
                hd.getContent();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the clockThemeList page of the mini program. It uses the same area selection and query
     * building as the two detail methods below, without the circle-specific parameters.
     */
    public void dakaMiniProgram() {
        int UserAreaId = 0;
        String shiyedanwei = "0";
        // The area parameters depend on the parent subject. For 432 the province id goes in
        // UserAreaId, with InstitutionAreaId "0". For 715 UserAreaId is 0 and the institution area
        // id is sent. For any other parent they stay 0 and "0".
        if (ExamApplication.subjectParentId == 432) {
            UserAreaId = ExamApplication.getProvinceID();
            shiyedanwei = "0";
        } else if (ExamApplication.subjectParentId == 715) {
            UserAreaId = 0;
            shiyedanwei = ExamApplication.getShiYeDWAreID();
        }
        // The third entry of the share id array is the app id given to the WeChat SDK.
        final String APP_ID = VersionConfig.getShareIds()[2];
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        String path = "packageClock/pages/clockThemeList/clockThemeList?IsShare=1";
        // Tourists get no Token parameter; every later parameter is appended in all cases.
        if (!ExamApplication.getAccountInfo().isTourist) {
            path += "&Token=" + ExamApplication.Token;
        }
        // Parameters are joined by plain concatenation, giving for example
        // clockThemeList?IsShare=1&Token=...&SubjectParentId=715&...&UserAreaId=0&InstitutionAreaId=<area
        // id>.
        path += "&SubjectParentId=" + ExamApplication.subjectParentId;
        path += "&SubjectLevel=" + ExamApplication.getSubjectLevel();
        path += "&SubjectId=" + ExamApplication.getSubjectID();
        path += "&SubjectParentName=" + ExamApplication.subjectParentName;
        path += "&SubjectName=" + ExamApplication.getExamSubjectName();
        path += "&UserAreaId=" + UserAreaId;
        path += "&InstitutionAreaId=" + shiyedanwei;
        // 日志中隐藏 Token
        LogUtil.print("MemberAreaActivity ", path.replaceAll("&Token=[^&]*", "&Token=***"));
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // sendReq hands the request to WeChat, and its result is not checked here.
        msgApi.sendReq(req);
    }

    /**
     * Used for circles the user has joined. Opens clockHome with the circle's id, type and price
     * fields, plus the fixed flags isCreatePoster=0, isShowModal=0, clockFrom=android_app and
     * quality=1.
     */
    public void dakaDetailProgram(VipAreaDaKaInfo info) {
        int UserAreaId = 0;
        String shiyedanwei = "0";
        if (ExamApplication.subjectParentId == 432) {
            UserAreaId = ExamApplication.getProvinceID();
            shiyedanwei = "0";
        } else if (ExamApplication.subjectParentId == 715) {
            UserAreaId = 0;
            shiyedanwei = ExamApplication.getShiYeDWAreID();
        }
        final String APP_ID = VersionConfig.getShareIds()[2];
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        String path = "packageClock/pages/clockHome/clockHome?IsShare=1";
        if (!ExamApplication.getAccountInfo().isTourist) {
            path += "&Token=" + ExamApplication.Token;
        }
        path += "&SubjectParentId=" + ExamApplication.subjectParentId;
        path += "&SubjectLevel=" + ExamApplication.getSubjectLevel();
        path += "&SubjectId=" + ExamApplication.getSubjectID();
        path += "&SubjectParentName=" + ExamApplication.subjectParentName;
        path += "&SubjectName=" + ExamApplication.getExamSubjectName();
        path += "&UserAreaId=" + UserAreaId;
        path += "&InstitutionAreaId=" + shiyedanwei;
        path += "&CircleID=" + info.Id;
        path += "&Type=" + info.CheckInCircleType;
        path += "&isCreatePoster=0";
        path += "&isShowModal=0";
        path += "&clockFrom=android_app";
        // Booleans are appended as true or false and Price as a double, so 10 becomes "10.0" and
        // 9.9 stays "9.9".
        path += "&IsBuy=" + info.IsBuy;
        path += "&ShowPrice=" + info.ShowPrice;
        path += "&PriceType=" + info.PriceType;
        path += "&Price=" + info.Price;
        path += "&quality=1";
        // 日志中隐藏 Token
        LogUtil.print("MemberAreaActivity", path.replaceAll("&Token=[^&]*", "&Token=***"));
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        msgApi.sendReq(req);
    }
    /**
     * Used for circles not yet joined: opens clockProfile. The query equals dakaDetailProgram's,
     * except that it leaves out isCreatePoster and isShowModal.
     */
    public void dakaDetailProgram1(VipAreaDaKaInfo info) {
        int UserAreaId = 0;
        String shiyedanwei = "0";
        if (ExamApplication.subjectParentId == 432) {
            UserAreaId = ExamApplication.getProvinceID();
            shiyedanwei = "0";
        } else if (ExamApplication.subjectParentId == 715) {
            UserAreaId = 0;
            shiyedanwei = ExamApplication.getShiYeDWAreID();
        }
        final String APP_ID = VersionConfig.getShareIds()[2];
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        String path = "packageClock/pages/clockProfile/clockProfile?IsShare=1";
        if (!ExamApplication.getAccountInfo().isTourist) {
            path += "&Token=" + ExamApplication.Token;
        }
        path += "&SubjectParentId=" + ExamApplication.subjectParentId;
        path += "&SubjectLevel=" + ExamApplication.getSubjectLevel();
        path += "&SubjectId=" + ExamApplication.getSubjectID();
        path += "&SubjectParentName=" + ExamApplication.subjectParentName;
        path += "&SubjectName=" + ExamApplication.getExamSubjectName();
        path += "&UserAreaId=" + UserAreaId;
        path += "&InstitutionAreaId=" + shiyedanwei;
        path += "&CircleID=" + info.Id;
        path += "&Type=" + info.CheckInCircleType;
        path += "&clockFrom=android_app";
        path += "&IsBuy=" + info.IsBuy;
        path += "&ShowPrice=" + info.ShowPrice;
        path += "&PriceType=" + info.PriceType;
        path += "&Price=" + info.Price;
        path += "&quality=1";
        // 日志中隐藏 Token
        LogUtil.print("MemberAreaActivity", path.replaceAll("&Token=[^&]*", "&Token=***"));
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        msgApi.sendReq(req);
    }

    // 更新模拟大赛列表
    Handler mHandler1 = new Handler() {
        // Receives the mock list from GetVipZoneList2Runnable; msg.obj carries the new ArrayList
        // built off the main thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Only success (1) is handled. A failed mock reload leaves the section as it
                    // was, with no error screen. The list the adapter shows changes only here, on
                    // the main thread.
                    mokaoList.clear();
                    // Cleared and refilled in place, because the adapter was given this list
                    // object in initView.
                    mokaoList.addAll((ArrayList<VipAreaMoKaoInfo>) msg.obj);
                    // mokaoList is never null here, so the test comes down to size; an empty
                    // reload hides the mock section.
                    if (mokaoList != null && mokaoList.size() > 0) {
                        mokao_layout.setVisibility(View.VISIBLE);
                        mVipMoKaoAdapter.notifyDataSetChanged();
                    } else {
                        mokao_layout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Created as an activity field on the main thread, so both messages from
     * GetVipZoneListRunnable are handled there. Message 1 is success and 2 is failure.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Both branches dismiss the loading dialog.
                    MemberAreaActivity.this.mMyDialog.dismiss();
                    empty_layout.setVisibility(View.GONE);
                    // After this, each section is shown, and its adapter refreshed, only when its
                    // list has at least one item; an empty list hides that section.
                    scroll_view.setVisibility(View.VISIBLE);
                    //1.明师课堂
                    if (mingshiList != null && mingshiList.size() > 0) {
                        mingshi_layout.setVisibility(View.VISIBLE);
                        mVipMingShiAdapter.notifyDataSetChanged();
                    } else {
                        mingshi_layout.setVisibility(View.GONE);
                    }
                    //2.学习资料
                    if (ziliaoList != null && ziliaoList.size() > 0) {
                        ziliao_layout.setVisibility(View.VISIBLE);
                        mVipZiLiaoAdapter.notifyDataSetChanged();
                    } else {
                        ziliao_layout.setVisibility(View.GONE);
                    }
                    //3.每日一卡
                    if (dakaList != null && dakaList.size() > 0) {
                        daka_layout.setVisibility(View.VISIBLE);
                        mVipDakaAdapter.notifyDataSetChanged();
                    } else {
                        daka_layout.setVisibility(View.GONE);
                    }
                    //4.模考大赛
                    if (mokaoList != null && mokaoList.size() > 0) {
                        mokao_layout.setVisibility(View.VISIBLE);
                        mVipMoKaoAdapter.notifyDataSetChanged();
                    } else {
                        mokao_layout.setVisibility(View.GONE);
                    }
                    //5.直播课程回放
                    if (zhiboList != null && zhiboList.size() > 0) {
                        zhibo_layout.setVisibility(View.VISIBLE);
                        mVipZhiBoAdapter.notifyDataSetChanged();
                    } else {
                        zhibo_layout.setVisibility(View.GONE);
                        // With no live section, the divider of the lowest visible section is
                        // hidden, checking from the bottom up: mokao uses line4, daka line3,
                        // ziliao line2, mingshi line1 and zhoubao line0. Only the first match is
                        // hidden, so empty live and mock lists with the Circle list shown hide
                        // only line3. isShown also needs every ancestor visible, which scroll_view
                        // was made above.
                        if (mokao_layout.isShown()) {
                            line4.setVisibility(View.GONE);
                        } else if (daka_layout.isShown()) {
                            line3.setVisibility(View.GONE);
                        } else if (ziliao_layout.isShown()) {
                            line2.setVisibility(View.GONE);
                        } else if (mingshi_layout.isShown()) {
                            line1.setVisibility(View.GONE);
                        } else if (zhoubao_layout.isShown()) {
                            line0.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2:
                    MemberAreaActivity.this.mMyDialog.dismiss();
                    // Failure replaces the whole scroll view with empty_layout, whose refresh view
                    // retries through onClick.
                    scroll_view.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Chat and Q&A history from VodSite are not used on this screen.
     */
    @Override
    public void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more) {

    }

    @Override
    public void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more) {

    }

    /**
     * An error from getVodObject changes nothing on screen.
     */
    @Override
    public void onVodErr(int errCode) {

    }

    /**
     * Called by VodSite after a getVodObject lookup. It posts to the UI thread and then starts
     * PlayerSingleVodActivity with the returned id and the fields stored at click time. islive and
     * isPlayBack are both true, and the lecture URLs are empty.
     */
    @Override
    public void onVodObject(String vodid) {
        MemberAreaActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent in = new Intent(MemberAreaActivity.this, PlayerSingleVodActivity.class);
                in.putExtra("play_param", vodid);
                in.putExtra("Sectionid", "");
                in.putExtra("TeacherId", mTeacherId);
                in.putExtra("LectureUrl", "");
                in.putExtra("LecturePdfUrl", "");
                in.putExtra("DefaultShowVedio", defaultShowVedio);
                in.putExtra("masterId", mMasterID);
                in.putExtra("islive", true);//直播课程
                in.putExtra("courseId", mCourseId);
                in.putExtra("isPlayBack", true);//是从回放过来
                MemberAreaActivity.this.startActivity(in);
            }
        });
    }

    /**
     * Vod details are not used here.
     */
    @Override
    public void onVodDetail(VodObject vodObject) {
    }

    /**
     * Builds the VodSite lookup from the item's domain, VodId and Password, with a display name
     * and user id taken from the account.
     */
    protected InitParam getInitParams(VipAreaZhiBoInfo info) {
        InitParam initparam = new InitParam();
        initparam.setDomain(info.domain);
        initparam.setLiveId(info.vodid);
        initparam.setVodPwd(info.Passwrod);
        String nickName = ExamApplication.getAccountInfo().nickName;
        // An empty nickname falls back to the user name.
        if ("".equals(nickName)) {
            nickName = ExamApplication.getAccountInfo().userName;
        }
        // A name that Utils.isPhone1 accepts is masked to its first three and last four of eleven
        // characters, so 12345678901 becomes 123****8901. A string shorter than eleven makes
        // substring throw, and the catch keeps it unmasked.
        boolean isTel = Utils.isPhone1(nickName);
        if (isTel) {
            try {
                nickName = nickName.substring(0, 3) + "****" + nickName.substring(7, 11);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initparam.setNickName(nickName);
        // A registered mobile that is empty or not a number throws NumberFormatException, and the
        // user id is left unset.
        try {
            initparam.setUserId(Long.parseLong(ExamApplication.getRegMobile()));
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
        initparam.setServiceType(ServiceType.ST_CASTLINE);
        return initparam;
    }

    /**
     * Returns true only when VipPrivilege is loaded and its privilege list contains the
     * LivePlayback value; a null privilege object gives false.
     */
    public boolean confirmReplayVideoVip() {
        VipPrivilegeRes privilege = ExamApplication.VipPrivilege;
        if (privilege == null) {
            return false;
        }
        return privilege.getPris().contains(VipPrivilegeRes.VipPrivilege.LivePlayback.value());
    }

    /**
     * Delivered on the main thread, and only type 1 is handled. The first VipInfo item with a
     * matching VipInfoId takes the message value as its ViewCount and the list is refreshed; when
     * nothing matches, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(VipZiLiaoEventBusMsg event) {
        if (event.getType() == 1) {
            for (int i = 0; i < ziliaoList.size(); i++) {
                if (ziliaoList.get(i).VipInfoId == event.getId()) {
                    ziliaoList.get(i).ViewCount = event.getMessage();
                    mVipZiLiaoAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so EventBus stops delivering to this finished
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
