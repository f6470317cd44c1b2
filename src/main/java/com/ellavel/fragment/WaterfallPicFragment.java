/*
 * Shows pictures in two hand-built columns inside the scroll view of an OptionsContent, with
 * paging driven through the LoadListener callbacks refresh and loadMore. onCreateView builds the
 * root layout once and reuses it afterwards. setupColumns adds the two columns and starts the
 * first load for non-favourite categories, while favourites reload from the database on every
 * onResume. Each loaded page reaches the screen through reloadList and appendItems, which put
 * cards alternately into the left and right columns and keep every shown item in items. The
 * fav_edit_state flag decides whether a card opens its item or shows a delete control.
 */
package com.ellavel.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.ad.AdCallback;
import com.ellavel.ad.AdManager;
import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.BaseFragment;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.AdType;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.exception.ServerException;
import com.ellavel.loadimage.Utils;
import com.ellavel.share.DataFetcher;
import com.ellavel.view.LoadListener;
import com.ellavel.view.OptionsContent;
import com.utils.PerfHelper;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 两列瀑布流图片列表
 */
public class WaterfallPicFragment extends BaseFragment implements LoadListener {
	View overlayView;
	LinearLayout leftColumn;
	LinearLayout rightColumn;
    /**
     * Outer view returned from onCreateView; a new one is created every time the view is
     * recreated.
     */
    public LinearLayout container;
	
	public FrameLayout.LayoutParams imageParams;
	public FrameLayout.LayoutParams cardParams;

	public View.OnClickListener deleteClickListener = new WaterfallDeleteClickListener(this);
	/**
	 * Every item currently shown across both columns, in load order; cleared when a page 0 is
	 * appended.
	 */
	List<Listitem> items = new ArrayList<Listitem>();
	
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	View.OnClickListener itemClickListener = new WaterfallItemClickListener(this);
	GestureDetector gestureDetector = new GestureDetector(new WaterfallGestureListener(this));

	public static WaterfallPicFragment newInstance(String urlTag, String listType) {
		WaterfallPicFragment fra = new WaterfallPicFragment();
		fra.initParams(urlTag, listType);
		return fra;
	}
	
	/**
	 * 根据数据源、下标构建可用的view视图
	 * @param listitem
	 * @param index
	 * @return
	 */
	public View getItemView(View bubbleView, Listitem listitem,int index){
		// A new card is inflated on every call and bubbleView is ignored, because cards are added
		// straight into the columns rather than recycled.
		View view = LayoutInflater.from(context).inflate(R.layout.waterfall_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.listitem_icon);
		TextView title = (TextView) view.findViewById(R.id.listitem_title);
		TextView time = (TextView) view.findViewById(R.id.listitem_date);
		title.setText(listitem.title);
		// Even indexes within the page get the larger left padding and odd ones the larger right
		// padding, matching the column that appendItems puts them in.
		if(index%2 == 0)
			view.setPadding(10, 10, 5, 0);
		else
			view.setPadding(5, 10, 15, 0);
		int height;
		try {
			// The height scales pic_height by the card width over 280. At phone width 720 the card
			// width is (720-45)/2 = 337, and a pic_height of 420 gives 337*420/280 = 505. The
			// timestamp is in seconds, hence the multiplication by 1000. If either value fails to
			// parse, the catch falls back to WRAP_CONTENT, so a bad timestamp also loses the
			// computed height.
			int other = Integer.parseInt(listitem.other);
			height = (int) ((PerfHelper.getIntData(PerfHelper.P_PHONE_W)-45)/2*other/280);
			time.setText(sdf.format(new Date(Long.parseLong(listitem.u_date)*1000)));
		} catch (Exception e) {
			height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
        imageParams =new FrameLayout.LayoutParams((PerfHelper.getIntData(PerfHelper.P_PHONE_W)-45)/2, height);
		image.setLayoutParams(imageParams);
		ShareApplication.imageLoader.loadImage(ApiConfig.picUrl + listitem.icon, image);
		view.setOnClickListener(itemClickListener);
		View delete = view.findViewById(R.id.listitem_container);
		delete.setTag(listitem);
		// In edit mode the card's own click is removed and the delete control is shown; otherwise
		// the reverse applies. Both views carry the item as their tag.
		if(PerfHelper.getBooleanData("fav_edit_state")) {
			view.setOnClickListener(null);
			delete.setOnClickListener(deleteClickListener);
			delete.setVisibility(View.VISIBLE);
		} else {
			delete.setVisibility(View.GONE);
			view.setOnClickListener(itemClickListener);
		}
        view.setTag(listitem);
		return view;
	}
	
	OptionsContent optionsContent;
	@Override
	public void onAdLoaded(AdCallback ad) {
		if(page == 0 && visible && !category.startsWith("FAV_TAG") && listType.startsWith("FAV_TAG")) {
		}
	}

	@Override
	public void refresh() {
		// Runs only while loading is false and sets it first, so repeated calls start a single
		// reload.
		if(!loading){
			loading = true;
			fetchData();
		}
	}

	@Override
	public void loadMore() {
		// A load-more request is ignored while a load is running.
		if(!loading){
			loadNextPage();
		}
	}
	/**
	 * This layout has no header, so getHeaderView returns null.
	 */
	public View buildExtraView(Listitem listitem){
		return null;
	}

	@Override
	public View getView(View convertView, AdType at, int position) {
		return getItemView(convertView, (Listitem) at, position);
	}

	@Override
	public View getHeaderView(AdType at) {
		return buildExtraView((Listitem) at);
	}

	@Override
	public Data parseData(String r) throws JSONException {
		Data data=new Data();
		JSONObject object=new JSONObject(r);
		// A code of 0 is a server error and becomes a ServerException; def, when present, sets
		// loadmorestate.
		if(object.has("code") && object.getInt("code")==0){
			throw new ServerException(object.getString("msg"));
		}
		if(object.has("def")){
			data.loadmorestate=object.getInt("def");
		}
		JSONArray ja=object.getJSONArray("list");
		int length = ja.length();
		for (int i = 0; i < length; i++) {
			Listitem recomme=new Listitem();
			JSONObject obj=ja.getJSONObject(i);
			// gid and title are required, so a missing one throws and drops the page. des,
			// timestamp and pic_height are optional, and a missing icon is swallowed by the catch,
			// which leaves it unset.
			recomme.nid=obj.getString("gid");
			recomme.title=obj.getString("title");
			try {
				if(obj.has("des"))
					recomme.des=obj.getString("des");
				if(obj.has("timestamp"))
					recomme.u_date=obj.getString("timestamp");
				if(obj.has("pic_height"))
					recomme.other=obj.getString("pic_height");
				recomme.icon=obj.getString("icon");
			} catch (Exception e) {
			}
			recomme.setMarkToNid();
			data.list.add(recomme);
		}
		return data;
	}
	
	@Override
	public Data loadData(String api, String baseActionId, int page, int count, boolean clear, String params)
			throws IllegalAccessException, InstantiationException, JSONException {
		Data pd = null;
		if(baseActionId.startsWith("FAV_TAG")){
			// Favourites always use show_type '1', ignore the action suffix and page, and read up
			// to 10000 rows from offset 0. An empty or null result posts the empty-text update to
			// Utils.handler.
			ArrayList<Listitem> list = DatabaseManager.getInstance().queryList("listitemfa", Listitem.class, "show_type='1'", 0, 10000);
			pd = new Data();
			if(list != null) {
				pd.list = list;
				Collections.reverse(pd.list);
			}
			if(list == null || list.size() == 0)
				Utils.handler.post(new WaterfallEmptyTextRunnable(this));
		} else {
			// The network path always uses ApiConfig.listUrl, whatever api was passed in. A
			// non-empty page is cached: clear first deletes this action id's listinfo rows, and
			// then the JSON is saved under the action id plus the page number.
			api = ApiConfig.listUrl;
			String json = DataFetcher.fetch(api, baseActionId, page, count, params, clear);
			pd = parseData(json);
			if(pd != null && pd.list != null && pd.list.size() > 0) {
				if(clear) {
					DatabaseManager.getInstance().delete("listinfo", "listtype=?", new String[]{baseActionId});
				}
				DatabaseManager.getInstance().save(baseActionId + page, json, baseActionId);
			}
		}
		return pd;
	}
	
	/**
	 * 初始化一些参数
	 */
	public void setupColumns(LayoutInflater inflater){
		// Needs optionsContent to exist, since both columns go into its content view; onCreateView
		// calls this once, when it builds the root layout.
		leftColumn=new LinearLayout(context);
		rightColumn=new LinearLayout(context);
        LinearLayout layout = optionsContent.getContentView();
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1,-2);
		leftColumn.setOrientation(LinearLayout.VERTICAL);
		rightColumn.setOrientation(LinearLayout.VERTICAL);
        leftColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        rightColumn.setGravity(Gravity.CENTER_HORIZONTAL);
		// Equal weights give the two columns equal shares of the content view.
		param.weight=1;
		
		// The cardParams width is 280/640 of the phone width, which is 315 at width 720.
		int PICWidth = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 280 / 640;
        imageParams =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.setMargins(6,6,6,6);
		cardParams = new FrameLayout.LayoutParams(PICWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		
        new AdManager().loadLayoutAd(context, 3, optionsContent.adContainer, "");

		layout.addView(leftColumn,param);
		layout.addView(rightColumn,param);

		// The message handler is installed before the first load is started.
		initListeners();

		// Favourites are not loaded here; onResume loads them instead.
		if(!category.startsWith("FAV_TAG"))
			loadFirstPage();
	}
	
	
	/**
	 * 添加新内容
	 */
	public void appendItems(){
		// A missing or empty page changes nothing, so the existing cards stay on screen.
		if(data == null || data.list.size() <= 0)
			return;
		// Page 0 is a fresh load, so the kept items and both columns are cleared first.
		if(page==0){
			items.clear();
			leftColumn.removeAllViews();
			rightColumn.removeAllViews();

		}
        items.addAll(data.list);
        int count=data.list.size();		
		for (int i = 0; i < count; i++) {

			// Placement goes by index within this page, so each page starts in the left column; a
			// page of 5 puts items 0, 2 and 4 on the left and 1 and 3 on the right.
			if (i % 2 == 0) {
				leftColumn.addView(getItemView(null, (Listitem) data.list.get(i),i));
			} else {
				rightColumn.addView(getItemView(null, (Listitem) data.list.get(i),i));
			}
		
		}
		// Load more is offered only for a full page of at least pageSize (10) rows, and never for
		// favourites; a page of 9 rows hides it.
		if(data.list.size() > (pageSize-1) && !category.startsWith("FAV_TAG")){
			optionsContent.showLoadMore();
		}else{
			optionsContent.hideLoadMore();
		}

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		context = inflater.getContext();
		// pageSize 10 is the full-page size that appendItems compares against.
		pageSize=10;
		// The root layout is built only once; later calls reuse it, so the loaded cards survive
		// view recreation.
		if(rootLayout == null){
			this.container = new LinearLayout(context);
	        rootLayout = new RelativeLayout(context);
		optionsContent = new OptionsContent(context);
		optionsContent.listener = this;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
			rootLayout.addView(optionsContent.getScrollView(), params);
	        // 添加空白遮罩
	        overlayView = inflater.inflate(R.layout.waterfall_overlay, null);
	        rootLayout.addView(overlayView,params);
	        // The empty hint is a centred TextView with the id empty_hint and bottom padding of
	        // waterfall_footer_padding.
	        TextView emptyView = new TextView(context);
	        emptyView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.waterfall_footer_padding));
	        emptyView.setId(R.id.empty_hint);
	        RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        rparams.addRule(RelativeLayout.CENTER_IN_PARENT);
	        emptyView.setLayoutParams(rparams);
	        rootLayout.addView(emptyView);
		setupColumns(inflater);
	    this.container.addView(rootLayout);
		} else {
			// The root layout is detached from the old container before it joins a new one, since
			// Android refuses to add a view that still has a parent.
			this.container.removeAllViews();
			this.container = new LinearLayout(getActivity());
			this.container.addView(rootLayout);
		}
        // A layout listener is added on every call, including when the root layout is reused.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new WaterfallLayoutListener(this));
	    return this.container;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Favourites are reloaded on each resume, so changes made to them elsewhere show up here.
		if(category.startsWith("FAV_TAG")){
			loadFirstPage();
		}
	}
	public void bindEditButton() {
		// Looks up the edit button in the host activity; nothing is bound if the activity has no
		// such button.
		ImageView fa = (ImageView) ((FragmentActivity) context).findViewById(R.id.btn_edit);
		if(fa != null)
			fa.setOnClickListener(new WaterfallFavToggleListener(this, fa));
	}
	

	/** The columns are filled by hand, so there is no adapter: 1011 finds none to drop. */
	LoadMoreListFragment.ItemAdapter adapter;

	/** Shows the loaded page in the columns. */
	void reloadList() {
		appendItems();
	}

	/** Nothing to set: the columns are not an adapter view. */
	void updateAdapter(LoadMoreListFragment.ItemAdapter adapter) {
	}

	public RelativeLayout rootLayout;
	/**
	 * Only installs the message handler; setupColumns calls this before the first load.
	 */
	public void initListeners() {
		handler = new WaterfallMessageHandler(this);
	}
}
