/*
 * Shows the current weather, an icon and a clothing hint. onCreate starts a background thread that
 * downloads and parses a Yahoo weather RSS feed through xmlConnector, and the parsed values are
 * read from xmldatacollecter's static members. Views are kept in static fields so the static
 * updateHandler and calculate can reach them, so onCreate must assign them before any message
 * arrives. The update button reloads the views from that data, and the closet button opens
 * ImageSwitcherAndGalleryActivity and closes this screen.
 */
package com.dorvonex.project_mycloset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class weather extends Activity implements View.OnClickListener{
	Button btn_update;
	Button btn_closet;
	static TextView recommend;
	static TextView tv_show ;
	static ImageView iv_weathImageView;
	/**
	 * Message code for a finished fetch. Code 0 is a failed download or parse, which is toasted.
	 */
	static final int updateWeatherStatusCode = 777;
	//YAHOO天氣API的地區參數
	static final String option = "w=2306179";
	static final String baseUrl = "http://weather.yahooapis.com/forecastrss?";
	static final String temp_unit ="&u=c";   //攝氏單位
	static final String final_url =  baseUrl + option + temp_unit;
	EditText et_inputUrl;
	//接收執行緒存取成功之訊息,並且呼叫主執行緒來更新UI之內容
	static Handler updateHandler = new Handler(){
      
		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what){
			
			case updateWeatherStatusCode:
					Log.d("test", "成功呼叫主緒更新UI");

				tv_show.setText(xmldatacollecter.getWeatherStatus());
				calculate();
	        	// calculate replaces the hint text, so the status must be appended after it, not
	        	// before.
	        	recommend.setText(recommend.getText()+xmldatacollecter.status);		
				iv_weathImageView.setImageBitmap(xmldatacollecter.getweatherimage());
				break;
			case 0:
				Log.d("test","呼叫主緒, 但得到message.what = 0 , 無法更新UI");
				Toast.makeText(tv_show.getContext(), "無法取得天氣資料", Toast.LENGTH_SHORT).show();
				break;
				
			}
			
			
		}		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        setContentView(R.layout.weather_layout);
        
        recommend = (TextView)findViewById(R.id.textView3);
        iv_weathImageView =(ImageView)findViewById(R.id.imageView1);
        tv_show  = (TextView)findViewById(R.id.textView1);
        btn_update = (Button)findViewById(R.id.button_update);
        btn_update.setOnClickListener(this);
        btn_closet  = (Button)findViewById(R.id.button_closet);
        btn_closet.setOnClickListener(this);
        
        Toast.makeText(weather.this, "更新天氣資料中", Toast.LENGTH_SHORT).show();
        // The download runs off the main thread because Android forbids network access there; the
        // constructor does all the work, so the object is discarded.
        Thread connector = new Thread(new Runnable(){
			@Override
			public void run() {	
				//連接由CLASS 字串變數個別建立給予
				new xmlConnector(final_url); 
				
				
								
			}});
	    connector.start();	
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button_update:
			// Does not start the connector thread; it redraws from whatever the static fields
			// hold.
			new xmldatacollecter();
			Log.d("test","test button2 is clicked");
			tv_show.setText(xmldatacollecter.getWeatherStatus());
			calculate();
        	recommend.setText(recommend.getText()+xmldatacollecter.status);
			
			iv_weathImageView.setImageBitmap(xmldatacollecter.getweatherimage());
			break;
		case R.id.button_closet:
			Intent intent = new Intent();
			intent.setClass(weather.this, ImageSwitcherAndGalleryActivity.class);
			startActivity(intent);
			finish();
			break;
			
		}
		
	}
	/**
	 * Same refresh sequence as the update button and the 777 message.
	 */
	public void updateUI(){
		new xmldatacollecter();
		tv_show.setText(xmldatacollecter.getWeatherStatus());
		calculate();
    	recommend.setText(recommend.getText()+xmldatacollecter.status);			
		iv_weathImageView.setImageBitmap(xmldatacollecter.getweatherimage());
	}
	
	/**
	 * Chooses one of three hints by temperature: at most 20, above 20 up to 26, above 26; e.g. 23
	 * gives the mild message.
	 */
	public static void  calculate(){

		if(xmldatacollecter.temp<=20){
	    	recommend.setText("今日氣溫較低 , 建議加件外套");

		}
		else if(xmldatacollecter.temp>20 && xmldatacollecter.temp <=26){
        	recommend.setText("今日天氣涼爽宜人 , 適合休閒輕快的穿著");
		}
		else if(xmldatacollecter.temp>26){
        	recommend.setText("今日氣溫較高 , 出門應注意防曬");
		}	
	}	
}
