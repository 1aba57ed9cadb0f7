/*
 * Shows one picture full screen. The URL comes from the "previewURL" intent extra and is loaded
 * into the image view by the application's shared image loader, using the common display options.
 * Zoom and pan support is attached only after the loader reports success. Once attached, a tap on
 * the view closes the activity with a slide-out transition, and each change of the displayed
 * rectangle is printed into a text view. The attacher is released when the activity is destroyed.
 */
package com.solvito.tiku.picture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvito.hukao.R;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.util.Utils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewPictureActivity extends Activity {

	static final String PHOTO_TAP_TOAST_STRING = "Photo Tap! X: %.2f %% Y:%.2f %%";
	private ImageView mImageView;
	private TextView mCurrMatrixTv;
	private TextView mBack;

	private Toast mCurrentToast;

	private PhotoViewAttacher mAttacher;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Both window calls come before setContentView, because a window feature has to be
		// requested before any content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFormat(PixelFormat.TRANSPARENT);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_preview_picture);

		findViewById();

		initData();
	}

	private void findViewById() {
		
		mImageView = findViewById(R.id.iv_photo);
		mCurrMatrixTv = findViewById(R.id.tv_current_matrix);
	}
	
	private void initData(){
		String url = getIntent().getExtras().getString("previewURL");
		// Only the completion callback does any work. A failed or cancelled load leaves a plain
		// image view with no zoom support.
		ImageLoadingListener listener =new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The attacher is built on the image view after the bitmap is already in place, so
				// mAttacher stays null until a load succeeds.
				mAttacher = new PhotoViewAttacher(mImageView);

				// Lets attach some listeners, not required though!
				mAttacher.setOnViewTapListener(new ViewTapListener());
				mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
				mAttacher.setOnPhotoTapListener(new PhotoTapListener());
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		};
		ExamApplication.imageLoader.displayImage(url, mImageView, Utils.options, listener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Covers the case where the image never finished loading, so no attacher exists to clean
		// up.
		if (mAttacher != null) {
			mAttacher.cleanup();
		}
	}

	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			float xPercentage = x * 100f;
			float yPercentage = y * 100f;

			if (mCurrentToast != null) {
				mCurrentToast.cancel();
			}
		}
	}

	private class ViewTapListener implements PhotoViewAttacher.OnViewTapListener {

		@Override
		public void onViewTap(View view, float x, float y) {
			finish();
			// Called right after finish() so that closing uses these two animations instead of the
			// default transition.
			overridePendingTransition(R.anim.animation, R.anim.animation_right_out);
		}
	}

	private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {
			// The rectangle holds the picture's current displayed bounds and is shown in its
			// toString form.
			mCurrMatrixTv.setText(rect.toString());
		}
	}
}
