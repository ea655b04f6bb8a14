/*
 * Lets the user add one clothing photo, taken with the camera or picked from the gallery through a
 * dialog shown on start and after reset. The photo is decoded at reduced size, shrunk to the
 * preview height if it is larger than the screen, shown, and kept in the static pic_cloth, and the
 * hosting tab view then moves to tab 1. The camera writes to one fixed temp file, which
 * deltempfile removes on start, on reset and after each shown picture. deltempfile also sets
 * uri_tmp_image, so it must run before the camera is launched.
 */
package com.dorvonex.project_mycloset;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class mycloset extends Activity implements View.OnClickListener{
	ImageView mImg;
	Button btn_reset;
	Button btn_next;
	public static  String mytestvalue = "test";
	//宣告拍照回傳常數
	private static final int CAMERA = 66;
	private static final int PHOTO = 99;
	//用於選擇是從相機還是選檔案
	static AlertDialog.Builder picture_select_dialog ;
	//儲存圖片的靜態變數
	public static Bitmap pic_cloth;
	//傳輸給android內建照相機的暫存圖片路徑
	Uri uri_tmp_image;
	/**
	 * Set to the literal "yes" only by the camera button and reset to null; it is compared with
	 * ==, which matches because both sides are the same interned literal.
	 */
	String isFromCamera = null;
	
	
	/**
	 * Built when the activity object is created; the fixed name means each capture overwrites the
	 * same file.
	 */
	File sd = Environment.getExternalStorageDirectory();
	final String tmp_path = sd.getPath()+"/DCIM/mycloset/tmp";
	final File tmpFile = new File(tmp_path, "temp.jpg");
	/**
	 * Filled in onCreate and read by ScalePic to decide whether a picture is larger than the
	 * screen.
	 */
	DisplayMetrics mPhone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_closet);
        mImg = (ImageView) findViewById(R.id.imageView1);
        btn_next = (Button) findViewById(R.id.button2);
        // Runs before the dialog is shown so no earlier photo is mistaken for a new one and
        // uri_tmp_image is set for the camera intent.
        deltempfile();
        //儲存當前手機各項參數的之實體
        
        mPhone = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mPhone);
        
        
        btn_next.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
				addmenulayout.getInstance().getTabHost().setCurrentTab(1);
			}
        	
        });
        btn_reset = (Button) findViewById(R.id.button1);
        // The dialog builder is assigned further down, but a click can only come after onCreate
        // returns, so it exists by then.
        btn_reset.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//清空舊的圖片
				getIntent().removeExtra("CAMERA");
				getIntent().removeExtra("PHOTO");
				deltempfile();
				mImg.setImageBitmap(null);
				pic_cloth = null;
				isFromCamera = null;
				picture_select_dialog.show();
			}
        	
        });
        
        //選取選單
        picture_select_dialog = new AlertDialog.Builder(this);
        picture_select_dialog.setTitle("新增一張衣物照片");
        picture_select_dialog.setIcon(android.R.drawable.ic_dialog_alert);
        // Back cannot dismiss the dialog; the user must take one of the three buttons.
        picture_select_dialog.setCancelable(false);
        picture_select_dialog.setNegativeButton("從相機新增",new DialogInterface.OnClickListener(){
        	@Override
			public void onClick(DialogInterface dialog, int which) {

                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the full photo to tmpFile instead of
                // returning a thumbnail in the result intent.
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri_tmp_image);
                startActivityForResult(imageCaptureIntent,CAMERA);
                // Setting the flag after starting the camera is enough, because onActivityResult
                // only runs once the camera activity returns.
                isFromCamera="yes";
			}
        	
        });
        picture_select_dialog.setNeutralButton("從相本選擇",new DialogInterface.OnClickListener(){
        	
			@Override
			public void onClick(DialogInterface dialog, int which) {

                Intent intent_fromdcim = new Intent(); 
                intent_fromdcim.setType("image/*"); 
                intent_fromdcim.setAction(Intent.ACTION_GET_CONTENT); 
                startActivityForResult(intent_fromdcim, PHOTO);

			}
        	
        });
        picture_select_dialog.setPositiveButton("回主選單", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				
				// Finishes the hosting addmenulayout activity, not only this one.
				addmenulayout.getInstance().finish();
				Log.d("test","返回主選單");
				
			}
        });
        //顯示對話盒選單
        picture_select_dialog.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("test", "onActivityResultresult傳回資料");
		
		
		uri_tmp_image = Uri.fromFile(tmpFile);
		//如果是從android內建照相機回來的話則開始讀取暫存之圖片二進位流並縮放
		// Android makes the output file before the camera starts, so a cancelled camera leaves an
		// empty one: only RESULT_OK means a photo was taken.
		if(resultCode==RESULT_OK&&tmpFile.exists()&&isFromCamera=="yes"){
			Log.d("test","進入照相機處理事件");
			Bitmap image = bitmapresize(tmpFile.toString());
			ScalePic(image);
		}
		
		
		
		
		//從相本選擇圖片後傳回
		if(requestCode==PHOTO){
			if(data!=null)
			{
				Uri uri = data.getData(); 
				//建立叫用資料庫物件
				getContentResolver();
				String[] mMediaDATA = {MediaStore.Images.Media.DATA};
				// managedQuery lets the activity manage the cursor's lifecycle.
				Cursor mCursor = managedQuery(uri,mMediaDATA,null,null,null);
				//取得圖片的檔案路徑
				int mImageIndex = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
				mCursor.moveToFirst();
				String mPath = mCursor.getString(mImageIndex);
				Bitmap image = bitmapresize(mPath);
				ScalePic(image);
			}
			
			
		}
			
		else{
			// Also reached for any non-gallery result, including a camera photo that was just
			// shown.
			Log.d("test","無資料");
		}
		 super.onActivityResult(requestCode, resultCode, data);
		 //處理完後切換到第二個分頁
		 addmenulayout.getInstance().getTabHost().setCurrentTab(1);
	}
	//載入圖片二進位流，衣物縮放部分
	public Bitmap bitmapresize(String image_path_tostring) {
		InputStream in;
		Bitmap bitmap = null;
		try {
			// 2,用inputstream來讀取圖片檔案
			File f=new File(image_path_tostring);
			in=new FileInputStream(f);
			Log.d("test","2");
			// 3,用BitmapFactory.Options來取得圖片屬性
			BitmapFactory.Options option = new BitmapFactory.Options();
			// 可用來取得圖片長寬，來源圖大小等屬性,但沒有分配空間因此不消耗記憶體
			option.inJustDecodeBounds = true;
			// With inJustDecodeBounds set this returns null and only fills outWidth and outHeight.
			bitmap=BitmapFactory.decodeStream(in, null, option);
			in.close();
				
				
		   int optwidth = option.outWidth;
		   int optHeight= option.outHeight;
		   Log.d("test",optwidth+"來源圖的寬");
		   Log.d("test",optHeight+"來源圖的長");
		   int  viewHeight = mImg.getHeight();
		   int rmScale = optHeight/viewHeight;
		   option.inSampleSize=rmScale;
		   option.inJustDecodeBounds = false;
		   // The file is opened again by path because the first stream is already closed.
		   bitmap = BitmapFactory.decodeFile(image_path_tostring,option);
		   Log.d("test","原始圖片已縮小 "+rmScale+" 倍");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	//若圖片過大 予與縮小
	private void ScalePic(Bitmap bitmap){
		Log.d("test","準備開始將圖片載入預覽窗格.檢查圖片是否需要縮放");
		// bitmapresize gives null for a missing or unreadable file: the picture stays as it was.
		if (bitmap == null) {
			return;
		}

		// Both sides smaller than the screen: shown unscaled. Otherwise both axes get the same
		// factor viewHeight / height, e.g. a 2000 x 1500 bitmap in a 500-high view gives 0.25 and
		// 500 x 375.
		if (bitmap.getHeight() < mPhone.heightPixels&&bitmap.getWidth()<mPhone.widthPixels) {
			Log.d("test","圖片的尺寸為"+bitmap.getHeight()+"x"+bitmap.getWidth()+"比手機尺寸小,不進行縮放");
			mImg.setImageBitmap(bitmap);
			pic_cloth = bitmap;
			Log.d("test","圖片指定給static pic_cloth 完畢");
			
		} else {
			Log.d("test","圖片尺寸大於手機螢幕的事件成立");
			Log.d("test","圖片的尺寸為"+bitmap.getHeight()+"x"+bitmap.getWidth());
			int  viewHeight = mImg.getHeight();
			float mScale = ((float)viewHeight/(float)bitmap.getHeight());
			Log.d("test","進行圖片縮放,比例為 "+mScale+"倍");
			Matrix mMat = new Matrix();		
			mMat.setScale(mScale , mScale);
			
			Bitmap mScaleBitmap = Bitmap.createBitmap(bitmap, 0, 0,
			bitmap.getWidth(), bitmap.getHeight(), mMat, false);
			Log.d("test","圖片縮放完畢,尺寸為"+mScaleBitmap.getHeight()+"x"+mScaleBitmap.getWidth());
			mImg.setImageBitmap(mScaleBitmap);
			Log.d("test","放入預覽視窗內size="+mImg.getHeight()+"x"+mImg.getWidth());
			pic_cloth = mScaleBitmap;
			Log.d("test","圖片指定給static pic_cloth 完畢");
		}
		Log.d("test","縮放圖片方法結束");
		
		// Only reached with a real bitmap, so a failed load leaves the temp file in place.
		deltempfile();
		
		
		
	}
	
	
	/**
	 * Reassigns the camera output URI each call; a missing file is only logged.
	 */
	public void deltempfile() {
		uri_tmp_image = Uri.fromFile(tmpFile);
		if(tmpFile.exists()==false){
			Log.d("test", "暫存檔案不存在");
		}
		else{
			
			tmpFile.delete();
			Log.d("test", "圖片暫存檔已刪除");
			
		}
		
		
			
		}
			
		
		
	
		
	
	@Override
	public void onClick(View v) {
		
	}
	 @Override
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}
	
	
}
