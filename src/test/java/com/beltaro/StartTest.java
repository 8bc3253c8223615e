/*
 * Checks the app's first screens under Robolectric, where each route starts only after two seconds
 * of main-looper time. With nothing saved, the launcher screen leads through the guide to home.
 * With a saved gesture, it leads to the unlock screen. launch() finds the launcher through the
 * package manager, so it follows the manifest, and RunApp reuses it.
 */
package com.beltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltaro.ui.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

public class StartTest extends AppTest {

    /** Starts the activity that the manifest names as launcher, as the phone's home screen would. */
    static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Fails unless the manifest names exactly one launcher activity for this package.
        assertEquals(1, found.size());
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    @Test
    public void startScreenLeadsThroughTheGuideToHome() throws Exception {
        Activity start = launch();
        ViewGroup content = start.findViewById(android.R.id.content);
        // Expects the slogan to be the first child of the layout's root view; reordering that
        // layout breaks the cast or the text check.
        TextView slogan = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(start.getString(R.string.str_start_slogan), slogan.getText().toString());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(null, next);
        // The start screen starts nothing at once. Idling the paused main looper for 2 seconds
        // runs the tasks posted within that span, and one of them starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next = shadowOf(start).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        View enter = guide.findViewById(R.id.btn_in);
        // The enter button stays GONE until the last guide page is shown.
        assertEquals(View.GONE, enter.getVisibility());
        ViewPager pager = guide.findViewById(R.id.guidePages);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals("com.beltaro.ui.activity.HomeActivity",
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedGestureLeadsToTheUnlockScreen() throws Exception {
        LoginPreferences.getInstance().setHandPassword("1235789");
        Activity start = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals("com.beltaro.ui.activity.InputSudokuActivity", next.getComponent().getClassName());
        // The saved gesture travels to the unlock screen as the extra hand_pswd.
        assertEquals("1235789", next.getStringExtra("hand_pswd"));
        // On this route the start screen finishes itself.
        assertTrue(start.isFinishing());
    }
}
