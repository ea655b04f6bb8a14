/*
 * Browses clothing photos by category. A spinner choice from 0 to 5 selects a folder under
 * external storage DCIM/mycloset. The image files in that folder fill a Gallery, and their paths
 * are kept in imagePathList and list in the same order. Selecting a gallery item shows that file
 * in the ImageSwitcher and stores its path in photoURL. Tapping the switcher turns the path into a
 * table name and a key, then opens DetailClothes and finishes this page.
 */
package com.dorvonex.project_mycloset;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSwitcherAndGalleryActivity extends Activity implements
		AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {
    /**
     * imagePathList and list hold the same paths; list is indexed by gallery position in
     * onItemSelected, and photoURL is the path last shown.
     */
    private List<String> imagePathList;
    private TextView tv;
	private Spinner myclass;
	private ImageSwitcher mSwitcher;
	private Gallery mGallery;
	/**
	 * Equals the spinner position and picks the folder in getImagePathFromSD.
	 */
	private int category;
	private String[] list; 
	private String photoURL;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,//全屏，即隱藏狀態列
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//將標題欄去掉
		setContentView(R.layout.image_switcher_and_gallery);
		tv = (TextView) findViewById(R.id.textView2);
		myclass = (Spinner) findViewById(R.id.spinner1);
		// The order of this array must match the folder order in getImagePathFromSD: position 0 is
		// up_clo and position 5 is myset.
		String[] ss = getResources().getStringArray(R.array.spinnername);
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ss);
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		myclass.setAdapter(mAdapter);
		mSwitcher = (ImageSwitcher) findViewById(R.id.imageswitcher1);
		// The factory is set before any image is shown, because the switcher calls makeView to
		// build its child views.
		mSwitcher.setFactory(this);
		mSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));

		mGallery = (Gallery) findViewById(R.id.gallery1);
		myclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				// Positions 0 to 5 are copied into category; any other position leaves the
				// previous value.
				switch (position) {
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
				// For an empty folder, a default picture and a toast are shown, and the gallery
				// gets an empty adapter.
				if (imagePathList.size() == 0){
					mSwitcher.setImageResource(R.drawable.closet);
					Toast.makeText(ImageSwitcherAndGalleryActivity.this, "沒有此項的圖片",
							Toast.LENGTH_SHORT).show();}
				// 準備好照片路徑陣列
	            list = imagePathList.toArray(new String[imagePathList.size()]);
				// The adapter receives its own second listing of the folder, not imagePathList;
				// its positions match list only if the folder doesn't change between the two
				// scans.
				mGallery.setAdapter(new ImageAdapter(
							ImageSwitcherAndGalleryActivity.this,getImagePathFromSD(category)));
				// Gallery selections go to this activity's onItemSelected, which reads list by
				// position.
				mGallery.setOnItemSelectedListener(ImageSwitcherAndGalleryActivity.this);
  
			}
 			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		// 點選ImageSwitcher的圖片進入細項
				mSwitcher.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// photoURL is set only by a gallery selection, which a non-empty list
						// provides.
						if (imagePathList.size() != 0){
							// The last two segments are the folder and the file, whatever the
							// storage root: ".../DCIM/mycloset/up_clo/x1.jpg" gives table up_clo
							// and key x1.
							String[] type_value = photoURL.split("/");
							// Only the part before the first dot is kept: "x1.jpg" gives "x1", and
							// "a.b.jpg" gives "a".
							String[] image_value = type_value[type_value.length - 1].split("\\.");
							Intent ii = new Intent();
							ii.setClass(ImageSwitcherAndGalleryActivity.this,DetailClothes.class);
							ii.putExtra("type", type_value[type_value.length - 2]);
							ii.putExtra("image", image_value[0]);
							ii.putExtra("imgPath", photoURL);	
						startActivity(ii);
						// Finishing here means DetailClothes returns by starting a new gallery,
						// which rescans the folder.
						finish();
						} else
						Toast.makeText(ImageSwitcherAndGalleryActivity.this, "別點了!趕快去加入圖片吧~~~", Toast.LENGTH_SHORT).show();
						
					}
				});
				

		// Clicks do nothing here; selection alone drives the switcher.
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			}
		});

	}
	/**
	 * Maps a category index to its folder, lists the folder and keeps the paths that
	 * checkIsImageFile accepts. The order is the order listFiles returns.
	 */
	private List<String> getImagePathFromSD(int position) {
		// 圖片列表
        List<String> it = new ArrayList<String>();
        // 得到指定目錄底下的檔案
        String imagePath = null;
		switch (position) {
		case (0):
			imagePath = Environment.getExternalStorageDirectory().toString()
					+ "/DCIM/mycloset/up_clo";
			break;
		case (1):
			imagePath = Environment.getExternalStorageDirectory().toString()
					+ "/DCIM/mycloset/down_clo";
			break;
		case (2):
			imagePath = Environment.getExternalStorageDirectory().toString()
					+ "/DCIM/mycloset/dress";
			break;
		case (3):
			imagePath = Environment.getExternalStorageDirectory().toString()
					+ "/DCIM/mycloset/accessory";
			break;
		case (4):
			imagePath = Environment.getExternalStorageDirectory().toString()
					+ "/DCIM/mycloset/shoes";
			break;
		case (5):
			imagePath = Environment.getExternalStorageDirectory().toString()
					+ "/DCIM/mycloset/myset";
			break;
		}
 
    	File mFile = new File(imagePath);
    	File[] files = mFile.listFiles();
        // 將所有的檔案路徑加入陣列
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (checkIsImageFile(file.getPath())&&file.exists()) {
                it.add(file.getPath());
            }
        } 
        return it;
    }
	// 判斷是否為圖檔
    private boolean checkIsImageFile(String fName) {
        boolean isImageFile = false;
        // 取得副檔名
        String FileEnd = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        if (FileEnd.equals("jpg") || FileEnd.equals("gif") || FileEnd.equals("png") || FileEnd.equals("jpeg") || FileEnd.equals("bmp")) {
            isImageFile = true;
        } else {
            isImageFile = false;
        }
        return isImageFile;
    }
	/**
	 * Receives gallery selections; position indexes list, which was built from the same folder
	 * scan.
	 */
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		photoURL = list[position];
		mSwitcher.setImageURI(Uri.parse(photoURL));
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
	/**
	 * Builds a black, full-size ImageView that scales the picture to fit; the switcher keeps two
	 * of these and fades between them.
	 */
	public View makeView() {  
        ImageView i = new ImageView(this);  
        i.setBackgroundColor(0xFF000000);  
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);  
        i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return i;  
    }
 
	@Override
    protected void onResume() {
    	// Locks portrait orientation each time the page resumes.
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    	super.onResume();
    }
}
