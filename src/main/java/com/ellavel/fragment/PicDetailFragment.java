package com.ellavel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.loadimage.ImageWorker;
import com.ellavel.loadimage.Utils;
import com.ellavel.ui.PicInfoActivity;
import com.ellavel.zoom.GestureImageView;

/**
 * This fragment will populate the children of the ViewPager from
 * {@link PicInfoActivity}.
 */
@SuppressLint("ValidFragment")
public class PicDetailFragment extends Fragment {
	private String resId;
	private ImageWorker imageWorker;
	private GestureImageView imageView;
	public static ImageDetailViewPager viewPager;
	public static PicInfoActivity activity;

	public PicDetailFragment() {

	}

	public PicDetailFragment(ImageDetailViewPager viewPager,
			PicInfoActivity activity) {
		// These are static, so every instance shares the most recently constructed pager and
		// activity, including instances made by the no-arg constructor.
		PicDetailFragment.viewPager = viewPager;
		PicDetailFragment.activity = activity;
	}

	/**
	 * Factory method to generate a new instance of the fragment given an
	 * image.
	 * 
	 * @param resId
	 *            The image to load in
	 * 
	 * @return A new instance of PicDetailFragment with the resId argument
	 */
	public static PicDetailFragment newInstance(String resId,
			ImageDetailViewPager viewPager, PicInfoActivity activity) {
		final PicDetailFragment f = new PicDetailFragment(viewPager, activity);// 构造方法
		final Bundle args = new Bundle();
		// Arguments are kept by the framework when the fragment is recreated, unlike the static
		// fields.
		args.putString("resId", resId);
		f.setArguments(args);
		return f;
	}

	/**
	 * Reads the image to show from the arguments set by
	 * {@link #newInstance(String, ImageDetailViewPager, PicInfoActivity)}.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resId = ((getArguments() != null) ? getArguments().getString("resId")
				: "");
	}

	/**
	 * Cancels pending loading and releases the shown image.
	 */
	public void recycleImage() {
		// Cancels pending work before clearing. imageView is null afterwards, so call this only
		// once per created view.
		ImageWorker.cancelWork(imageView);
		imageView.setImageDrawable(null);
		imageView = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		final View v = inflater.inflate(R.layout.image_detail_fragment,
				container, false);
		imageView = (GestureImageView) v.findViewById(R.id.imageView);
		// The static viewPager and activity must be set before the view is created.
		imageView.setViewPager(viewPager);
		imageView.setOnPageChangeCallback(activity);

		return v;
	}

	/**
	 * Once the image is processed, associates it to the imageView
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Use the parent activity to load the image asynchronously into the
		// ImageView (so a single
		// cache can be used over all pages in the ViewPager
		if (PicInfoActivity.class.isInstance(getActivity())) {
			imageWorker = ((PicInfoActivity) getActivity()).mImageWorker;
			imageWorker.loadImage(resId, imageView);
		}
		// Pass clicks on the ImageView to the parent activity to handle
		// 处理照片点击事件
		if (View.OnClickListener.class.isInstance(getActivity())
				&& Utils.hasActionBar()) {
			imageView.setOnClickListener((View.OnClickListener) getActivity());
		}
	}
}
