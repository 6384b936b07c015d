/*
 * Replays the -Dtaps steps against one MainActivity controller: stop and digit steps click its
 * views, and pause pauses it. When a step starts another activity, that screen is built and
 * becomes the one printed and drawn, while later steps still go to the main controller. The player
 * state is always read from the main activity's "mp" field, whichever screen is shown.
 */
package com.lanrinor.repellent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app under Robolectric, which stands in for the device (see README): opens the launcher
 * activity, takes each step of -Dtaps (a cell 0 to 5, "stop" or "pause"), prints the screen's texts and
 * the player's state after each, and draws the last screen to target/screen.png. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanrinor.repellent");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        Activity shown = main.get();
        // The "start," prefix makes the first pass print the launch screen with no action; with no
        // property, "start,".split(",") gives just ["start"].
        for (String step : ("start," + System.getProperty("taps", "")).split(",")) {
            if (step.equals("stop")) {
                main.get().findViewById(R.id.btn_pause).performClick();
            } else if (step.equals("pause")) {
                main.pause();
            } else if (step.matches("\\d")) {
                GridView gv = main.get().findViewById(R.id.gridview);
                // No view or id is passed; only the position reaches the grid's click handling.
                gv.performItemClick(null, Integer.parseInt(step), 0);
            }
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // built only once.
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            if (next != null) {
                main.pause(); // as the system does when another screen opens
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            MediaPlayer mp = ReflectionHelpers.getField(main.get(), "mp");
            System.out.println("== " + step + ": " + shown.getClass().getSimpleName() + ", player "
                    + (mp == null ? "none" : shadowOf(mp).getState()));
            print(shown.findViewById(android.R.id.content));
        }
        // The decor view is drawn at its laid-out size; NATIVE graphics mode gives it real pixels,
        // and FileOutputStream throws if the target directory does not exist.
        View screen = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /**
     * Walks the views depth first, printing each TextView, Buttons included, before its children.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The instanceof test in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
