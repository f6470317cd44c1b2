package com.solmerio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Map;
import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds, for work that finishes on other threads. */
public final class Wait {

	public static void until(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting");
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until no thread of the app's is at work (running or blocked in its
	 * code) for a while, so that no load of one case reaches the main looper of the next.
	 */
	public static void settle() {
		long end = System.currentTimeMillis() + 15000;
		for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = appAtWork() ? 0 : quiet + 1;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean appAtWork() {
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			Thread.State state = t.getKey().getState();
			if (t.getKey() == Thread.currentThread()
					|| state != Thread.State.RUNNABLE && state != Thread.State.BLOCKED) {
				continue;
			}
			for (StackTraceElement frame : t.getValue()) {
				if (frame.getClassName().startsWith("com.ellavel.")
						|| frame.getClassName().startsWith("com.slidingmenu.")
						|| frame.getClassName().startsWith("com.weibo.")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Lets delayed main-thread work of the next ms milliseconds run. */
	public static void forMillis(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	private Wait() {
	}
}
