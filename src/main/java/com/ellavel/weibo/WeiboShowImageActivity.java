package com.ellavel.weibo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ellavel.baseui.BaseActivity;

/**
 * Shows a weibo picture large. The "path" extra is the picture's url followed by a one-letter
 * kind ("b"), under which the downloaded copy is kept on the storage.
 */
public class WeiboShowImageActivity extends BaseActivity {
	ImageView imageView;
	Bitmap bitmap;
	View loadingView;
	Handler downloadHandler = new ImageLoadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wb_image);
		imageView = (ImageView) findViewById(R.id.imageView);
		loadingView = findViewById(R.id.loading);
		loadingView.setOnClickListener(new EmptyClickListener(this));
		String path = getIntent().getStringExtra("path");
		int kindIndex = path.length() - 1;
		new Thread(new ImageSaveRunnable(this, path.substring(0, kindIndex),
				path.substring(kindIndex))).start();
	}

	void setImage(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
