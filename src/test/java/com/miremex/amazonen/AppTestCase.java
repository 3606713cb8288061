package com.miremex.amazonen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.miremex.amazonen.util.AppManager;
import com.miremex.library.APIUtil;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.library.NotificationUtil;
import com.miremex.library.StaticDataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.server.AppServer;

/**
 * Base of the app's tests: starts the stub server in-process on a free port, points the app's
 * api setting at it, and resets the singletons that keep the Context of an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected AppServer server;
	protected Context context;

	@Before
	public void startServer() throws Exception {
		// Reset first, so no singleton still holds an earlier test's Context when this one's is
		// taken.
		resetSingletons();
		context = RuntimeEnvironment.getApplication();
		server = new AppServer("stubs/data/deals.json");
		// Port 0 takes a free port; getPort gives the one chosen.
		server.start(0);
		// Must follow start, since only then is the port known.
		new ConfigUtil(context).setApi("localhost:" + server.getPort());
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		ImageLoader.getInstance().destroy();
		resetSingletons();
	}

	private static void resetSingletons() throws Exception {
		setStatic(AppDataHelper.class, "appDataHelper", null);
		setStatic(APIUtil.class, "apiUtil", null);
		setStatic(APIUtil.class, "times", 1);
		setStatic(APIUtil.class, "goTimes", 1);
		setStatic(com.miremex.library.BitmapHelp.class, "bitmapUtils", null);
		setStatic(com.miremex.amazonen.util.BitmapHelp.class, "bitmapUtils", null);
		setStatic(AppManager.class, "instance", null);
		setStatic(NotificationUtil.class, "config", null);
		setStatic(NotificationUtil.class, "userdata", null);
		StaticDataUtil.setMainDomain(null);
		StaticDataUtil.setMainGoDomain(null);
	}

	/**
	 * Private statics are set through reflection, so renaming one of these fields fails every test
	 * with NoSuchFieldException.
	 */
	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Rows a list shows, its footer aside. */
	protected static int rows(ListView list) {
		// The adapter count includes footers: 20 deals plus a loading footer give 21 - 1 = 20.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** Runs one AppDataHelper call and waits for its message. */
	protected static Message call(Consumer<Handler> request) {
		Message[] got = new Message[1];
		// The Handler is on the main looper, so the message only arrives while waitUntil idles it.
		request.accept(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copied, because the looper recycles msg after handleMessage returns.
				got[0] = Message.obtain(msg);
			}
		});
		waitUntil(() -> got[0] != null);
		return got[0];
	}

	/** Runs the main looper until the condition holds (the app's server calls answer on it). */
	protected static void waitUntil(BooleanSupplier condition) {
		// Allows ten seconds. The sleep between idles gives the server and background threads time
		// to answer.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
