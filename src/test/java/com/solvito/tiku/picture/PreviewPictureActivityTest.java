/*
 * Shows a real PNG file in PreviewPictureActivity through the previewURL extra, waits until the
 * activity prints the displayed rectangle, then checks that a single tap closes it and that
 * starting without extras throws a NullPointerException.
 */
package com.solvito.tiku.picture;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.hukao.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PreviewPictureActivityTest {

    @Test
    public void showsThePictureTracksItsRectangleAndClosesOnATap() throws Exception {
        File picture = File.createTempFile("picture", ".png");
        // A 400 by 100 image, four times wider than tall, so fitting it leaves empty space above
        // and below.
        ImageIO.write(new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPictureActivity.class);
        intent.putExtra("previewURL", "file://" + picture.getPath());
        ActivityController<PreviewPictureActivity> controller = Robolectric.buildActivity(PreviewPictureActivity.class, intent).setup();
        PreviewPictureActivity activity = controller.get();
        ImageView photo = activity.findViewById(R.id.iv_photo);
        TextView matrix = activity.findViewById(R.id.tv_current_matrix);

        // Decoding and layout finish asynchronously; up to 100 rounds of 50 ms each request a new
        // layout and run pending callbacks until the rectangle text appears.
        for (int i = 0; i < 100 && matrix.getText().length() == 0; i++) {
            Thread.sleep(50);
            photo.requestLayout();
            ShadowLooper.idleMainLooper();
        }
        // The wide picture is fitted into a band across the middle of the view.
        assertTrue(matrix.getText().toString(), matrix.getText().toString().startsWith("RectF(0.0, "));

        // A single tap on the image view above that band is the attacher's view tap.
        long now = SystemClock.uptimeMillis();
        // Down and up at (5, 5), 50 ms apart, land above the picture's band; idling 500 ms lets
        // any delayed tap callback run before the finish check.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test(expected = NullPointerException.class)
    public void startedWithoutExtrasItFails() {
        Robolectric.buildActivity(PreviewPictureActivity.class).setup();
    }
}
