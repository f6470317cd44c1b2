package com.ellavel.basefragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellavel.entity.AdType;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.Utils;
import com.solmerio.R;

import java.util.ArrayList;

/**
 * A list screen: the rows of the loaded pages in a ListView, head items first, a "loading"
 * footer while the next page loads (when the reader stops at the end of the list), a spinner
 * until the first page shows, and taps handed to handleItemClick. The empty_hint text view is
 * there for screens that say the list is empty.
 */
public abstract class LoadMoreListFragment extends BaseFragment {
	public View rootView;
	public ListView listView;
	public View footerView;
	public ProgressBar progressBar;
	public ItemAdapter adapter;
	/** Shown when no more data comes and the server gave no message. */
	public int errorMessageRes = R.string.no_more_data;
	/** Rows of several cells that take their own taps: the rows themselves are not clickable. */
	public boolean is_gridview;
	/** Row style of the list, set by the subclass that draws its rows in another style. */
	public int listStyle;
	/** What the list loads, set by the subclass whose loads differ (5: weibo statuses). */
	public int loadType;
	/** Row layout sizes that the subclasses set in initViews. */
	public LinearLayout.LayoutParams coverParams;
	public LinearLayout.LayoutParams lineParams;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view and the list are made once and kept when the fragment is detached.
		if (rootView == null) {
			FrameLayout root = new FrameLayout(context);
			listView = new ListView(context);
			root.addView(listView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			TextView hint = new TextView(context);
			hint.setId(R.id.empty_hint);
			hint.setVisibility(View.GONE);
			root.addView(hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			progressBar = new ProgressBar(context);
			progressBar.setId(R.id.progressBar);
			root.addView(progressBar, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER));
			rootView = root;
			footerView = getFooterView(data, page);
			if (footerView == null) {
				LinearLayout footer = new LinearLayout(context);
				footer.setGravity(Gravity.CENTER);
				footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
				TextView text = new TextView(context);
				text.setText(R.string.loading);
				footer.addView(text);
				footerView = footer;
			}
			initViews();
			initListeners();
			loadFirstPage();
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	/** Sets up the list; subclasses size their rows here. */
	public void initViews() {
		listView.setCacheColorHint(0);
		if (is_gridview) {
			listView.setSelector(android.R.color.transparent);
		}
	}

	/** Row taps, loading the next page at the end of the list, and the default handler. */
	public void initListeners() {
		if (!is_gridview) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Object item = parent.getItemAtPosition(position);
					if (item instanceof AdType) {
						handleItemClick((AdType) item, position);
					}
				}
			});
		}
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && adapter != null
						&& view.getLastVisiblePosition() >= view.getCount() - 1) {
					loadNextPage();
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
		handler = new ListHandler();
	}

	/** Shows the loaded page: a new adapter for the first, appended rows for the next ones. */
	public void reload() {
		if (data == null || data.list == null) {
			return;
		}
		if (adapter == null) {
			adapter = new ItemAdapter(new ArrayList(data.list));
			listView.setAdapter(adapter);
		} else {
			adapter.items.addAll(data.list);
			adapter.notifyDataSetChanged();
		}
	}

	public void updateAdapter(ItemAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void hideLoading() {
		progressBar.setVisibility(View.GONE);
	}

	/** The rows of the list; head items draw through getHeaderView. */
	public class ItemAdapter extends BaseAdapter {
		public ArrayList items;

		public ItemAdapter(ArrayList items) {
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return isHead(items.get(position)) ? 1 : 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			AdType item = (AdType) items.get(position);
			if (isHead(item)) {
				View head = getHeaderView(item);
				return head != null ? head : LoadMoreListFragment.this.getView(null, item, position);
			}
			return LoadMoreListFragment.this.getView(convertView, item, position);
		}
	}

	private static boolean isHead(Object item) {
		return item instanceof Listitem && "true".equals(((Listitem) item).ishead);
	}

	/** Handles the load codes for lists that set no handler of their own. */
	class ListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			progressBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 1011:
				if (adapter != null) {
					adapter.items.clear();
					adapter = null;
				}
				reload();
				updateAdapter(adapter);
				break;
			case 1001:
				reload();
				break;
			case 1002:
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerView);
				}
				hideLoading();
				break;
			case 1004:
				hideLoading();
				if (!Utils.isNetworkAvailable(context) || msg.obj == null) {
					Utils.showToast(R.string.str_net);
				} else {
					Utils.showToast(msg.obj.toString());
				}
				break;
			case 1006:
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footerView);
				}
				break;
			case 1007:
				handler.sendEmptyMessage(1002);
				if (msg.obj != null) {
					Utils.showToast(msg.obj.toString());
				} else {
					Utils.showToast(errorMessageRes);
				}
				break;
			}
		}
	}
}
