/*
 * Fetches and parses the weather feed synchronously inside its constructor, so callers must run it
 * off the main thread. The URL stream is stored in the static dataStream, and a SAX reader with
 * external entities disabled where supported parses it through xmlhandler. Any failure sends
 * message 0 to weather.updateHandler. The stream is closed at the end; run does nothing.
 */
package com.dorvonex.project_mycloset;

import android.util.Log;

import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class xmlConnector implements Runnable{

	public static InputSource dataStream = null;
	
	
	public  void connector(String baseUrl){
		try {
			URL website = new URL(baseUrl);
			dataStream = new InputSource(website.openStream());
			Log.d("test", "啟動連線");
		} 
		catch (Exception e){
			// 連線失敗時不留下舊的串流
			dataStream = null;
			Log.d("test", e.toString());
		}	
		finally{
			
			if(dataStream!=null){
				Log.d("test", "取得xml資料包裝成dataStream");
			}
			else{
				Log.d("test", "無法取得dataStream");
			}
			
		}
	}
	
	public xmlConnector(String str){ 
		try {
			this.connector(str);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			//關閉外部實體的載入,不支援此設定的解析器則略過
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {}
			Log.d("test","開始建立解析器");
			xmlhandler myhandler = new xmlhandler();
			xr.setContentHandler(myhandler);
			// If connector failed, dataStream is null and parse throws, which the catch below
			// turns into message 0.
			xr.parse(this.getDataStream());
	
			} catch (Exception e) {
				// 下載或解析失敗時以message 0通知主線程
				Log.d("test", e.toString());
				weather.updateHandler.sendEmptyMessage(0);
			} finally {
				// 關閉網路串流
				if (dataStream != null) {
					try {
						// getByteStream returns the stream opened from the URL, so this closes the
						// network connection.
						dataStream.getByteStream().close();
					} catch (IOException e) {}
				}
			}
	}
	
	public InputSource getDataStream() {
		return dataStream;
	}
	
	@Override
	public void run() {
		
	}
	
}
