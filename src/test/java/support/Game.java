package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdSdk;

import com.cyvebex.all.RedActivity;
import com.facebook.appevents.a.AdUtils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Plays the native game's part in tests: starts the program as a phone does, lets its threads and
 * the main looper run, and keeps what the native stand-in prints (one line for each call that
 * reached the game).
 */
public final class Game {
  private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

  static {
    final PrintStream console = System.out;
    System.setOut(new PrintStream(new OutputStream() {
      @Override
      public void write(int b) {
        console.write(b);
        synchronized (printed) {
          printed.write(b);
        }
      }

      @Override
      public void write(byte[] b, int off, int len) {
        console.write(b, off, len);
        synchronized (printed) {
          printed.write(b, off, len);
        }
      }
    }, true));
  }

  private Game() {
  }

  /** The application (from the manifest) is created by Robolectric; this starts RedActivity. */
  public static ActivityController<RedActivity> start() {
    // Each start is a new process: the program attaches to this start's activity.
    AdSdk.activity = null;
    // A phone has free memory; Robolectric reports none unless told, and ads refuse to load then.
    ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
    memory.availMem = 2048L * 1024 * 1024;
    memory.totalMem = 4096L * 1024 * 1024;
    ShadowActivityManager shadow = shadowOf(
        (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
    shadow.setMemoryInfo(memory);
    ActivityController<RedActivity> controller = Robolectric.buildActivity(RedActivity.class).setup();
    settle();
    return controller;
  }

  /** Waits for the AdUtils thread and runs the main looper until neither has work left. */
  public static void settle() {
    for (int round = 0; round < 20; round++) {
      boolean busy = waitForAdThread();
      shadowOf(Looper.getMainLooper()).idle();
      if (!busy && shadowOf(Looper.getMainLooper()).isIdle()) {
        return;
      }
    }
  }

  private static boolean waitForAdThread() {
    try {
      Field field = AdUtils.class.getDeclaredField("adInitThreadPool");
      field.setAccessible(true);
      ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
      boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
      long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
      while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.nanoTime() < deadline) {
        Thread.sleep(5);
      }
      return busy;
    } catch (ReflectiveOperationException | InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Forgets what was printed so far. */
  public static void clearNative() {
    synchronized (printed) {
      printed.reset();
    }
  }

  /** Everything printed since the last clearNative(), the native stand-in's lines among it. */
  public static String nativeLines() {
    synchronized (printed) {
      return printed.toString(StandardCharsets.UTF_8);
    }
  }

  /** Whether a native call starting with the given text (e.g. "CallNative.nativeDialogCallBack(1") was made. */
  public static boolean called(String start) {
    for (String line : nativeLines().split("\n")) {
      if (line.startsWith(start)) {
        return true;
      }
    }
    return false;
  }

  /** How many times exactly this native line (e.g. "AdJniHelper.nativeUpdateGDPRConsent()") was printed. */
  public static long count(String line) {
    return Arrays.stream(nativeLines().split("\n")).filter(line::equals).count();
  }

  /** Fails unless each of these AdJniHelper calls (their start, e.g. nativeOnAdLoaded("slot1")) reached the game. */
  public static void expectAd(String... lines) {
    for (String line : lines) {
      assertTrue(line + "\n" + nativeLines(), called("AdJniHelper." + line));
    }
  }

  /** Lets threads the program started itself answer: settles until the call is seen, for up to five seconds. */
  public static void await(String start) throws InterruptedException {
    for (int i = 0; i < 500 && !called(start); i++) {
      Thread.sleep(10);
      settle();
    }
  }

  /** The layout the last banner slot added to the ad activity's content (hidden until shown). */
  public static View lastBanner() {
    ViewGroup content = AdUtils.activity.findViewById(android.R.id.content);
    return content.getChildAt(content.getChildCount() - 1);
  }

  /** Fails unless the shown banner hides on hideBanner and shows again on showBanner. */
  public static void expectBannerHidesAndShows(String key, View banner) {
    assertEquals(View.VISIBLE, banner.getVisibility());
    AdUtils.hideBanner(key);
    settle();
    assertEquals(View.GONE, banner.getVisibility());
    AdUtils.showBanner(key);
    settle();
    assertEquals(View.VISIBLE, banner.getVisibility());
  }
}
