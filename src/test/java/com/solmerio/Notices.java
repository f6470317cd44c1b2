package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ellavel.entity.Listitem;
import com.ellavel.ui.AnimArticleActivity;

import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The notifications that the app has shown, and what a tap on one opens. */
final class Notices {

	static List<Notification> shown() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Checks that a notice shows text and that its tap opens the reader on article nid; the tap's intent. */
	static Intent opensArticle(Notification n, String text, String nid) {
		assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(AnimArticleActivity.class.getName(), MenuRoutes.target(tap));
		assertEquals(nid, ((Listitem) ((List<?>) tap.getSerializableExtra("items")).get(0)).nid);
		return tap;
	}

	private Notices() {
	}
}
