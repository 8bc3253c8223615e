/*
 * Walks the app screen by screen from the launcher and prints each screen's visible text. Each
 * next screen comes from the intent the current one recorded in its Robolectric shadow. The guide
 * waits for a person, so the walk drives it to its last page and clicks its enter button.
 */
package com.beltaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltaro.ui.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;


/**
 * The start command (README): runs the app in its host, Robolectric, against the API stand-in:
 * launches the manifest's launcher activity and prints what each screen shows as the app leads on.
 * Not a test: surefire runs it only when named (mvn test -Dtest=RunApp).
 */
public class RunApp extends AppTest {

    @Test
    public void run() throws Exception {
        Activity screen = StartTest.launch();
        while (screen != null) {
            settle();
            print(screen);
            // The shadow hands back the oldest intent this screen started and drops it from its
            // list, so only the first start is followed.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null && screen instanceof GuideActivity) {
                // A person would swipe to the guide's last page and press its button.
                ViewPager pager = screen.findViewById(R.id.guidePages);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                screen.findViewById(R.id.btn_in).performClick();
                next = shadowOf(screen).getNextStartedActivity();
            }
            // The target class is loaded by name and started with that same intent, so its extras
            // reach the new screen; setup() takes it through create, start and resume.
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the parent's indent, so the output is one flat list in layout
                // order.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
