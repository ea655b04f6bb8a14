/*
 * Lets the user pick a clothing category in a spinner and, on each shake of the device, shows a
 * random picture from that category's folder under external storage. Choosing a spinner item
 * rescans the matching folder through getImagePathFromSD, which keeps only files whose extension
 * checkIsImageFile accepts, and stores the result in imagePathList and list. The shake callback
 * then reads those two fields to pick and display a path, or shows a toast when the folder held no
 * images. The ShakeDetector receives accelerometer events only between onResume and onPause.
 */
package com.dorvonex.project_mycloset;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShakeSensorActivity extends Activity {
	
	private ImageView imageview ;
	private Spinner spinner;		
	
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private ShakeDetector mShakeDetector;
	
	private String[] list;
	private int category;
	private List<String> imagePathList;
	private String photoURL;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This must come before setContentView, since Android refuses window features requested
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.shake_sensor);
		imageview = (ImageView) findViewById(R.id.imageView1);
		
		//建立Spinner物件並且取得spinner物件
		spinner = (Spinner) findViewById(R.id.spinner1);
		String[] mData  =getResources().getStringArray(R.array.spinnername); //從array.xml裡抓取下拉選單項目
        ArrayAdapter<String>mAdapter   = new ArrayAdapter<String>(     //設定下拉選單的資料
                this,                                             //用ShakeSensorActivity當context
                android.R.layout.simple_spinner_item,             //用系統內建的spinner的圖
                mData                                             //設定資料
        ); 
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(mAdapter);
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){			
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id)			
			{
				// Positions 0 to 5 map straight onto category; any other position keeps the
				// previous value.
				switch(position)
				{
				case 0:
					category = 0;
					break;
				case 1:
					category = 1;
					break;
				case 2:
					category = 2;
					break;
				case 3:
					category = 3;
					break;
				case 4:
					category = 4;
					break;
				case 5:
					category = 5;
					break;
				}
				imagePathList = getImagePathFromSD(category);
				// list is replaced only when the scan found files; onShake tests imagePathList
				// first, so a list left over from another category is not read while the current
				// folder is empty.
				if (imagePathList.size()!=0) { 
					list = imagePathList.toArray(new String[imagePathList.size()]);
				}
			imageview.setImageResource(R.drawable.shake);
			}
		
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}		
		});
		

		//初始化
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);  
		mAccelerometer = mSensorManager  
		  .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);  
		mShakeDetector = new ShakeDetector(new ShakeDetector.OnShakeListener(){
		@Override
		public void onShake() {

			if (imagePathList.size()!=0) {
				// Picks an index in 0..length-1: the product plus 1 truncates to 1..length and the
				// modulo folds length back to 0, e.g. with 3 paths the values 1, 2, 3 become 1, 2,
				// 0.
				int i =(int)(Math.random()*(list.length)+1) % list.length;
				photoURL = list[i];
				imageview.setImageURI(Uri.parse(photoURL));	
			}else{
				Toast.makeText(ShakeSensorActivity.this, "別搖了,快在此項加入圖片", Toast.LENGTH_SHORT).show();
			}
			
			}});	
		
		
			}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause limits shake callbacks to while the
		// activity is in the foreground; SENSOR_DELAY_UI sets the event rate.
		mSensorManager.registerListener(mShakeDetector, mAccelerometer,
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		mSensorManager.unregisterListener(mShakeDetector);
		super.onPause();
	}	

	/**
	 * Maps a category position to a folder under the external storage root, e.g. 2 becomes
	 * root/DCIM/mycloset/dress, and returns the paths of image files directly inside it, in
	 * listFiles order and without descending into subfolders.
	 */
	private List<String> getImagePathFromSD(int position) {
		List<String> imagePaths = new ArrayList<String>();

		String dir = null;

		
		// 目標上下衣配件的主專案app目錄dcim/mycloset/.....		
		switch (position) {
		case 0:
			dir = "/DCIM/mycloset/up_clo";
			dir = Environment.getExternalStorageDirectory().toString() + dir ;
			break;
		case 1:
			dir = "/DCIM/mycloset/down_clo";
			dir = Environment.getExternalStorageDirectory().toString() + dir ;
			break;
		case 2:
			dir = "/DCIM/mycloset/dress";
			dir = Environment.getExternalStorageDirectory().toString() + dir ;
			break;
		case 3:
			dir = "/DCIM/mycloset/accessory";
			dir = Environment.getExternalStorageDirectory().toString() + dir ;
			break;
		case 4:
			dir = "/DCIM/mycloset/shoes";
			dir = Environment.getExternalStorageDirectory().toString() + dir ;
			break;
		case 5:
			dir = "/DCIM/mycloset/myset";
			dir = Environment.getExternalStorageDirectory().toString() + dir ;
			break;
		}
		
		File mFile = new File(dir);
		
		// 取得目標路徑下的所有檔案
		File[] files = mFile.listFiles();
		// 目錄不存在時 listFiles 回傳 null
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				// 如果是圖片檔，將它丟到list
				if (checkIsImageFile(file.getPath())) {
					imagePaths.add(file.getPath());// 路徑加入到imagePaths中
				}
			}
		}
		return imagePaths;
	}

	// 判斷檔案的格式是否為圖片格式
	private boolean checkIsImageFile(String fName) {
		// The extension is the text after the last dot, lowercased, so a.JPG is accepted as jpg;
		// with no dot, lastIndexOf gives -1 and the whole string is compared.
		boolean isImageFormat;
		// 擷取fName字串中最後一個"."後面的字串
		// 即附檔名
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		// 根據副檔名判斷檔案類型
		if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
			isImageFormat = true;
		} else {
			isImageFormat = false;
		}

		return isImageFormat;
	}
	
}
