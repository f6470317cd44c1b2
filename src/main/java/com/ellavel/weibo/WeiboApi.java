/*
 * Static helpers for statuses and comments. parseStatuses turns a timeline JSON page into
 * WeiboItemInfo objects, and loadComments posts a request and maps each comment to an Items.
 * sendRepost and sendComment build a parameter list and hand it to a background thread whose
 * outcome arrives on the caller's Handler; they differ only in their action value and task class.
 */
package com.ellavel.weibo;

import android.os.Handler;

import com.ellavel.dao.HttpHelper;
import com.ellavel.share.DataFetcher;
import com.ellavel.entity.Items;
import com.ellavel.entity.WeiboItemInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboApi {
 /**
  * Locale.US lets English day and month names parse whatever the device locale is.
  */
 static SimpleDateFormat createdAtFormat= new SimpleDateFormat(
			"EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
	static SimpleDateFormat minuteFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public WeiboApi(){
		
	}
	/**
	 * Needs fetchPage to return JSON with a statuses array. A missing required field or an
	 * unparsable created_at makes the whole call throw, so no partial list is returned; entries
	 * keep their server order.
	 */
	public static ArrayList parseStatuses(String url) throws ParseException, JSONException{
		String content=fetchPage(url);
		JSONObject jsons=new JSONObject(content);
		JSONArray statuses=jsons.getJSONArray("statuses");
		ArrayList allstatuses=new ArrayList();
		int len=statuses.length();
		for(int i=0;i<len;i++){
			WeiboItemInfo status =new WeiboItemInfo();
			
			JSONObject jsonstatus=statuses.getJSONObject(i);
			String createdAt=jsonstatus.getString("created_at");
			status.setCreated_at(createdAtFormat.parse(createdAt));
			status.setcCount(jsonstatus.getString("comments_count"));
			JSONObject user=jsonstatus.getJSONObject("user");
			status.setProfile_image_url(user.getString("profile_image_url"));
			status.setAvatar_large(user.getString("avatar_large"));
			status.setName(user.getString("name"));
			status.setUserID(user.getString("id"));
			// The status id comes from mid, while a retweet's id below comes from id.
			status.setId(jsonstatus.getString("mid"));status.setSource(jsonstatus.getString("source"));
			status.setText(jsonstatus.getString("text"));status.setrCount(jsonstatus.getString("reposts_count"));
			// One try covers all three: the first missing picture key skips the rest, so without
			// bmiddle_pic neither thumbnail nor original is set, yet the status is kept.
			try{
				status.setBmiddle_pic(jsonstatus.getString("bmiddle_pic"));
				status.setThumbnail_pic(jsonstatus.getString("thumbnail_pic"));
				status.setOriginal_pic(jsonstatus.getString("original_pic"));
			}catch (Exception e) {
				
			}
			// Any failure in this block, including no retweeted_status at all, discards the
			// retweet and leaves status without one.
			try{
				JSONObject retweeted=jsonstatus.getJSONObject("retweeted_status");
				WeiboItemInfo retweeteds=new WeiboItemInfo();
				createdAt=retweeted.getString("created_at");
				retweeteds.setCreated_at(createdAtFormat.parse(createdAt));
				// The retweet's cCount is read from "comments_count", like the status's own.
				retweeteds.setcCount(retweeted.getString("comments_count"));
				// Reuses user, now pointing at the retweet's author; avatar_large is not read for
				// retweets.
				user=retweeted.getJSONObject("user");
				retweeteds.setProfile_image_url(user.getString("profile_image_url"));
				retweeteds.setName(user.getString("name"));
				retweeteds.setUserID(user.getString("id"));
				retweeteds.setId(retweeted.getString("id"));retweeteds.setSource(retweeted.getString("source"));
				retweeteds.setText(retweeted.getString("text"));retweeteds.setrCount(retweeted.getString("reposts_count"));
				try{
					retweeteds.setBmiddle_pic(retweeted.getString("bmiddle_pic"));
					retweeteds.setThumbnail_pic(retweeted.getString("thumbnail_pic"));
					retweeteds.setOriginal_pic(retweeted.getString("original_pic"));
				}catch (Exception e) {
					
				}
				// Reached only if every required retweet field parsed, so retweetedID is set only
				// together with the retweet.
				status.setRetweeted(retweeteds);status.setRetweetedID(retweeteds.getId());
			}catch (Exception e) {
				
			}
			allstatuses.add(status);
		}
		return allstatuses;
	}
	
	/**
	 * This never throws: on any failure it prints the trace and
	 * returns the comments parsed so far, which may be none.
	 */
	public static ArrayList loadComments(String sname, String sid, int page,int count) {
		List pvs = new ArrayList();
		pvs.add(new BasicNameValuePair("sname", sname));
		pvs.add(new BasicNameValuePair("sid",sid));
		// count and page are sent as decimal text, so page 3 with count 20 goes out as page=3 and
		// count=20.
		pvs.add(new BasicNameValuePair("count",count+""));
		pvs.add(new BasicNameValuePair("page",page+""));
		pvs.add(new BasicNameValuePair("cid","3"));
		pvs.add(new BasicNameValuePair("action","comments"));
		ArrayList comment=new ArrayList();
		try {
			String response = DataFetcher.post("http://weibo.example/api/getcomment", pvs);
			JSONObject jsons = new JSONObject(response);
			JSONArray jsona =jsons.getJSONArray("comment");
			int le=jsona.length();
			for(int k=0;k<le;k++){
				// Each entry maps wbid to nid, content to des, adddate to other, username to title
				// and head_url to icon; a missing key stops the loop at that entry.
				JSONObject commentJson=jsona.getJSONObject(k);
				Items item=new Items();
				item.nid=commentJson.getString("wbid");
				item.des=commentJson.getString("content");
				item.other=commentJson.getString("adddate");
				item.title=commentJson.getString("username");
				item.icon=commentJson.getString("head_url");
				comment.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return comment;
	}
	
	/**
	 * Returns at once. The result reaches handler later as a Message sent from the RepostTask thread.
	 */
	public static void sendRepost(String sns, String content, String weiboId,
			Handler handler) {
		// The post text travels in the comment parameter even for a repost; action transmit is
		// what separates this request from sendComment's.
		List pvs = new ArrayList();
		pvs.add(new BasicNameValuePair("sname", sns));
		pvs.add(new BasicNameValuePair("action", "transmit"));
		pvs.add(new BasicNameValuePair("sid", weiboId));
		pvs.add(new BasicNameValuePair("cid", "3"));
		pvs.add(new BasicNameValuePair("comment", content));
		// The thread is started, not joined, so this returns without waiting for the request.
		new RepostTask(pvs,sns,handler).start();
		
	}
	/**
	 * Plain GET through HttpHelper; parseStatuses passes its text straight into a JSONObject.
	 */
	public static String fetchPage(String url){
		return HttpHelper.get(url);
	}
	
	
	/**
	 * Returns at once. The result reaches handler later as a Message sent from the CommentTask
	 * thread.
	 */
	public static void sendComment(String sns, String content, String weiboId,
			Handler handler) {
		// Same parameters as sendRepost apart from action, which is comment here.
		List pvs = new ArrayList();
		pvs.add(new BasicNameValuePair("sname", sns));
		pvs.add(new BasicNameValuePair("action", "comment"));
		pvs.add(new BasicNameValuePair("sid", weiboId));
		pvs.add(new BasicNameValuePair("cid", "3"));
		pvs.add(new BasicNameValuePair("comment", content));
		new CommentTask(pvs,sns,handler).start();
	}
}
