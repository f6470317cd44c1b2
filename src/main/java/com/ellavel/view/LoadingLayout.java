/*
 * A pull-to-refresh header that inflates its layout into itself and switches between pull,
 * release, refreshing and reset states. The caller drives it: pullToRefresh and releaseToRefresh
 * swap the label and turn the arrow, refreshing swaps the arrow for a spinner, and reset restores
 * the pull look. The last-update time is kept in PerfHelper under the key "VerticalScrollView".
 * The constructor shows that time, and reset writes the current time there.
 */
package com.ellavel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmerio.R;
import com.utils.PerfHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 刷新标签实现
 */
public class LoadingLayout extends FrameLayout {

	private final TextView labelView;

	private final ImageView arrowView;
	private final ProgressBar progressBar;

	private final TextView lastUpdateView;

	private final Animation rotateUpAnimation;
	private final Animation rotateDownAnimation;

	private String pullLabel;
	private String refreshingLabel;
	private String releaseLabel;
	/**
	 * Pattern for the time text that reset shows and saves: year-month-day, then 24-hour time with
	 * seconds.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public LoadingLayout(Context context, int mode,
			String releaseLabel, String pullLabel, String refreshingLabel) {
		super(context);
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header_vertical, this);
		this.labelView = ((TextView) header.findViewById(R.id.pull_to_refresh_text));
		this.arrowView = ((ImageView) header.findViewById(R.id.pull_to_refresh_image));
		this.progressBar = ((ProgressBar) header
				.findViewById(R.id.pull_to_refresh_progress));
		this.lastUpdateView = ((TextView) header
				.findViewById(R.id.pull_to_refresh_updated_at));
		String time = PerfHelper.getStringData("VerticalScrollView");
		// An empty stored value means no refresh has been recorded yet, so a placeholder text is
		// shown instead of a time.
		if ("".equals(time)) {
			this.lastUpdateView.setText("尚未刷新");
		} else {
			this.lastUpdateView.setText(time);
		}
		LinearInterpolator interpolator = new LinearInterpolator();
		// The arrow pivots on its own centre. It turns to -180 on release and back to 0 on pull,
		// taking 150 ms. Fill-after holds the end angle.
		this.rotateUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF,
				0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		this.rotateUpAnimation.setInterpolator(interpolator);
		this.rotateUpAnimation.setDuration(150L);
		this.rotateUpAnimation.setFillAfter(true);
		this.rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		this.rotateDownAnimation.setInterpolator(interpolator);
		this.rotateDownAnimation.setDuration(150L);
		this.rotateDownAnimation.setFillAfter(true);
		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;
		// Both modes use the same arrow image.
		switch (mode) {
		case PullToRefreshBase.MODE_PULL_UP_TO_REFRESH:
			arrowView.setImageResource(R.drawable.pull_1);
			break;
		default:
			arrowView.setImageResource(R.drawable.pull_1);
			break;
		}
	}

	/**
	 * Called when a refresh ends: restores the pull label and arrow and hides the spinner. It
	 * records now as the last update, both on screen and in PerfHelper, so later headers show that
	 * time.
	 */
	public void reset() {
		this.labelView.setText(this.pullLabel);
		this.arrowView.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.GONE);
		String time = dateFormat.format(new Date());
		this.lastUpdateView.setText(time);
		PerfHelper.setInfo("VerticalScrollView",time);
	}

	public void releaseToRefresh() {
		this.labelView.setText(this.releaseLabel);
		// Clearing first stops any turn still running, so only one rotation acts on the arrow at a
		// time.
		this.arrowView.clearAnimation();
		this.arrowView.startAnimation(this.rotateUpAnimation);
	}

	public void refreshing() {
		this.labelView.setText(this.refreshingLabel);
		this.arrowView.clearAnimation();
		// The arrow is made invisible rather than gone, so it keeps its space in the layout while
		// the spinner shows.
		this.arrowView.setVisibility(View.INVISIBLE);
		this.progressBar.setVisibility(View.VISIBLE);
	}

	public void pullToRefresh() {

		this.labelView.setText(this.pullLabel);
		this.arrowView.clearAnimation();
		this.arrowView.startAnimation(this.rotateDownAnimation);
	}

	public void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
	}

	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	/**
	 * Only the state label is recoloured; the last-update text keeps its own color.
	 */
	public void setTextColor(int color) {
		this.labelView.setTextColor(color);
	}

}
