package com.lanrinor.repellent;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensTheGridOfSixCells() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanrinor.repellent");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        String[] labels = {"雄蚊驱蚊", "蝙蝠驱蚊", "蜻蜓驱蚊", "超声波驱蚊", "驱蚊大全", "止痒大全"};
        assertEquals(labels.length, grid.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            TextView label = (TextView) grid.getChildAt(i).findViewById(R.id.gv_txv);
            assertEquals(labels[i], label.getText().toString());
        }
    }
}
