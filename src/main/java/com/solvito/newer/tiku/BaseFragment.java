/*
 * Wraps a subclass's content view in a frame with a centred progress bar. Both start hidden, and
 * the fragment calls a one-time hook on its first resume. A subclass must call setContentView
 * before onCreateView runs, because the content is only added to the frame then. showHideLoading
 * needs onCreateView to have run, and showContentView needs a content view to have been set.
 */
package com.solvito.newer.tiku;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class BaseFragment extends Fragment {

    private View contentView;
    private View loadingView;
    /**
     * True until the first onResume of this instance, so onFirstUserVisible runs once per fragment
     * object.
     */
    private boolean firstVisible = true;

    public void setContentView(View view) {
        contentView = view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        if (contentView != null) {
            // Content starts hidden so the subclass decides, through showContentView, when to
            // reveal it.
            contentView.setVisibility(View.GONE);
            root.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        loadingView = new ProgressBar(getActivity());
        loadingView.setVisibility(View.GONE);
        // WRAP_CONTENT with Gravity.CENTER keeps the spinner its natural size in the middle of the
        // frame.
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstVisible) {
            firstVisible = false;
            onFirstUserVisible();
        }
    }

    public void onFirstUserVisible() {
    }

    public void showHideLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showContentView(boolean show) {
        contentView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
