package com.eldarel.photopuzzles;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeStartsWithTilesAndTitle() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        LinearLayout background = home.findViewById(R.id.background_lin);
        assertTrue(background.getChildCount() > 0);
        ImageView title = home.findViewById(R.id.text_gif_iv);
        for (int i = 0; i < 100 && title.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull(title.getDrawable());
    }
}
