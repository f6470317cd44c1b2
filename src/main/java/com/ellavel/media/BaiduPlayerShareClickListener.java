/*
 * Starts sharing of the current item. With no network it shows a toast and stops. If the local
 * readitem table has a row for the item's n_mark, shorturl and picurl are refreshed from it. It
 * then shows a dialog of share choices, which BaiduPlayerShareDialogListener handles.
 */
package com.ellavel.media;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.view.View;

import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.loadimage.Utils;

class BaiduPlayerShareClickListener implements View.OnClickListener
{
    final BaiduPlayerActivity activity;
	BaiduPlayerShareClickListener(BaiduPlayerActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		if (!Utils.isNetworkAvailable(activity))
		{
			Utils.showToast(R.string.network_not_capable);
			return ;
		}
		DatabaseManager dm  = DatabaseManager.getInstance();
		// The where string is built by hand, so n_mark is quoted and escaped with sqlEscapeString;
		// queryField below binds it through ? instead.
		if(dm.count("readitem", "n_mark="+DatabaseUtils.sqlEscapeString(activity.mCurrentItem.n_mark)) > 0){
			String[] where = {activity.mCurrentItem.n_mark};
			activity.shorturl = dm.queryField("readitem", "shorturl", "n_mark=?", where);
			// picurl is set only when the row exists; otherwise it keeps its previous value.
			activity.picurl = ApiConfig.baseUrl+"/upload/"+activity.mCurrentItem.icon;
		}
		 new AlertDialog.Builder(activity).setTitle("分享方式").setItems(activity.getResources().getStringArray(R.array.wx_share_items),
	                new BaiduPlayerShareDialogListener(this)).setNegativeButton("取消", null).show();
	}
}
