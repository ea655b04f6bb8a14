/*
 * Acts as the SAX callback handler for the weather XML. startElement copies attributes from the
 * location, condition, forecast and atmosphere elements into one xmldatacollecter. endDocument
 * then downloads the icon through weatherImage and getHttpBitmap before notifying the UI. Because
 * the download blocks on the network and Android rejects network calls on the main thread, parsing
 * has to run on a worker thread.
 */
package com.dorvonex.project_mycloset;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads weather values from SAX element attributes into the shared xmldatacollecter fields. When
 * the document ends, it fetches the icon and posts weather.updateWeatherStatusCode.
 */
public class xmlhandler extends DefaultHandler {
	public xmldatacollecter dataCollect;
	// 第一個forecast為今日的預報
	private boolean todayRead = false;
	public xmlhandler(){
		dataCollect = new xmldatacollecter();
		Log.d("test","===進入解析器====");
	}
	
	public void startDocument() throws SAXException {
		super.startDocument();
		Log.d("test", "===開使解析XML文件====");
	}
	
	//Each element
	public void startElement(String uri, String localName ,String qName,Attributes attributes) throws SAXException {
			if(qName.equals("yweather:location")){
				String city = attributes.getValue("city");
				dataCollect.setCity(city);
	        }
			if(qName.equals("yweather:condition")){
				String tempString = attributes.getValue("temp");
				// Integer.parseInt throws NumberFormatException on a missing or non-numeric
				// attribute, and that propagates out of the parse.
				int temp = Integer.parseInt(tempString);
				dataCollect.setTemp(temp);
	        }
			// Only the first forecast element, today's, gives low and high; later days are skipped.
			if(qName.equals("yweather:forecast") && !todayRead){
				String lowString = attributes.getValue("low");
				int low_temp = Integer.parseInt(lowString);
		        dataCollect.setLow_temp(low_temp);
	        }
			// Same flag test as the block above; todayRead is only flipped here, after both the
			// low and the high are stored.
			if(qName.equals("yweather:forecast") && !todayRead){
				String highString = attributes.getValue("high");
				int high_temp = Integer.parseInt(highString);
		        dataCollect.setHigh_temp(high_temp);
		        todayRead = true;
	        }
			// The code attribute is parsed in two blocks. This one fills the label now, and the
			// later one stores the number that endDocument needs for the icon.
			if(qName.equals("yweather:condition")){
				String typestring = attributes.getValue("code");
				int typecode = Integer.parseInt(typestring);
		        dataCollect.setWeatherTypeTW(typecode);
	        }
			if(qName.equals("yweather:condition")){
				String typestring = attributes.getValue("type");
		        dataCollect.setWeatherTypeEN(typestring);
	        }
			if(qName.equals("yweather:condition")){
				String codeString = attributes.getValue("code");
				int code = Integer.parseInt(codeString);
		        dataCollect.setWeatherCode(code);
	        }
			if(qName.equals("yweather:atmosphere")){
				// Stored as text, unlike the temperatures, so no parse can fail here.
				String humidity = attributes.getValue("humidity");
		        dataCollect.sethumidity(humidity);
	        }
	}
	
	public void endElement(String uri, String localName, String qName) throws SAXException {
	}
	
	public void endDocument() throws SAXException{
		super.endDocument();
		Log.d("test" , "===XML解析完畢====");
		dataCollect.setImage(weatherImage());//將圖片資料設置到觀測資料中
		// Reads the static weatherCode set during startElement, so the label reflects the last
		// condition element parsed.
		dataCollect.setWeatherTypeTW(xmldatacollecter.weatherCode);
		//通知主線程更新訊息
		Message message = new Message();
		// The what value tells weather.updateHandler which update this is, and delivery waits 1000
		// ms after all fields are set.
		message.what=weather.updateWeatherStatusCode;
		weather.updateHandler.sendMessageDelayed(message, 1000);
		Log.d("test" , "副執行緒sendMessage給主緒");
	}
	
	
	public static Bitmap weatherImage(){	
		// The code becomes the file name; code 26, for example, gives 26.gif, and a document
		// without a condition element leaves the code at 0.
		String imageUrl = "http://l.yimg.com/a/i/us/we/52/"+xmldatacollecter.weatherCode+".gif";
		Bitmap image = getHttpBitmap(imageUrl);
		if(image != null){
			Log.d("test" , "成功從"+imageUrl+"取得圖片資料");
		}
		return image;
	}
	//Connection to set up internet resources, return Bitmap.
	public static Bitmap getHttpBitmap(String url){
		URL myFileURL;
		Bitmap bitmap=null;
		HttpURLConnection conn = null;
		
		try{
			myFileURL = new URL(url);
			Log.d("test" ,"傳入圖片網址"+url);
			//open http connection
			conn = (HttpURLConnection)myFileURL.openConnection();
			//Set connection timeout
			conn.setConnectTimeout(6000);
			//Set that can be accessed inputStreaming
			conn.setDoInput(true);
			conn.setUseCaches(false);
			//connection
			conn.connect();

			InputStream is = conn.getInputStream();
			//Decode the stream into a Bitmap.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		}catch(Exception e){
			Log.d("test", e.toString());
		}finally{
			// 中斷連線,也關閉例外時未關閉的串流
			if(conn != null){
				conn.disconnect();
			}
		}
		return bitmap;
	}
}
