/*
 * Shows one clothing record and lets the user edit or delete it. The launching Intent supplies a
 * table name, an image key and an image file path. onCreate shows the photo and fills six text
 * fields from the row whose image column equals the key. Button 1 writes the fields back to that
 * row. Button 2 asks for confirmation, then deletes the row and the image file and opens a new
 * gallery. Button 3 opens a new gallery, and button 4 just closes this page. All of these share
 * the one database handle opened when the object is built.
 */
package com.dorvonex.project_mycloset;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class DetailClothes extends Activity implements View.OnClickListener {
	EditText name, color, size, price, buy_date, note;
	Button btn1, btn2, btn3, btn4;
	ImageView imgPhoto;
	/**
	 * type_key is used as the table name, image_key as the value matched against column image, and
	 * imgPath_key as the photo file; the query, update and delete all depend on them.
	 */
	String type_key, image_key, imgPath_key;
	/**
	 * Opened when the activity object is built, from MainActivity.MYDB_PATH, which holds the path
	 * from class load on; closed when the page is destroyed.
	 */
	public SQLiteDatabase db = 
			SQLiteDatabase.openDatabase(MainActivity.MYDB_PATH, 
					null, SQLiteDatabase.OPEN_READWRITE);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//將標題欄去掉
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,//全屏，即隱藏狀態列
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.clothes_detail);	
		imgPhoto = (ImageView) findViewById(R.id.imageView1);
		name = (EditText) findViewById(R.id.editText1);
		color = (EditText) findViewById(R.id.editText2);
		size = (EditText) findViewById(R.id.editText3);
		price = (EditText) findViewById(R.id.editText4);
		buy_date = (EditText) findViewById(R.id.editText5);
		note = (EditText) findViewById(R.id.editText6);
		btn1 = (Button) findViewById(R.id.detail_button1);
		btn2 = (Button) findViewById(R.id.detail_button2);
		btn3 = (Button) findViewById(R.id.detail_button3);
		btn4 = (Button) findViewById(R.id.detail_button4);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		// 取得進入此頁面的Intent傳進來的值
		Intent ii = getIntent();
		// getExtras must not be null here; the gallery supplies all three keys (type, image,
		// imgPath) when it opens this page.
		Bundle bundle = ii.getExtras();
		type_key = bundle.getString("type");
		image_key = bundle.getString("image");
		imgPath_key = bundle.getString("imgPath");
		// decodeFile returns null when the file is missing or can't be decoded, and the ImageView
		// is then left empty.
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath_key);
		imgPhoto.setImageBitmap(bitmap);

		// 將需要取得的欄位傳入陣列
		String[] c = {"name", "color", "size", "price", "buy_date", "note"};

		//query 方法的selection參數要給的就是 where子句的敘述
		Cursor cur = db.query(type_key, c, "image=?", new String[] { image_key }, null, null, null);
		// 判斷是否有資料存在
		if (cur.getCount() != 0) {
			// 將Cursor往第一筆移動
			cur.moveToFirst();
			// 將數據填入到各個EditText裡面去
			name.setText(cur.getString(0));
			// The column indexes follow the order of array c, so index 1 is color and 5 is note;
			// reordering c means reordering these lines. If several rows share the key, only the
			// first is shown.
			color.setText(cur.getString(1));
			size.setText(cur.getString(2));
			price.setText(cur.getString(3));
			buy_date.setText(cur.getString(4));
			note.setText(cur.getString(5));
		}
		// The cursor is closed whether or not a row was found.
		cur.close();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.detail_button1:
			long result1;
			// The keys must be the table's column names, the same six that onCreate reads.
			ContentValues cv = new ContentValues();
			cv.put("name", name.getText().toString());
			cv.put("color", color.getText().toString());
			cv.put("size", size.getText().toString());
			cv.put("price", price.getText().toString());
			cv.put("buy_date", buy_date.getText().toString());
			cv.put("note", note.getText().toString());
			 // update returns the number of rows changed; it is 0 when no row in type_key has this
			 // image value, which gives the failure toast.
			 result1 = db.
					update(type_key, cv, "image=?", new String[] { image_key });
			if (result1 > 0)
				Toast.makeText(this, "資料已修改", Toast.LENGTH_SHORT).show();
			else 
				Toast.makeText(this, "資料修改失敗", Toast.LENGTH_SHORT).show();
			break;
		case R.id.detail_button2:
			AlertDialog.Builder deleteDialog = new AlertDialog.Builder(DetailClothes.this);
			deleteDialog.setTitle("確認刪除");
			deleteDialog.setIcon(R.drawable.delete_icon);
			deleteDialog.setMessage("刪除後資料即無法復原，您確定要刪除此筆資料嗎？");
			// The row and the file are removed only after the user confirms.
			deleteDialog.setPositiveButton("確定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					long result2 = 0;
					result2 = db.delete(type_key, "image=?", new String[] { image_key });
				    File deleteImg = new File(imgPath_key);  //建立檔案物件
				    // The return value of File.delete is not checked, so the toast reports only
				    // the database result.
				    deleteImg.delete();  //刪除此檔案，注意檔案需存在
					if(result2 > 0)
						Toast.makeText(getApplicationContext(),
								"資料已刪除", Toast.LENGTH_SHORT).show();	
					else
						Toast.makeText(getApplicationContext(),
								"資料刪除失敗", Toast.LENGTH_SHORT).show();
					// 設定Intent要前往的頁面
					Intent ii = new Intent();
					
					// A fresh gallery rescans the folder, so the deleted image no longer appears;
					// finish removes this page from the back stack.
					ii.setClass(DetailClothes.this,
							ImageSwitcherAndGalleryActivity.class);
					// 開始進入下一頁
					startActivity(ii);
					// finish關閉此頁面
					finish();
				}
			});
			// Cancel only closes the dialog and leaves the row and the file untouched.
			deleteDialog.setNegativeButton("取消", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
				
			});
			deleteDialog.show();	
			break;
		case R.id.detail_button3:
			db.close();
			Intent iii = new Intent();
			iii.setClass(DetailClothes.this,
					ImageSwitcherAndGalleryActivity.class);
			// 開始進入下一頁
			startActivity(iii);
			// finish關閉此頁面
			finish();
			break;
		// Only closes this page; no new gallery is started. The gallery finished itself when it
		// opened this page, so the user returns to whatever page lies beneath it.
		case R.id.detail_button4:
			db.close();
			finish();
			break;
		}// switch
	}// void onClick

	/**
	 * Runs after every way of leaving, including the back key and the delete path, which don't
	 * close the database themselves.
	 */
	@Override
	protected void onDestroy() {
		// 以刪除對話框或返回鍵離開時也關閉資料庫
		db.close();
		super.onDestroy();
	}
	
}
