/*
 * Lists a microblog user's statuses page by page on top of LoadMoreListFragment. loadData fetches
 * and parses one page through WeiboApi. bindItemView fills a recycled wb_list_items row. A row tap
 * opens the detail screen with the tapped WeiboItemInfo as its "item" extra. Each row's views are
 * cached in a WeiboViewHolder kept in the view tag, so the lookups run once per inflated row.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.entity.AdType;
import com.ellavel.entity.Data;
import com.ellavel.entity.WeiboItemInfo;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

/**
 * Paged timeline of a single weibo. There is no cache, so loadLocalData always returns null.
 */
public class WeiboFragment extends LoadMoreListFragment{
	 @Override
	public Data loadLocalData(String user, int pageid, int pagesize,
			String url) {
		return null;
	}
	 
	 @Override
	public Data loadData(String platform, String pid, int pageid, int pagesize,
			boolean isonline, String channelid) throws ParseException, JSONException{
		loadType = 5;
		// The loader counts pages from zero while the request counts from 1, so pageid 0 asks for
		// page 1.
		int page = pageid+1;
		Data data = new Data();
		 // The status id pid, page, page size, device model, app pid, stored user id and the
		 // native key all travel in the query; only the model is URL-encoded.
		 String url = "http://" + "weibo.example/api/user_timeline?action=weiboinfo&sname=sina&wbid="+pid+"&page="
					+ page + "&count=" + pagesize + "&platform=a&mobile="
					+ URLEncoder.encode(android.os.Build.MODEL) + "&pid="
					+ FinalVariable.pid + "&uid="+ PerfHelper.getStringData("p_user_setting")
					+"&e="+ JniUtils.getkey()+"&cid=3";
		 data.list = WeiboApi.parseStatuses(url);
		return data;
	}

	@Override
	public boolean handleItemClick(AdType item, int position) {
		return openInfoActivity((WeiboItemInfo) item, position);
	}

	public boolean openInfoActivity(WeiboItemInfo item, int position) {
		Intent intent = new Intent();
		intent.setAction(context.getResources().getString(R.string.activity_wb_info));
		intent.putExtra("item", item);
		context.startActivity(intent);
		// Returning true reports the tap as handled.
		return true;
	}

	@Override
	public View getView(View convertView, AdType item, int position) {
		return bindItemView(convertView, (WeiboItemInfo) item, position);
	}

	public View bindItemView(View convertView, WeiboItemInfo item, int position) {
		WeiboViewHolder holder = null;
		// A new row gets its holder stored in the tag and a recycled row hands it back, so every
		// field below must be reset for each item.
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.wb_list_items, null);
			holder = new WeiboViewHolder();
			holder.createTime = (TextView) convertView.findViewById(R.id.wb_create_time);
			holder.pictureMark = (ImageView) convertView.findViewById(R.id.wb_no_pc);
			holder.userImage = (ImageView) convertView.findViewById(R.id.wb_user_img);
			holder.userName = (TextView) convertView.findViewById(R.id.wb_user_name);
			holder.text = (TextView) convertView.findViewById(R.id.wb_text);
			holder.imageFrame = (FrameLayout) convertView.findViewById(R.id.wb_myimageview);
			holder.retweetedLayout = (LinearLayout) convertView.findViewById(R.id.wv_retweeted);
			holder.retweetedText = (TextView) convertView.findViewById(R.id.wb_status);
			holder.retweetedImageFrame = (FrameLayout) convertView.findViewById(R.id.retweeted_myimageview);
			holder.source = (TextView)convertView.findViewById(R.id.wb_source);
			holder.commentCount = (TextView)convertView.findViewById(R.id.wb_pinglun_count);
			holder.repostCount = (TextView) convertView.findViewById(R.id.wb_zhuanfa_count);
			holder.retweetedUserName = (TextView)convertView.findViewById(R.id.wb_zf_username); 
			convertView.setTag(holder);
		} else {
			holder = (WeiboViewHolder) convertView.getTag();
		}
		if (item != null) {
			String path = item.getThumbnail_pic();
			// Empty and null thumbnail paths both hide the picture frame and its marker.
			if (path != null && !"".equals(path)) {
				ImageView image = (ImageView) holder.imageFrame
						.findViewById(R.id.wb_myimageview_img);
				ShareApplication.imageLoader.loadImage(path,
						image);
				// The tag carries the getOriginal_pic value plus "b"; a click handler can read it
				// back as the image path, as WeiBoInfoActivity.things does for views with this id.
				image.setTag(item.getOriginal_pic()+"b");
				holder.pictureMark.setVisibility(View.VISIBLE);
				holder.imageFrame.setVisibility(View.VISIBLE);
			}else{
				holder.imageFrame.setVisibility(View.GONE);
				holder.pictureMark.setVisibility(View.GONE);
			}
			ShareApplication.imageLoader.loadImage(item.getProfile_image_url(),
					holder.userImage);
			holder.userName.setText(item.getName());
			Date date = item.getCreated_at();
			// The created time must be non-null, since format throws on null.
			holder.createTime.setText(dateFormat.format(date));
			holder.text.setText(item.getText());
			
			// The retweet block is shown only for items that carry a retweeted status, and its
			// picture frame is hidden when that status has no thumbnail.
			if(item.getRetweeted() != null){
				holder.retweetedLayout.setVisibility(View.VISIBLE);
				
				holder.retweetedUserName.setText(item.getRetweeted().getName());
				holder.retweetedText.setText(item.getRetweeted()
						.getText());
				path = item.getRetweeted().getThumbnail_pic();
				if (path != null && !"".equals(path)) {
					ImageView image = (ImageView) holder.retweetedImageFrame
							.findViewById(R.id.wb_retweeted__myimageview_img);
					// Here the tag uses getBmiddle_pic rather than getOriginal_pic.
					image.setTag(item.getRetweeted().getBmiddle_pic()+"b");
					ShareApplication.imageLoader.loadImage(path, image);
					holder.pictureMark.setVisibility(View.VISIBLE);
					holder.retweetedImageFrame.setVisibility(View.VISIBLE);
				}else{
					holder.retweetedImageFrame.setVisibility(View.GONE);
				}
			}else{
				holder.retweetedLayout.setVisibility(View.GONE);
			}
			holder.commentCount.setText(item.getcCount());
			holder.repostCount.setText(item.getrCount());
			// Concatenating with the string turns the parsed HTML into plain text, so any link
			// markup in the source is dropped.
			holder.source.setText("来自"+Html.fromHtml(item.getSource()));
		}
		return convertView;
	}

	/**
	 * One formatter is shared by all rows of this fragment.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	@Override
	public View getHeaderView(AdType item) {
		return createItemView((WeiboItemInfo) item);
	}

	/**
	 * Builds the header through the base class from the given item; the hosting context must be an
	 * Activity, since it is cast to one.
	 */
	public View createItemView(WeiboItemInfo item) {
		Activity activity = (Activity) context;
		activity.getIntent().getSerializableExtra("item");
		return super.getHeaderView(item);
	}
}
