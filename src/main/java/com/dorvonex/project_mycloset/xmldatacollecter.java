/*
 * Holds the latest parsed weather observation in static fields, so every instance and both static
 * getters share one set of values. The SAX handler calls the instance setters while parsing. Its
 * endDocument then stores the icon and re-runs setWeatherTypeTW from weatherCode. getWeatherStatus
 * and getweatherimage read the results back as a display string and a bitmap. Nothing here
 * synchronizes access, so readers see whatever the parsing thread last wrote. Before any setter
 * runs, the strings are null and the numbers zero.
 */
package com.dorvonex.project_mycloset;

import android.graphics.Bitmap;
import android.util.Log;

public class xmldatacollecter extends Thread{
	
	/**
	 * Closing sentence chosen together with weatherTypeTW by setWeatherTypeTW; it stays null until
	 * a code in 0–48 has been mapped, and getWeatherStatus does not include it.
	 */
	static String status = null;
	/**
	 * Current, today's low and today's high temperatures, parsed as whole numbers from attribute
	 * text; each reads 0 until its setter runs.
	 */
	static int temp = 0;
	static int low_temp = 0;
	static int high_temp = 0;
	static String city = null;
	/**
	 * Localized label from the code table in setWeatherTypeTW, while weatherTypeEN keeps the
	 * feed's own type text unchanged.
	 */
	static String weatherTypeTW = null;
	static String weatherTypeEN = null;
	/**
	 * endDocument also builds the icon file name from this code and re-runs setWeatherTypeTW with
	 * it, so it must be set before the document ends.
	 */
	static int weatherCode = 0;
	static String imageUrl = null;
	/**
	 * Stays null when the icon download or decode fails.
	 */
	static Bitmap weatherimage = null;
	/**
	 * Kept as the raw attribute string, so getWeatherStatus appends a percent sign to whatever
	 * text arrived, or to "null".
	 */
	static String humidity = null;
	
	/**
	 * Like every setter here, this writes a static field, so a second instance overwrites the
	 * values seen through the first.
	 */
	public void setCity(String name){
		city = name;
	}
	public void setTemp(int degrees){
		temp = degrees;
	}
	public void setLow_temp(int degrees){
		low_temp = degrees;
	}
	public void setHigh_temp(int degrees){
		high_temp = degrees;
	}
	/**
	 * Stores the number without mapping it; the label and status only change when setWeatherTypeTW
	 * is called.
	 */
	public void setWeatherCode(int number){
		weatherCode = number;
		Log.d("test", "setWeatherCode 方法已執行");
	}
	public void setImage(Bitmap image){
		weatherimage = image;
	}
	public void sethumidity(String percent){
		humidity = percent;
	}
	public void setWeatherTypeEN(String type){
		weatherTypeEN = type;
	}
	/**
	 * Builds a two-line string by concatenation, and any null field shows as "null". Example: temp
	 * 25, humidity "70", low 20 and high 28 give the city, label and 25 on the first line, then
	 * 70%, 20 and 28 on the second.
	 */
	public static String getWeatherStatus(){
		Log.d("test", city+" "+weatherTypeTW+" "+temp+" "+weatherTypeTW+" "+weatherCode);
		return city+" 狀態 "+weatherTypeTW+" 現在溫度:"+temp+"\n"+"相對濕度:"+humidity+"%"+" 最低溫度:"+low_temp+" 最高溫度:"+high_temp;
	}
	public static Bitmap getweatherimage(){
		return weatherimage;
	}
	/**
	 * Maps a condition code from 0 to 48 to a localized label, and sets status to either a warning
	 * sentence that embeds the label or a bare full stop. Codes outside 0–48 match no case, so
	 * both fields keep their previous values.
	 */
	public void setWeatherTypeTW(int code) {
		Log.d("test", "setWeatherType方法已執行");
		switch (code) {
        case 0:
            weatherTypeTW = "龍捲風";
            // Codes 0–4 and 19–24 close the shared warning template with the safety reminder; only
            // that closing advice differs between groups.
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意安全。";
            break;
        case 1:
            weatherTypeTW = "熱帶風暴";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意安全。";
            break;
        case 2:
            weatherTypeTW = "颶風";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意安全。";
            break;
        case 3:
            weatherTypeTW = "強雷暴";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意安全。";
            break;
        case 4:
            weatherTypeTW = "雷暴";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意安全。";
            break;
        case 5:
            weatherTypeTW = "雨夾雪";
            // Codes 5–12, 35, 37–40, 45 and 47 close with the advice to carry rain gear.
            status = " , 另外可能會有"+weatherTypeTW+" , 應攜帶雨具。";
            break;
        case 6:
            weatherTypeTW = "雨冰雹";
            status = " , 另外可能會有"+weatherTypeTW+" , 應攜帶雨具。";
            break;
        case 7:
            weatherTypeTW = "雨雪";
            status = " , 另外可能會有"+weatherTypeTW+" , 應攜帶雨具。";
            break;
        case 8:
            weatherTypeTW = "凍小雨";
            status = " , 另外可能會有"+weatherTypeTW+" , 應攜帶雨具。";
            break;
        case 9:
            weatherTypeTW = "小雨";
            status = " , 另外可能會有"+weatherTypeTW+" , 應攜帶雨具。";
            break;
        case 10:
            weatherTypeTW = "凍雨";
            status = " , 另外可能會有"+weatherTypeTW+" , 應攜帶雨具。";
            break;
        case 11:
            weatherTypeTW = "陣雨";
            status = " , 另外可能會有"+weatherTypeTW+" , 應攜帶雨具。";
            break;
        case 12:
            weatherTypeTW = "陣雨";
            status = " , 另外可能會有"+weatherTypeTW+" , 應攜帶雨具。";
            break;
        case 13:
            weatherTypeTW = "飄雪";
            // Codes 13–18, 25, 26, 41–43 and 46 close with the advice to keep warm.
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意保暖。";
            break;
        case 14:
            weatherTypeTW = "小陣雪";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意保暖。";
            break;
        case 15:
            weatherTypeTW = "陣雪";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意保暖。";
            break;
        case 16:
            weatherTypeTW = "雪";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意保暖。";
            break;
        case 17:
            weatherTypeTW = "冰雹";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意保暖。";
            break;
        case 18:
            weatherTypeTW = "雨雪";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意保暖。";
            break;
        case 19:
            weatherTypeTW = "沙塵";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意安全。";
            break;
        case 20:
            weatherTypeTW = "多霧";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意安全。";
            break;
        case 21:
            weatherTypeTW = "薄霧";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意安全。";
            break;
        case 22:
            weatherTypeTW = "煙";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意安全。";
            break;
        case 23:
            weatherTypeTW = "大風";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意安全。";
            break;
        case 24:
            weatherTypeTW = "風";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意安全。";
            break;
        case 25:
            weatherTypeTW = "冷";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意保暖。";
            break;
        case 26:
            weatherTypeTW = "陰天";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意保暖。";
            break;
        case 27:
            weatherTypeTW = "多雲（夜間）";
            // Codes 27–34, 44 and 48 add no warning, so status is only the closing full stop.
            status = "。";
            break;
        case 28:
            weatherTypeTW = "晴時多雲";
            status = "。";
            break;
        case 29:
            weatherTypeTW = "晴間多雲（夜間）";
            status = "。";
            break;
        case 30:
            weatherTypeTW = "晴間多雲";
            status = "。";
            break;
        case 31:
            weatherTypeTW = "晴天（晚上）";
            status = "。";
            break;
        case 32:
            weatherTypeTW = "暖和";
            status = "。";
            break;
        case 33:
            weatherTypeTW = "晴朗（夜間）";
            status = "。";
            break;
        case 34:
            weatherTypeTW = "晴朗";
            status = "。";
            break;
        case 35:
            weatherTypeTW = "混合雨和冰雹";
            status = " , 另外可能會有"+weatherTypeTW+" , 應攜帶雨具。";
            break;
        case 36:
            weatherTypeTW = "熱";
            // The only case that closes with sun-protection advice.
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意防曬。";
            break;
        case 37:
            weatherTypeTW = "局部雷暴";
            status = " , 另外可能會有"+weatherTypeTW+" , 應攜帶雨具。";
            break;
        case 38:
            weatherTypeTW = "零散雷雨";
            status = " , 另外可能會有"+weatherTypeTW+" , 應攜帶雨具。";
            break;
        case 39:
            weatherTypeTW = "零散雷雨";
            status = " , 另外可能會有"+weatherTypeTW+" , 應攜帶雨具。";
            break;
        case 40:
            weatherTypeTW = "零星陣雨";
            status = " , 另外可能會有"+weatherTypeTW+" , 應攜帶雨具。";
            break;
        case 41:
            weatherTypeTW = "分散陣雪";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意保暖。";
            break;
        case 42:
            weatherTypeTW = "零星陣雪";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意保暖。";
            break;
        case 43:
            weatherTypeTW = "大雪";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意保暖。";
            break;
        case 44:
            weatherTypeTW = "晴時多雲";
            status = "。";
            break;
        case 45:
            weatherTypeTW = "雷陣雨";
            status = " , 另外可能會有"+weatherTypeTW+" , 應攜帶雨具。";
            break;
     	case 46:
            weatherTypeTW = "陣雪";
            status = " , 另外可能會有"+weatherTypeTW+" , 須注意保暖。";
            break;
        case 47:
            weatherTypeTW = "局部雷陣雨";
            status = " , 另外可能會有"+weatherTypeTW+" , 應攜帶雨具。";
            break;
        case 48:
            // Last case, so leaving without a break simply ends the switch and the method.
            weatherTypeTW = "暫無數據";
            status = "。";
        }
}
}
