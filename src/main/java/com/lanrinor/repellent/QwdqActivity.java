/*
 * Opens a screen that only inflates the activity_quwendaquan layout and sets the action bar
 * background from the BackBar drawable.
 */
package com.lanrinor.repellent;

import android.app.Activity;
import android.os.Bundle;

public class QwdqActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quwendaquan);
		getActionBar().setBackgroundDrawable(this.getBaseContext().getResources().getDrawable(R.drawable.BackBar)); // 设置图片
	}

}
