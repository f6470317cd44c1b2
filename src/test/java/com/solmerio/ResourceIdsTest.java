package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The numbers that the code writes out name the packaged resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void numericIdsFindTheirResources() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(app.getString(R.string.app_name), app.getString(2131361809));
		View item = LayoutInflater.from(app).inflate(2130903175, null);
		assertNotNull((ImageView) item.findViewById(2131034495));
	}
}
