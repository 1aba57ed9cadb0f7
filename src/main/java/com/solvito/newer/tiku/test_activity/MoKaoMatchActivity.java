package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvito.newer.tiku.test_fragment.MoKaoingFragment;
import com.solvito.tiku.info.MoKaoSignUpInfo;

/** Hosts the mock contest screen for the extras examFightId and paperId (-1 when absent). */
public class MoKaoMatchActivity extends Activity {

    /** The contest as the fragment last loaded it. */
    public MoKaoSignUpInfo mMoKaoSignUpInfo;
    private MoKaoingFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MoKaoingFragment has no empty constructor, so Android must not rebuild it from saved state:
        // no state goes to super, and the fragment is created afresh and loads the fight again.
        super.onCreate(null);
        // Missing extras give examFightId 0 and paperId -1.
        fragment = new MoKaoingFragment(getIntent().getIntExtra("examFightId", 0), getIntent().getIntExtra("paperId", -1));
        // android.R.id.content lets the fragment fill the window without a layout file.
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    /** PermissionsActivity's answer goes to the fragment: granted to onResult, refused to onResult1. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than granted goes to onResult1, including RESULT_CANCELED from a back
        // press.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            // fragment is set in onCreate, which runs before any result can arrive.
            fragment.onResult(requestCode);
        } else {
            fragment.onResult1(requestCode);
        }
    }
}
