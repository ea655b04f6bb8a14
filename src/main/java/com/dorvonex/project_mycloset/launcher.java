/*
 * Shows the splash layout without a title bar, measures the screen once into static fields and
 * flags whether it is 16:9. After a two-second delay it opens MainActivity and finishes itself, so
 * Back does not return to the splash.
 */
package com.dorvonex.project_mycloset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;

public class launcher extends Activity {
	//宣告螢幕寬度以及長度之static
	static int vWidth;
	static int vHeight;
	static boolean is16to9Screen;
    private final int SPLASH_DISPLAY_LENGHT = 2000; // 2秒後跳轉
	int heightRate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        setContentView(R.layout.launcher_page);
        
        //測試部分
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        vWidth  = dm.widthPixels;
        vHeight = dm.heightPixels;
        // Integer division, so the ratio test tolerates rounding: 1080x1920 gives 1920/16 = 120
        // and 1080/120 = 9, true; 1080x1900 gives 118 and 1080/118 = 9, also true; 720x1440 gives
        // 90 and 720/90 = 8, false.
        heightRate = vHeight/16;
      //判定該手機螢幕長寬比是否為16:9 , 為處理後續圖片GridView排版判斷問題
        if((vWidth/heightRate)==9){
        	is16to9Screen = true;
        }
        else{
        	Log.d("test","16:9");
        	is16to9Screen = false;
        }
        Log.d("test",""+vWidth);
        Log.d("test",""+vHeight);
        Log.d("tset",""+heightRate);
        Log.d("test",""+getPackageName() );
        
        // The Handler is made on the main thread, so the switch runs there after
        // SPLASH_DISPLAY_LENGHT milliseconds.
        new Handler().postDelayed(new Runnable(){  
            public void run(){  
                //等待結束後跳轉到主畫面
                Intent mainIntent = new Intent(launcher.this, MainActivity.class);  
                launcher.this.startActivity(mainIntent);  
                launcher.this.finish();  
            }  
            }, SPLASH_DISPLAY_LENGHT);  
    }
}
