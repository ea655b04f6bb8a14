/*
 * Home page. It picks one of two layouts from a flag on launcher and wires five buttons to the
 * add, gallery, weather and shake pages, or to exit. It creates the photo folders under external
 * storage DCIM/mycloset that the gallery reads. On the first run it copies the bundled
 * my_closet.db asset into the app's databases folder, which DetailClothes then opens through
 * MYDB_PATH.
 */
package com.dorvonex.project_mycloset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity {
	private Button button,button2,button3,button4,button5;
	/**
	 * Copied from launcher.is16to9Screen in onCreate and decides which layout is loaded.
	 */
	Boolean screenis16v9; //判斷螢幕尺寸
	/**
	 * The path fields below are built from this when the activity object is created, before
	 * onCreate runs.
	 */
	File sd = Environment.getExternalStorageDirectory();  // 目錄在sd卡要加此行

	/**
	 * Holds the path from class load on, so that DetailClothes, which reads it when it is
	 * constructed, finds it in a process that the system made anew without running this activity.
	 * onCreate sets the same path.
	 */
	static String MYDB_PATH = "/data/data/com.dorvonex.project_mycloset/databases/my_closet.db";
			
	/**
	 * The parent folder comes first because mkdir creates only one level; the calls in onCreate
	 * keep this order.
	 */
	final String path = sd.getPath() + "/DCIM/mycloset" ;
	final String tmp_path = sd.getPath() + "/DCIM/mycloset/tmp" ;
	final String path_up_clo = sd.getPath() + "/DCIM/mycloset/up_clo" ;
	final String path_down_clo = sd.getPath() + "/DCIM/mycloset/down_clo" ;
	final String path_dress = sd.getPath() + "/DCIM/mycloset/dress" ;
	final String path_accessory = sd.getPath() + "/DCIM/mycloset/accessory" ;
	final String path_shoes = sd.getPath() + "/DCIM/mycloset/shoes" ;
	final String path_set = sd.getPath() + "/DCIM/mycloset/myset" ;	
	
	/**
	 * One listener serves all five buttons by switching on the view id; button5 closes the home
	 * page.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, addmenulayout.class);
				MainActivity.this.startActivity(intent);
				break;
			case R.id.button2:
				Intent intent2 = new Intent();
				intent2.setClass(MainActivity.this, ImageSwitcherAndGalleryActivity.class);
				MainActivity.this.startActivity(intent2);
				break;
			case R.id.button3:
				Intent weatherIntent = new Intent();
				weatherIntent.setClass(MainActivity.this, weather.class);
				MainActivity.this.startActivity(weatherIntent);
				break;
			case R.id.button4:
				Intent sensorIntent = new Intent();
				sensorIntent.setClass(MainActivity.this, ShakeSensorActivity.class);
				MainActivity.this.startActivity(sensorIntent);
				break;
			case R.id.button5:
				MainActivity.this.finish();
                break;
			
			}
		}
	};
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//將標題欄去掉
		    
		screenis16v9=launcher.is16to9Screen;		
		Log.d("test","是否為16:9的螢幕尺寸 "+screenis16v9);
		// true loads activity_main and false loads main2; both layouts must define button1 to
		// button5.
		if(screenis16v9||screenis16v9 == false){
			Log.d("test","寬螢幕參數為空");
			if(screenis16v9 == true){
				setContentView(R.layout.activity_main);
				Log.d("test","載入16:9頁面");
		    }else{
			    setContentView(R.layout.main2);
			    Log.d("test","載入16:10頁面");
		    }
		}
		button = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);

		button.setOnClickListener(listener);
		button2.setOnClickListener(listener);
		button3.setOnClickListener(listener);
		button4.setOnClickListener(listener);
		button5.setOnClickListener(listener);
		
    createmyfolder (path);
    createmyfolder (tmp_path);
    createmyfolder (path_up_clo);
    createmyfolder (path_down_clo);
    createmyfolder (path_dress);
    createmyfolder (path_accessory);
    createmyfolder (path_shoes);
    createmyfolder (path_set);
    
    // Built from the package name, so it matches the literal set earlier in MYDB_PATH for this
    // package.
    String DB_PATH ="/data/data/" + getPackageName() + "/databases/";
	String DB_NAME="my_closet.db";
	MYDB_PATH = DB_PATH+DB_NAME;
	
	// 第一次執行時將assets內的資料庫複製到databases目錄
	if((new File (DB_PATH+DB_NAME)).exists()==false){
		try{
		File f=new File (DB_PATH);
		if(!f.exists()){
			f.mkdir();
		}
		InputStream is = getBaseContext().getAssets().open(DB_NAME);
		OutputStream os = new FileOutputStream(DB_PATH+DB_NAME);
		try {
		// Copies in chunks of 1024 bytes until read returns -1 at end of stream.
		byte [] buffer = new byte[1024];
		int length;
		
		while((length=is.read(buffer))>0){
			os.write(buffer,0,length);
		}
		os.flush();
		} finally {
		os.close();
		is.close();
		}
	}catch(Exception e){
		// A partly written file is removed, so that the next start copies the database again.
		new File(DB_PATH+DB_NAME).delete();
		e.printStackTrace();
	}
	}
	
	}
	/**
	 * Creates one folder level if it is missing; the result of mkdir is not checked.
	 */
	private void createmyfolder (String foldername){
		   
		    File f = new File (foldername);
		   if(!f.exists()){
			   f.mkdir();		
		   }
	
	   }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}
	    
}
