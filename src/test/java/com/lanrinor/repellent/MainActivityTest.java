/*
 * Drives MainActivity under Robolectric from its launcher intent, taps grid cells and checks the
 * player kept in the activity's private "mp" field, the status texts and the guide screens that
 * the last two cells open. Each test starts from a fresh activity built in setUp. tap returns
 * whatever player the activity holds after the click, so a test can keep an earlier player and
 * check that a later tap or a stop has ended it.
 */
package com.lanrinor.repellent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Intent launch;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Host set-up: Robolectric's MediaPlayer plays no source it has not been told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The intent comes from the package manager rather than being built by hand, so the first
        // test also checks that the manifest's launcher entry resolves to MainActivity.
        launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanrinor.repellent");
        // setup() runs create, start and resume, so the grid has laid out its children before tap
        // or getChildAt reaches them.
        main = Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /**
     * Passes the cell as both position and id, then reads "mp" after the click, which may be a new
     * player or null.
     */
    private MediaPlayer tap(int cell) {
        GridView gv = main.get().findViewById(R.id.gridview);
        gv.performItemClick(gv.getChildAt(cell), cell, cell);
        return ReflectionHelpers.getField(main.get(), "mp");
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    @Test
    public void launcherOpensTheGridOfSixCells() {
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        GridView grid = main.get().findViewById(R.id.gridview);
        String[] labels = {"雄蚊驱蚊", "蝙蝠驱蚊", "蜻蜓驱蚊", "超声波驱蚊", "驱蚊大全", "止痒大全"};
        assertEquals(labels.length, grid.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.gv_txv);
            assertEquals(labels[i], label.getText().toString());
        }
    }

    @Test
    public void soundCellPlaysLoopingAndAnotherReplacesIt() {
        // Cell 1 must load raw resource bf, start it and loop it.
        MediaPlayer bat = tap(1);
        assertEquals(R.raw.bf, shadowOf(bat).getSourceResId());
        assertEquals(State.STARTED, shadowOf(bat).getState());
        assertTrue(bat.isLooping());
        assertTrue(text(R.id.info).startsWith("利用蝙蝠的声音"));
        assertEquals("播放状态：蝙蝠驱蚊", text(R.id.msg));

        // Tapping cell 3 while cell 1 plays must move the old player to END and start csb in a new
        // one.
        MediaPlayer ultrasonic = tap(3);
        assertEquals(State.END, shadowOf(bat).getState());
        assertEquals(R.raw.csb, shadowOf(ultrasonic).getSourceResId());
        assertEquals(State.STARTED, shadowOf(ultrasonic).getState());
        assertTrue(text(R.id.info).startsWith("使用超过2万赫兹"));
        assertEquals("播放状态：超声波驱蚊", text(R.id.msg));
    }

    @Test
    public void stopButtonEndsTheSoundAndIgnoresNoSound() {
        // Stop with nothing playing must leave "mp" null without throwing.
        main.get().findViewById(R.id.btn_pause).performClick();
        assertNull(ReflectionHelpers.getField(main.get(), "mp"));

        MediaPlayer mosquito = tap(0);
        main.get().findViewById(R.id.btn_pause).performClick();
        assertEquals(State.END, shadowOf(mosquito).getState());
    }

    @Test
    public void pausingTheMainScreenEndsTheSound() {
        MediaPlayer dragonfly = tap(2);
        // Pausing the controller runs onPause, which must end the playing player.
        main.pause();
        assertEquals(State.END, shadowOf(dragonfly).getState());
    }

    /**
     * The started intent is only recorded by the shadow, so the target screen is built here by
     * hand; its text is read as the first child of the first child of the content view, which
     * assumes a scroll container whose first child is a TextView.
     */
    private String guide(int cell, Class<? extends Activity> screen) {
        tap(cell);
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, started).setup().get();
        ViewGroup scroll = (ViewGroup) ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) scroll.getChildAt(0)).getText().toString();
    }

    @Test
    public void repellentGuideCellOpensTheRepellentGuide() {
        assertTrue(guide(4, QwdqActivity.class).startsWith("驱蚊大全\n\n1. 倒掉"));
    }

    @Test
    public void itchGuideCellOpensTheItchReliefGuide() {
        assertTrue(guide(5, ZydqActivity.class).startsWith("止痒大全\n\n1. 被叮后"));
    }
}
