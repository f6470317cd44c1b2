package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.SinglerListFragment;
import com.ellavel.loadimage.ImageLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stub.server.ContentServer;

/** The shared data layer: lists from the server and their cache, favourites, images. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	@BeforeClass
	public static void server() throws Exception {
		ContentServer.start(80);
	}

	@Test
	public void listIsParsedCachedAndReadBackOffline() throws Exception {
		SinglerListFragment list = (SinglerListFragment) SinglerListFragment.newInstance("keji", "list");
		Data fresh = list.loadData(ApiConfig.listUrl + "&", "keji", 0, 10, true, "");
		assertTrue(fresh.list.size() >= 2);
		assertEquals(1, DatabaseManager.getInstance().count("listinfo", "listtype='keji'"));
		ContentServer.stop();
		try {
			Data cached = list.loadLocalData("keji", 0, 10, "");
			assertEquals(fresh.list.size(), cached.list.size());
			assertEquals(((Listitem) fresh.list.get(0)).title, ((Listitem) cached.list.get(0)).title);
			assertNull(list.loadLocalData("keji", 1, 10, ""));
		} finally {
			ContentServer.start(80);
		}
	}

	@Test
	public void favouritesAreSavedAndQueried() throws Exception {
		Listitem item = new Listitem();
		item.nid = "42";
		item.title = "收藏的文章";
		item.show_type = "0";
		item.getMark();
		DatabaseManager db = DatabaseManager.getInstance();
		db.insert(item, "listitemfa");
		ArrayList<Listitem> favs = db.queryList("listitemfa", Listitem.class, "show_type=?", 0, 10, "0");
		assertEquals(1, favs.size());
		assertEquals("收藏的文章", favs.get(0).title);
		assertEquals(0, db.queryList("listitemfa", Listitem.class, "show_type=?", 0, 10, "1").size());
	}

	@Test
	public void imageComesFromTheServerThenFromTheCache() throws Exception {
		ShareApplication app = (ShareApplication) RuntimeEnvironment.getApplication();
		// the loader that the first screen builds
		MenuRoutes.mainScreen();
		ImageLoader loader = ShareApplication.imageLoader;
		String url = ApiConfig.picUrl + "upload/a1001.jpg";
		ImageView first = new ImageView(app);
		loader.loadImage(url, first);
		Wait.until(() -> bitmapOf(first) != null);
		ContentServer.stop();
		try {
			ImageView second = new ImageView(app);
			loader.loadImage(url, second);
			assertNotNull(bitmapOf(second));
		} finally {
			ContentServer.start(80);
		}
	}

	private static Object bitmapOf(ImageView view) {
		Drawable d = view.getDrawable();
		if (d instanceof TransitionDrawable) {
			d = ((TransitionDrawable) d).getDrawable(1);
		}
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}
}
