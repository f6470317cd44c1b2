/*
 * Posts a comment on a worker thread and turns the server's JSON code into a message for handler.
 * Code 1 becomes 10000 with a success text, 0 and 3 become 10002, and 2 becomes 10001 after the
 * stored binding for sns is wiped.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.ellavel.share.DataFetcher;
import com.utils.PerfHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * Same flow as RepostTask, but against the comment endpoint. It always sends exactly one Message
 * to handler.
 */
class CommentTask extends Thread{
	private final List params;
	private final String sns;
	private final Handler handler;
	CommentTask(List list, String sns, Handler handler){
		this.params=list;this.sns=sns;
		this.handler=handler;
	}
	public void run(){
		Message msg=new Message();
		try{
			String response = DataFetcher.post("http://weibo.example/api/comment", params);
			JSONObject resultobj = new JSONObject(response);
			// Any other code is sent on unchanged as what, with obj left null.
			msg.what=resultobj.getInt("code");
			if(msg.what==1){
				msg.what=10000;
				msg.obj="评论成功";
			}
			else if (msg.what==0){
				msg.what=10002;
				msg.obj=resultobj.getString("msg");
			}
			else if(msg.what==2){
				// 绑定失效，清除本地绑定信息
				msg.what=10001;
				// The flag is read before the reset below sets it to false.
				if(PerfHelper.getBooleanData("p_share_state_setting"+sns)){
					msg.obj="请重新绑定微博账号";
				}
				else{
					msg.obj="请先绑定微博账号";
				}
				PerfHelper.setInfo("p_share_state_setting"+sns, false);
				PerfHelper.setInfo("p_share_name_setting"+sns, "");
				PerfHelper.setInfo("p_share_user_image_setting"+sns, "");
				PerfHelper.setInfo("p_share_user_id_setting"+sns, "");
			}
			else if(msg.what==3){
				msg.what=10002;
				msg.obj="微博已评论";
			}
		}catch (Exception e) {
			// Request, JSON parsing and missing-key failures all end here as 10002.
			msg.what=10002;
			msg.obj="评论失败";
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}
}
