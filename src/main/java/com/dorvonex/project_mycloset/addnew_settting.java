/*
 * Collects a clothing item's details and saves them as one database row plus a JPEG of the bitmap
 * held in mycloset.pic_cloth. The date field starts at today through setCurrentDateOnView and can
 * be changed with a DatePickerDialog that showDialog and onCreateDialog produce and
 * datePickerListener writes back. On save, the type spinner's position picks both the table and
 * the folder under DCIM/mycloset, and the current time in milliseconds becomes the row's image key
 * and the file name. After a successful save, and on cancel, mycloset.picture_select_dialog is
 * shown again.
 */
package com.dorvonex.project_mycloset;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class addnew_settting extends Activity {
	/**
	 * Request code shared by showDialog and onCreateDialog; with this managed-dialog API the
	 * activity builds the dialog on the first request and reuses it afterwards, so year, month and
	 * day only seed its first opening.
	 */
	static final int DATE_DIALOG_ID = 999;

	
	@SuppressWarnings("unused")
	private Context context;
	
	// 定義下拉項目的數據
	private String[] type = new String[] { "上身", "下身", "洋裝", "配件", "鞋子", "組合" };
	private String[] type_color = new String[] { "紅", "橙", "黃", "綠", "藍", "紫","灰", "白", "黑" };	
	private String[] type_size =new String[] { "XS", "S", "M", "L", "XL"};
	private String[] type2_cloth_array =new String[] { "" };
	private String[] type_weather =new String[] { "春季", "夏季", "秋季" ,"冬季"};

	private EditText edit_text_name;
	private Spinner sp_type, sp_color, sp_size, sp_weather;
	private EditText edit_text_price;
	private EditText edit_text_note;
	private EditText edit_text_date;
	private Button button_date;
	private Button button_new;
	private Button button_cancel;

	/**
	 * The picked date, with month zero-based as Calendar returns it; it is shown plus one and
	 * without zero padding, so month 0, day 5 appears as year-1-5.
	 */
	private int year;
	private int month;
	private int day;

	ArrayAdapter<String> adapter , adapter2, adapter3, adapter4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addnew_setting);

		context=this;
		edit_text_name = (EditText) findViewById(R.id.editText_name); // 傳EditText_name id給edit_text_name
		edit_text_price = (EditText) findViewById(R.id.editText_price); // 傳EditText_price id給edit_text_price
		edit_text_note = (EditText) findViewById(R.id.editText_note); // 傳EditText_note id給edit_text_note
		edit_text_date = (EditText) findViewById(R.id.editText_date); // 傳EditText_date id給edit_text_date
		button_date = (Button) findViewById(R.id.button_date);
		button_new = (Button) findViewById(R.id.button_new);
		button_cancel = (Button) findViewById(R.id.button_cancel);

		// 加入 OnClick Listener
		button_date.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		button_new.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				getAllData_Save();
			}
		});

		// Cancel leaves the form contents untouched and only reopens the picture selection dialog.
		button_cancel.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳回選擇照片的對話框
				mycloset.picture_select_dialog.show();
				Log.d("test", "按下取消,跳出對話框");
			}
		});

		// 以下為下拉式選單的選單設定
		adapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, type); // 定義ADAPTER資料內容
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 定義ADAPTER顯示模樣
		sp_type = (Spinner) findViewById(R.id.spinner_type); // 取得Spinner物件
		sp_type.setAdapter(adapter); // 將ADAPTER內容加入sp_type的Spinner中
		
		
		adapter3 = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, type_color); // 定義ADAPTER資料內容
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 定義ADAPTER顯示模樣
		sp_color = (Spinner) findViewById(R.id.spinner_color); // 取得Spinner物件
		sp_color.setAdapter(adapter3); // 將ADAPTER內容加入sp_color的Spinner中
		
		adapter4 = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, type_size); // 定義ADAPTER資料內容
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 定義ADAPTER顯示模樣
		sp_size = (Spinner) findViewById(R.id.spinner_size); // 取得Spinner物件
		sp_size.setAdapter(adapter4); // 將ADAPTER內容加入sp_size的Spinner中
		
		// get the current date
		setCurrentDateOnView();
		
		
	}

	/**
	 * Seeds year, month and day from the device clock; onCreateDialog reads them, so this must run
	 * before the first date dialog is requested.
	 */
	public void setCurrentDateOnView() {

		// 得到當前時間日期
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		// set current date into textview
		edit_text_date.setText(new StringBuilder()
		// Month is 0 based, just add 1
		.append(year).append("-").append(month + 1).append("-")
				.append(day));

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// set selected date into textview
			edit_text_date.setText(new StringBuilder().append(year).append("-")
					.append(month + 1).append("-").append(day));

		}
	};
	
	/**
	 * Reads each field as text, inserts one row, closes the database, then writes the picture;
	 * because the row is committed first, a failed write has to remove it again.
	 */
	@SuppressLint("SdCardPath")
	private void getAllData_Save()  
	{
		String dir = "";
	    String name =	edit_text_name.getText().toString();
	    String color = sp_color.getSelectedItem().toString();
	    String size = sp_size.getSelectedItem().toString();
	    String price = edit_text_price.getText().toString();
	    String note = edit_text_note.getText().toString();
	    String date = edit_text_date.getText().toString();
	    // Millisecond timestamp as text, used both as the image column and as the file name, which
	    // lets the failure path find the row again.
	    String image = System.currentTimeMillis() +"";
	    
	   
	    SQLiteDatabase db = SQLiteDatabase.openDatabase(MainActivity.MYDB_PATH, null, SQLiteDatabase.OPEN_READWRITE); // 開啟資料庫
	    ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("color", color);
        cv.put("size", size);
        cv.put("price", price);
        cv.put("buy_date", date);
        cv.put("note", note);
        cv.put("image", image);  
        // Positions follow the type array; the chosen table name is also kept in dir, which names
        // the picture folder and, on failure, the table to delete from.
        switch(sp_type.getSelectedItemPosition())
		{  
		case 0:
			db.insert("up_clo", null, cv);
			dir = "up_clo";
	        break;
	        
		case 1:
			db.insert("down_clo", null, cv);
			dir = "down_clo";			
	        break;
	        
		case 2:
			db.insert("dress", null, cv);
			dir = "dress";			
			break;
		case 3:
			db.insert("accessory", null, cv);
			dir = "accessory";
		break;
		
		case 4:
			db.insert("shoes", null, cv);
			dir = "shoes";			
			break;
		case 5:
			db.insert("myset", null, cv);
			dir = "myset";
			break;
			      	   
		}	     
	    db.close(); 

    Bitmap bmp = mycloset.pic_cloth;  
    File sd = Environment.getExternalStorageDirectory(); 
	// If writing the file fails, the catch below takes the row back, removes the partial file and
	// toasts the failure, and the form stays as it is.
	String path = sd.getPath() + "/DCIM/mycloset/" + dir;
	File file = new File(path, image +".jpg");
	
	// try-with-resources closes the stream after compress; quality 100 is the highest JPEG
	// quality.
	try (OutputStream os = new FileOutputStream(file)) { 
	        bmp.compress(Bitmap.CompressFormat.JPEG, 100, os); 
	        os.flush();
	    } catch (Exception e) {
	    	file.delete();
	    	db = SQLiteDatabase.openDatabase(MainActivity.MYDB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
	    	// Matching on the timestamp key removes the row inserted above.
	    	db.delete(dir, "image=?", new String[] { image });
	    	db.close();
	    	Toast.makeText(this, "資料儲存失敗", Toast.LENGTH_SHORT).show();
	    	return;
	    }
	
	Toast.makeText(this, "資料已儲存" , Toast.LENGTH_SHORT).show();
	// Reopens the picture selection dialog so another item can be added; the form fields keep
	// their values.
	mycloset.picture_select_dialog.show();
	Log.d("test", "跳回選擇對話框");
	}
	
}
