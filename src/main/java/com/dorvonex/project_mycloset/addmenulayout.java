/*
 * Hosts two tabs, each of which starts another activity through an Intent and shows only a
 * drawable icon, one for mycloset and one for addnew_settting. Every construction overwrites the
 * static mytab, so getInstance returns the most recently created instance, or null before any
 * exists.
 */
package com.dorvonex.project_mycloset;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

public class addmenulayout extends TabActivity {
    public static addmenulayout mytab;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		//去掉系統提供的title bar	
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 
		  setContentView(R.layout.addmenulayout);

		  addNewTab(this, mycloset.class, "新增照片", R.drawable.add_pic);//此行建立新增照片 tab
		  addNewTab(this, addnew_settting.class, "衣物資料", R.drawable.data_set);//此行建立衣物資料 tab
		  
		
	}
	public addmenulayout(){  
        mytab = this;  
    }  
      
    public static addmenulayout getInstance(){  
        return mytab;  
    } 
	public void addNewTab(Context context, Class<?> cls, String tabName,
			int id) {
		Resources res = getResources();
		Intent intent = new Intent().setClass(this, cls);
		// tabName becomes the tab's tag while the visible label is empty, leaving the icon as the
		// only indicator.
		TabHost.TabSpec spec = getTabHost().newTabSpec(tabName).setIndicator(
				"", res.getDrawable(id)).setContent(intent);
		getTabHost().addTab(spec);
	}
}
