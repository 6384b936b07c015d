/*
 * Shows a six-cell grid menu: the first four cells each start a looping sound from a raw resource
 * and set two text views, and the last two open other activities. One MediaPlayer field is shared
 * by playSound, the stop button's listener and onPause, and each of them releases it when it is
 * non-null. The grid click listener is attached before initGridView fills the grid through a
 * SimpleAdapter.
 */
package com.lanrinor.repellent;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity{  
    /**
     * Assigned only in playSound; the release calls elsewhere leave this reference in place rather
     * than setting it back to null.
     */
    private MediaPlayer mp = null;
    private TextView txv_info,txv_msg;
    private Button btn_stop;
    GridView gv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        getActionBar().setBackgroundDrawable(this.getBaseContext().getResources().getDrawable(R.drawable.BackBar)); // 设置图片
        txv_info=findViewById(R.id.info);
        txv_msg=findViewById(R.id.msg);
        btn_stop=findViewById(R.id.btn_pause);
        btn_stop.setOnClickListener(SoundStopOnClickListener);
        
        gv = findViewById(R.id.gridview);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
  
            @Override  
            public void onItemClick(AdapterView<?> parent, View v, int position,  
                    long id) {  

            	// Position indexes the list built in initGridView, so cases 0 to 5 must stay in
            	// the same order as the maps added there; any other position falls through and
            	// does nothing.
            	switch (position){
            	case 0:
            		playSound(R.raw.wz);
            		txv_info.setText("研究发现，叮人的都是母蚊子，因为母蚊在交配后一星期内需要补充营养才能排卵生产，但在此期间母蚊不能再与公蚊交配，否则会影响生产，甚至有生命之忧，所以母蚊子竭力回避雄蚊子。");
            		txv_msg.setText("播放状态：雄蚊驱蚊");break;
            	case 1:
            		playSound(R.raw.bf);
            		txv_info.setText("利用蝙蝠的声音来驱除蚊子，蝙蝠是蚊子的天敌，蚊子能够识别蝙蝠发出的声音并进行躲避。");
            		txv_msg.setText("播放状态：蝙蝠驱蚊");break;
            	case 2:
            		playSound(R.raw.qt);
            		txv_info.setText("利用蜻蜓拍打翅膀的声音来驱除蚊子，蜻蜓是蚊子的天敌，蚊子能够识别蜻蜓发出的声音并进行躲避。");
            		txv_msg.setText("播放状态：蜻蜓驱蚊");break;
            	case 3:
            		playSound(R.raw.csb);
            		txv_info.setText("使用超过2万赫兹的声波驱蚊（一般人类耳朵无法识别），雌蚊对该频率超声波敏感,使其厌烦而逃逸。");
            		txv_msg.setText("播放状态：超声波驱蚊");break;
            	// Cases 4 and 5 leave any current sound alone here; it is released by onPause once
            	// the new activity covers this one.
            	case 4://驱蚊全攻略 
            		 startActivity(new Intent(MainActivity.this,QwdqActivity.class));break;
        		case 5://止痒大全
         		    startActivity(new Intent(MainActivity.this,ZydqActivity.class));break;
            	}
            }  
        });
        
        initGridView();
    }  
    /**播放方法**/
    private void playSound(int rid)
    {
        // Releasing the previous player before creating the next keeps one sound at a time, e.g.
        // tapping the second cell while the first loops ends the first loop.
        if (mp != null) { mp.release();}
    	
        mp = MediaPlayer.create(this, rid);
        // Looping keeps the sound repeating until the stop button, another tap or onPause releases
        // the player.
        mp.setLooping(true);
        // create() returns a prepared player; stop it so that prepare() is called in a legal state.
        mp.stop();
    	try {
            mp.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

    	if (mp != null) {mp.start();}
    }
    
    /**停止方法**/
    private View.OnClickListener SoundStopOnClickListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Release frees the player rather than pausing it, so sound resumes only when a new
			// grid tap creates a fresh player.
			if (mp != null) { mp.release();}
		}
	};
    
    private void initGridView() {  
        // Each map holds an image resource id and a label; SimpleAdapter binds "ItemImg" to
        // gv_icon and "ItemText" to gv_txv by matching positions in the two arrays.
        ArrayList<HashMap<String, Object>> menuitem = new ArrayList<HashMap<String, Object>>();  
  
        // 1  
        HashMap<String, Object> map = new HashMap<String, Object>();  
        map.put("ItemImg", R.drawable.wz72);  
        map.put("ItemText", "雄蚊驱蚊");  
        menuitem.add(map);  
  
        // 2  
        HashMap<String, Object> map1 = new HashMap<String, Object>();  
        map1.put("ItemImg", R.drawable.bf72);  
        map1.put("ItemText", "蝙蝠驱蚊");  
        menuitem.add(map1);  
  
        // 3  
        HashMap<String, Object> map2 = new HashMap<String, Object>();  
        map2.put("ItemImg", R.drawable.qt72);  
        map2.put("ItemText", "蜻蜓驱蚊");  
        menuitem.add(map2);

        // 4  
        HashMap<String, Object> map3 = new HashMap<String, Object>();  
        map3.put("ItemImg", R.drawable.csb72);  
        map3.put("ItemText", "超声波驱蚊");  
        menuitem.add(map3);

        // 5  
        HashMap<String, Object> map4 = new HashMap<String, Object>();  
        map4.put("ItemImg", R.drawable.qw72);  
        map4.put("ItemText", "驱蚊大全");  
        menuitem.add(map4);
        
        // 6  
        HashMap<String, Object> map5 = new HashMap<String, Object>();  
        map5.put("ItemImg", R.drawable.zy72);  
        map5.put("ItemText", "止痒大全");  
        menuitem.add(map5);  
                  
        SimpleAdapter saImageItems = new SimpleAdapter(this, menuitem, R.layout.gridview_item, new String[] { "ItemImg", "ItemText" },  
                new int[] { R.id.gv_icon, R.id.gv_txv });  
        gv.setAdapter(saImageItems);
    } 
    
    @Override  
    protected void onResume() {  
        super.onResume();  
    }  
  
    @Override  
    protected void onPause() {  
        super.onPause();
        // Releasing here stops playback whenever the activity leaves the foreground; onResume only
        // calls super, so the sound does not restart on return.
        if (mp != null) { mp.release();}
    }  
  

}
