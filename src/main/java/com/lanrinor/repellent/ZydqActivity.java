/*
 * Opens a screen that only inflates the activity_zhiyangdaquan layout and sets the action bar
 * background from the BackBar drawable.
 */
package com.lanrinor.repellent;

import android.app.Activity;
import android.os.Bundle;

public class ZydqActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhiyangdaquan);
		getActionBar().setBackgroundDrawable(this.getBaseContext().getResources().getDrawable(R.drawable.BackBar)); // 设置图片
	}

}
