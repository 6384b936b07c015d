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
 * Starts the app here, where Robolectric stands in for the device: `mvn -q test -Dtest=Start -Dtaps=...`.
 * It opens the launcher activity, then takes each step of -Dtaps in turn (a cell number 0 to 5, "stop" for
 * the stop button, "pause" to leave the app), prints the screen's texts and the player's state after each,
 * and draws the last screen to target/screen.png. Not a test: `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Robolectric's MediaPlayer knows no media until it is told that every source plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanrinor.repellent");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        Activity shown = main.get();
        show("start", shown, main.get());
        for (String step : System.getProperty("taps", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            } else if (step.equals("stop")) {
                main.get().findViewById(R.id.btn_pause).performClick();
            } else if (step.equals("pause")) {
                main.pause();
            } else {
                GridView gv = (GridView) main.get().findViewById(R.id.gridview);
                int cell = Integer.parseInt(step);
                gv.performItemClick(gv.getChildAt(cell), cell, cell);
            }
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            if (next != null) {
                // The system pauses the main screen when another one opens over it.
                main.pause();
                shown = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            show(step, shown, main.get());
        }
        View screen = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    private static void show(String step, Activity shown, MainActivity main) {
        MediaPlayer mp = ReflectionHelpers.getField(main, "mp");
        System.out.println("== " + step + ": " + shown.getClass().getSimpleName() + ", player "
                + (mp == null ? "none" : shadowOf(mp).getState() + (mp.isLooping() ? ", looping" : "")));
        texts(shown.findViewById(android.R.id.content));
    }

    private static void texts(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
