/*
 * Vertical LinearLayout that stacks an optional header LoadingLayout, a content view supplied by
 * the subclass and an optional footer LoadingLayout, and hides the loading views with negative
 * padding. onInterceptTouchEvent records the down point and starts a drag only when the subclass
 * reports its content is at the matching end. onTouchEvent then passes each move to handleScroll,
 * which scrolls the whole layout by half the finger travel and switches between PULL_TO_REFRESH
 * and RELEASE_TO_REFRESH. A release past the loading view's height enters REFRESHING and calls the
 * listener, and the host must call onRefreshComplete to scroll back. Animated scrolls run as
 * SmoothScrollRunnables posted on the view's Handler, with only the newest one kept.
 */
package com.ellavel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 实现Pull to Refresh 头部刷新功能
 */
public abstract class PullToRefreshBase extends LinearLayout {

	// PullToRefreshBase 所处的状态
	static final int PULL_TO_REFRESH = 0x0;
	static final int RELEASE_TO_REFRESH = 0x1;
	static final int REFRESHING = 0x2;
	static final int MANUAL_REFRESHING = 0x3;
	// PullToRefresh支持的刷新方向
	static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	static final int MODE_PULL_UP_TO_REFRESH = 0x2;
	/**
	 * MODE_BOTH is the bitwise OR of the two single modes, but the code compares modes with == and
	 * never tests bits.
	 */
	static final int MODE_BOTH = 0x3;
	/**
	 * One state field is shared by touch handling, handleScroll and the public refresh methods.
	 * MANUAL_REFRESHING is set only by setRefreshing, and isRefreshing treats it the same as
	 * REFRESHING.
	 */
	private int state = PULL_TO_REFRESH;

	// PullToRefreshBase当前刷新方向
	private int currentMode;
	/**
	 * mode is the configured set of directions. currentMode, declared above, is the direction of
	 * the active drag. It is copied from mode in single-direction layouts, and in MODE_BOTH it
	 * stays 0 until the first drag picks a direction.
	 */
	private int mode = MODE_PULL_DOWN_TO_REFRESH;

	private PullListener onRefreshListener;

	/**
	 * While this is true and a refresh is running, both touch handlers consume every event, so the
	 * content cannot scroll.
	 */
	private boolean  disableScrollingWhileRefreshing = true;

	/**
	 * initialMotionY is the down point and lastMotionY the latest y. handleScroll derives the
	 * scroll from their difference.
	 */
	private float initialMotionY, lastMotionY;
	private float initialMotionX;

	private boolean isBeingDragged = false;

	private LoadingLayout headerLayout;
	private LoadingLayout footerLayout;
	/**
	 * The measured loading view height serves as the hidden padding, the release threshold and the
	 * refresh scroll distance. In MODE_BOTH the footer is measured last, so its height is the
	 * value kept.
	 */
	private int headerHeight;

	/**
	 * The Handler belongs to the thread that builds the view, and the smooth-scroll runnables run
	 * there.
	 */
	private final Handler handler = new Handler();
	private SmoothScrollRunnable currentSmoothScrollRunnable;

	/**
	 * Minimum vertical travel, in pixels, before a move can start a pull.
	 */
	private int touchSlop;
	// PullToRefresh 是否启用
	private boolean pullToRefreshEnabled = true;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, int mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * 测量子视图（包括LoadingLayout）的尺寸，未设置布局参数时按填充父视图宽度、包裹内容高度处理
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive height gives an exact spec. WRAP_CONTENT and FILL_PARENT are negative
		// constants and fall through to UNSPECIFIED, so the child reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
		}
		// Measuring before any layout pass is what lets init read getMeasuredHeight right away.
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Runs from each constructor, so createRefreshableView is called before the subclass
	 * constructor has passed super(). Subclass fields are not yet initialized at that point.
	 */
	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.getTouchSlop();
		// 解析attrs
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		// 刷新模式
		if (typedArray.hasValue(R.styleable.PullToRefresh_mode)) {
			// Set only when the attribute is present; otherwise the field default or the
			// constructor's mode argument remains.
			mode = typedArray.getInteger(R.styleable.PullToRefresh_mode, MODE_PULL_DOWN_TO_REFRESH);
		}
		// 初始化可刷新的内容视图
		refreshableView = createRefreshableView(context, attrs);
		// The content is added first. The header is then inserted at index 0 so it sits above the
		// content, and the footer is appended below it.
		addRefreshableView(context, refreshableView);
		// 定义LoadingLayout的标签
		String pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
		String refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
		String releaseLabel = context.getString(R.string.pull_to_refresh_release_label);

		// 实例化LoadingLayout并设置适配器
		if (mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH) {
			headerLayout = new LoadingLayout(context, MODE_PULL_DOWN_TO_REFRESH, releaseLabel, pullLabel, refreshingLabel);
			addView(headerLayout, 0, new LayoutParams(
					LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			measureView(headerLayout);
			headerHeight = headerLayout.getMeasuredHeight();
		}
		if (mode == MODE_PULL_UP_TO_REFRESH || mode == MODE_BOTH) {
			footerLayout = new LoadingLayout(context,MODE_PULL_UP_TO_REFRESH, releaseLabel, pullLabel, refreshingLabel);
			addView(footerLayout, new LayoutParams(
					LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			measureView(footerLayout);
			headerHeight = footerLayout.getMeasuredHeight();
		}
		// 文字颜色
		if (typedArray.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
			int textColor = typedArray.getColor(R.styleable.PullToRefresh_headerTextColor, Color.BLACK);
			if (null != headerLayout) {
				headerLayout.setTextColor(textColor);
			}
			if (null != footerLayout) {
				footerLayout.setTextColor(textColor);
			}
		}
		// 整体背景
		if (typedArray.hasValue(R.styleable.PullToRefresh_headerBackground)) {
			this.setBackgroundResource(typedArray
					.getResourceId(R.styleable.PullToRefresh_headerBackground, Color.WHITE));
		}
		// 内容视图背景
		if (typedArray.hasValue(R.styleable.PullToRefresh_adapterViewBackground)) {
			refreshableView.setBackgroundResource(typedArray
					.getResourceId(R.styleable.PullToRefresh_adapterViewBackground, Color.WHITE));
		}
		typedArray.recycle();
		// 通过设置padding向上移动，隐藏LoadingLayout
		switch (mode) {
		case MODE_PULL_UP_TO_REFRESH:
			// Negative padding pushes the loading view outside the visible area. Example: with
			// headerHeight 60, top padding -60 hides the header until scrollY reaches -60.
			setPadding(0, 0, 0, -headerHeight);
			break;
		case MODE_BOTH:
			setPadding(0, -headerHeight, 0, -headerHeight);
			break;
		default:
			setPadding(0, -headerHeight, 0, 0);
			break;
		}
		// 单向模式时，当前刷新方向即为该模式
		if (mode != MODE_BOTH) {
			// In MODE_BOTH currentMode is left unset here; onInterceptTouchEvent chooses it per
			// drag.
			currentMode = mode;
		}
	}

	/**
	 * 处理Scroll Event
	 *
	 * @return 页面位置或刷新状态是否发生变化
	 */
	private boolean handleScroll() {

		int scrollY = getScrollY();
		int scrollValue;
		// The scroll is half the finger travel, clamped to one sign: pull-up gives zero or
		// positive, every other mode zero or negative. Example: down at 100 and finger now at 300
		// in pull-down gives min(-200, 0) / 2 = -100.
		switch (currentMode) {
		case MODE_PULL_UP_TO_REFRESH:
			scrollValue = Math.round(Math.max(initialMotionY - lastMotionY, 0) / 2);
			break;
		default:
			scrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / 2);
		}
		// 改变页面位置(即改变getScrollY()值)
		setHeaderScroll(scrollValue);
		// 页面已被拉动
		if (scrollValue != 0) {

			// With headerHeight 80, a scroll of -100 passes the threshold, so the state becomes
			// RELEASE_TO_REFRESH and the visible loading view shows its release prompt. Moving
			// back to 80 or less returns it to PULL_TO_REFRESH.
			if (state == PULL_TO_REFRESH && headerHeight < Math.abs(scrollValue)) {
				state = RELEASE_TO_REFRESH;
				switch (currentMode) {
				case MODE_PULL_UP_TO_REFRESH:
					footerLayout.releaseToRefresh();
					break;
				case MODE_PULL_DOWN_TO_REFRESH:
					headerLayout.releaseToRefresh();
					break;
				}
				return true;
			} else if (state == RELEASE_TO_REFRESH&& headerHeight >= Math.abs(scrollValue)) {
				state = PULL_TO_REFRESH;
				switch (currentMode) {
				case MODE_PULL_UP_TO_REFRESH:
					footerLayout.pullToRefresh();
					break;

				case MODE_PULL_DOWN_TO_REFRESH:
					headerLayout.pullToRefresh();
					break;
				}

				return true;
			}
		}
		// scrollY was read before setHeaderScroll, so this reports whether the position changed.
		// onTouchEvent ignores the result.
		return scrollY != scrollValue;
	}

	// 给子View予以滚动到顶部和底部的机会，如果没有则返回false
	private boolean isReadyForPull() {
		// In MODE_BOTH either end qualifies, and onInterceptTouchEvent later checks that the drag
		// direction matches that end. An unknown mode is never ready.
		switch (mode) {
		case MODE_PULL_DOWN_TO_REFRESH:
			return isReadyForPullStart();
		case MODE_PULL_UP_TO_REFRESH:
			return isReadyForPullEnd();
		case MODE_BOTH:
			return isReadyForPullEnd() || isReadyForPullStart();
		}
		return false;
	}

	/*
	 * Abstract Methods
	 */

	/**
	 * 返回Scroll View的内容是否已滚动到底部
	 */
	protected abstract boolean isReadyForPullEnd();

	/**
	 * 返回Scroll View的内容是否已滚动到顶部
	 */
	protected abstract boolean isReadyForPullStart();

	/*
	 * PUBLIC HELPERS
	 */

	/**
	 * 创立可刷新的页面内容
	 */
	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 通过Handler来执行一个小段距离的滑动,用于显示或隐藏Header
	 */
	protected final void smoothScrollTo(int scrollValue) {
		// The running animation is stopped first so that only the newest one drives the scroll
		// position.
		if (null != currentSmoothScrollRunnable) {
			currentSmoothScrollRunnable.stop();
		}

		// If the view is already at the target, nothing is posted.
		if (getScrollY() != scrollValue) {
			currentSmoothScrollRunnable = new SmoothScrollRunnable(this,handler, getScrollY(), scrollValue);
			handler.post(currentSmoothScrollRunnable);
		}
	}

	View refreshableView;

	protected void addRefreshableView(Context context, View refreshableView) {
		// Height 0 with weight 1 gives the content all the space left after the header and footer.
		addView(refreshableView, new LayoutParams(LayoutParams.FILL_PARENT,0, 1.0f));
	}

	/**
	 * @return Whether it is currently refreshing or not
	 */
	public final boolean isRefreshing() {
		return state == REFRESHING || state == MANUAL_REFRESHING;
	}

	/**
	 * Call this when your refresh is done. This will cause the views to reset
	 * and be ready for another pull
	 */
	public final void onRefreshComplete() {
		// Does nothing when already idle; otherwise it resets the loading views and animates back.
		if (state != PULL_TO_REFRESH) {
			resetHeader();
		}
	}

	/**
	 * Also cancels any drag. Scrolling to 0 puts the loading views back behind the negative
	 * padding.
	 */
	protected void resetHeader() {
		state = PULL_TO_REFRESH;
		isBeingDragged = false;

		if (null != headerLayout) {
			headerLayout.reset();

		}
		if (null != footerLayout) {
			footerLayout.reset();
		}

		smoothScrollTo(0);
	}

	public final View getAdapterView() {
		return refreshableView;
	}

	protected final int getCurrentMode() {
		return currentMode;
	}

	protected final LoadingLayout getFooterLayout() {
		return footerLayout;
	}

	protected final int getHeaderHeight() {
		return headerHeight;
	}

	protected final LoadingLayout getHeaderLayout() {
		return headerLayout;
	}

	protected final int getMode() {
		return mode;
	}

	public final View getRefreshableView() {
		return refreshableView;
	}

	/**
	 * 允许子类改变页面的Scroll位置
	 */
	protected final void setHeaderScroll(int y) {
		// Scrolls this whole layout, so header, content and footer move together. A negative y
		// reveals the header and a positive y the footer.
		scrollTo(0, y);
	}
	@Override
	public void setLongClickable(boolean longClickable) {
		// The setting is forwarded to the content view, and this layout's own long-click flag is
		// left unchanged.
		getRefreshableView().setLongClickable(longClickable);
	}

	/*
	 * EVENT HANDLING
	 */
	/**
	 * Here's where we handle the Touch Events
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		boolean intercepted = false;

		if (pullToRefreshEnabled) {

			// While refreshing with scrolling disabled, every event is intercepted, so the content
			// view receives none.
			if (isRefreshing() && disableScrollingWhileRefreshing) {
				intercepted = true;
			} else {

				final int action = event.getAction();
				// Up or cancel ends any drag and leaves the event with the child.
				if (action == MotionEvent.ACTION_CANCEL|| action == MotionEvent.ACTION_UP) {
					this.isBeingDragged = false;
					return false;
				}

				// Once a drag has started, every later event of the gesture is routed to
				// onTouchEvent.
				if (action != MotionEvent.ACTION_DOWN && this.isBeingDragged) {
					intercepted = true;
				} else {

					switch (action) {
					case MotionEvent.ACTION_MOVE: {

						if (isReadyForPull()) {

							float y = event.getY();
							// lastMotionY stays at the down point until a drag starts, so dy is
							// the total vertical travel so far.
							float dy = y - lastMotionY;
							float absDiff = Math.abs(dy);
							// absDiffX is the horizontal distance from the down point. The drag
							// must be more vertical than horizontal.
							float dx = event.getX() - initialMotionX;
							float absDiffX = Math.abs(dx);
							//拉动方向在Y轴上的距离 > touchSlop（系统为最小滑动距离）
							//Y轴上的距离 > X轴上的距离（拉动的方向）
							if (absDiff > touchSlop&& absDiffX < absDiff) {

								// A downward move at the top starts a pull-down; an upward or zero
								// move at the bottom starts a pull-up. Example: with touchSlop 8,
								// down at y=200 and a move to 215 with x changed by 3 gives dy=15
								// > 8 and 3 < 15, so a pull-down starts if the content is at its
								// top.
								if ((mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH)&& dy >= 0.0001f && isReadyForPullStart()) {// 初始刷新方向为向下拉且当前状态就绪好了
									lastMotionY = y;
									this.isBeingDragged = true;
									// 如果刷新方向为全向滚动,则设置当前刷新方向为向下拉
									if (mode == MODE_BOTH) {
										currentMode = MODE_PULL_DOWN_TO_REFRESH;
									}
								} else if ((mode == MODE_PULL_UP_TO_REFRESH || mode == MODE_BOTH)&& dy <= 0.0001f && isReadyForPullEnd()) {
									lastMotionY = y;
									this.isBeingDragged = true;
									// 如果刷新方向为全向滚动,则设置当前刷新方向为向上滚动
									if (mode == MODE_BOTH) {
										currentMode = MODE_PULL_UP_TO_REFRESH;
									}
								}
							}
						}
						break;
					}
					case MotionEvent.ACTION_DOWN:
						if (isReadyForPull()) {
							// The start point is recorded only when the content is at an end.
							// Otherwise the previous values remain and no drag can start.
							lastMotionY = initialMotionY = event.getY();
							initialMotionX = event.getX();
							this.isBeingDragged = false;
						}
						break;
					}

					// The gesture is stolen only once a drag is recognized; until then the child
					// gets the events.
					intercepted = this.isBeingDragged;
				}
			}
		}
		return intercepted;
	}
	/*
	 * 触摸滑屏事件
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {

		boolean touch = false;

		if (pullToRefreshEnabled) {

			if (isRefreshing() && disableScrollingWhileRefreshing) {
				return true;
			}

			// A down on a screen edge, with nonzero edge flags, is left unhandled.
			if (event.getAction() == MotionEvent.ACTION_DOWN&& event.getEdgeFlags() != 0) {
				return false;
			}

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// Returning true for the down keeps the rest of the gesture coming to this view.
				if (isReadyForPull()) {
					lastMotionY = initialMotionY = event.getY();
					touch = true;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (isBeingDragged) {
					lastMotionY = event.getY();
					this.handleScroll();
					touch = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isBeingDragged) {
					isBeingDragged = false;
					// A release past the threshold with a listener set starts a refresh and holds
					// the loading view fully visible. Otherwise the layout animates back to 0.
					if (state == RELEASE_TO_REFRESH&& null != onRefreshListener) {
						setRefreshingInternal(true);
						onRefreshListener.onRefresh();
					} else {
						// 如果当前页面内容滚动则向顶部滚动以隐藏Header和Footer
						smoothScrollTo(0);
					}
					return true;
				}
				break;
			}
		}
		return touch;
	}

	/**
	 * 进入刷新状态；doScroll为true时滚动以显示Header或Footer
	 */
	protected void setRefreshingInternal(boolean doScroll) {
		// Both loading views are switched to refreshing, whichever one is showing.
		state = REFRESHING;
		if (null != headerLayout) {
			headerLayout.refreshing();
		}
		if (null != footerLayout) {
			footerLayout.refreshing();
		}
		if (doScroll) {
			// 大小为头部布局高度
			smoothScrollTo(currentMode == MODE_PULL_DOWN_TO_REFRESH ? -headerHeight: headerHeight);
		}
	}

	/**
	 * 是否忽略刷新中View的滑动;若为true，当正在刷新中时，用户滑动不会改变页面位置（即onInterceptTouchEvent()和onTouchEvent()直接true）
	 */
	public final void setDisableScrollingWhileRefreshing(boolean disable) {
		disableScrollingWhileRefreshing = disable;
	}

	/**
	 * 设置刷新回调函数，刷新方法会被回调
	 */
	public final void setOnRefreshListener(PullListener listener) {
		onRefreshListener = listener;
	}

	/**
	 * 设置PullLable，以在不同刷新模式下提示不同的信息
	 */
	public void setPullLabel(String pullLabel) {
		// Applies to whichever loading views exist; a direction that is not enabled has no view to
		// update.
		if (null != headerLayout) {
			headerLayout.setPullLabel(pullLabel);
		}
		if (null != footerLayout) {
			footerLayout.setPullLabel(pullLabel);
		}
	}

	/**
	 * 设置pull to refresh是否启用
	 */
	public final void setPullToRefreshEnabled(boolean enable) {
		this.pullToRefreshEnabled = enable;
	}

	/**
	 * 设置刷新中提示
	 */
	public final void setRefreshing() {
		setRefreshing(true);
	}

	/**
	 * 设置刷新中提示，并进入手动刷新状态
	 */
	public final void setRefreshing(boolean doScroll) {
		// Ignored while already refreshing. setRefreshingInternal sets REFRESHING, then it is
		// overwritten with MANUAL_REFRESHING. The refresh listener is not called here.
		if (!isRefreshing()) {
			setRefreshingInternal(doScroll);
			state = MANUAL_REFRESHING;
		}
	}

	/**
	 * 设置刷新中的PullLabel
	 */
	public void setRefreshingLabel(String refreshingLabel) {
		if (null != headerLayout) {
			this.headerLayout.setRefreshingLabel(refreshingLabel);
		}
		if (null != footerLayout) {
			this.footerLayout.setRefreshingLabel(refreshingLabel);
		}
	}

	/**
	 * 设置释放中的PullLabel 在ReleaseToRefresh状态下提示信息
	 */
	public void setReleaseLabel(String releaseLabel) {
		if (null != headerLayout) {
			this.headerLayout.setReleaseLabel(releaseLabel);
		}
		if (null != footerLayout) {
			this.footerLayout.setReleaseLabel(releaseLabel);
		}
	}
}
