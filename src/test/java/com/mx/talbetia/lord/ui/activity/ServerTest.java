package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import api.ApiConfig;
import config.AppConfig;
import config.AppState;
import data.DataMap;
import stubs.StubServer;

/** Starts the stand-in server for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	protected StubServer server;

	@Before
	public void startServer() {
		server = StubServer.start();
		ApiConfig.url = server.url();
		ApiConfig.baseUrl = server.baseUrl();
		AppState.userInfo = null;
		AppState.goodsList = null;
		AppState.goodsSortList = null;
		AppState.buyEarlyList = null;
		AppState.mallServiceData = null;
		AppState.contactInfo = null;
		AppState.urls = null;
		AppState.selectedAddress = null;
		AppState.pendingData = null;
		AppState.integral = "";
		AppState.appLogo = "";
		AppState.longitude = "";
		AppState.latitude = "";
		AppConfig.storeId = "";
	}

	/** Lets the requests still running end in this test, whose main looper is then reset. */
	@After
	public void stopServer() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 10000;
		while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		server.stop();
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the requests under way (and those their answers start) answer while their screens live. */
	protected static void settle() {
		for (int i = 0; i < 3; i++) {
			CountDownLatch answered = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown);
			try {
				assertTrue("timed out", answered.await(10, TimeUnit.SECONDS));
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			ShadowLooper.idleMainLooper();
		}
	}

	/** Signs the stored user with this phone in, as a login does. */
	protected void signIn(String phone) {
		Map<String, Object> user = server.find("users", "phone", phone);
		AppState.userInfo = new DataMap<String, String>();
		for (String key : new String[] { "token", "cid", "logo", "phone" }) {
			AppState.userInfo.put(key, String.valueOf(user.get(key)));
		}
	}
}
