/*
 * The bar stays hidden until setAd fills its texts, wires its button and builds the key that
 * noteToday writes under. Closing hides the bar and then calls the onClose listener; the button
 * only notes the date and hands off to its listener. off and in slide the bar sideways.
 */
package com.solvito.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.hukao.R;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.info.Ad2Info;
import com.solvito.tiku.util.MySharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A floating ad. Its button and its close control each note today's date, so the page that shows
 * it can leave it out for the rest of the day.
 */
public class AdView extends LinearLayout {

    public interface Listener {
        void addWeixin();
    }

    public interface Listener1 {
        void onClose();
    }

    private Listener1 onClose;
    private String closedKey;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_ad, this, true);
        // Hidden from inflation on, so the bar never shows without ad data.
        setVisibility(GONE);
        findViewById(R.id.ad_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                noteToday();
                setVisibility(GONE);
                if (onClose != null) {
                    onClose.onClose();
                }
            }
        });
    }

    public void setOnClose(Listener1 onClose) {
        this.onClose = onClose;
    }

    /** Shows the ad of that page (source) and position; its button calls the listener. */
    public void setAd(int source, int position, Ad2Info ad, double unused, final Listener listener) {
        // Page 3 with subject 12 gives the key 3ad_isClose_or_click12, so each page and subject
        // keeps its own record.
        closedKey = source + "ad_isClose_or_click" + ExamApplication.subjectParentId;
        ((TextView) findViewById(R.id.ad_title)).setText(ad.Title);
        ((TextView) findViewById(R.id.ad_content)).setText(ad.Content);
        TextView button = (TextView) findViewById(R.id.ad_button);
        button.setText(ad.ButtonText);
        // Each setAd replaces the earlier click listener; the button leaves the bar showing.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                noteToday();
                listener.addWeixin();
            }
        });
        setVisibility(VISIBLE);
    }

    private void noteToday() {
        // closedKey is null until setAd runs, so a close before that only hides the bar.
        if (closedKey != null) {
            // The value is the local calendar day as yyyy-MM-dd, in the default time zone.
            MySharedPreferences.getMySharedPreferences(getContext()).setValue(closedKey, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }
    }

    /** Slides the ad out to the right. */
    public void off() {
        slide(0f, 1f);
        setVisibility(INVISIBLE);
    }

    /** Slides the ad back in. */
    public void in() {
        // Made visible before the slide starts so the entry can be drawn.
        setVisibility(VISIBLE);
        slide(1f, 0f);
    }

    private void slide(float from, float to) {
        // RELATIVE_TO_SELF measures in the bar's own width: 1f is one full width to the right, 0f
        // its place, with no vertical move.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        startAnimation(animation);
    }
}
