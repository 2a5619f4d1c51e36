package example;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.Game;

/**
 * The start and its example: the program starts as on a phone (Robolectric creates the manifest's
 * application and starts RedActivity), then this plays the native game's part. It reads a file of
 * calls, one a line, e.g. {@code common.platform.setIntForKey("coins", 5)}, calls each public static
 * method by reflection as the game does through JNI, lets the threads and the main looper run, and
 * prints "> line" and "= return value". {@code click N} clicks button N (0 positive, 1 negative,
 * 2 neutral) of the dialog on screen. The native stand-in prints what comes back to the game.
 * Run: {@code mvn -q test -Dtest=GameHost -Dcalls=examples/bridge.txt}
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

  @Test
  public void run() throws Exception {
    Game.start();
    for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) {
        continue;
      }
      System.out.println("> " + line);
      try {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Object result = line.startsWith("click ") ? click(Integer.parseInt(line.substring(6).trim())) : call(line);
        awaitNewThreads(before);
        Game.settle();
        System.out.println("= " + (result instanceof Object[] ? Arrays.toString((Object[]) result) : result));
      } catch (InvocationTargetException e) {
        System.out.println("! " + e.getCause());
      } catch (Exception e) {
        System.out.println("! " + e);
      }
    }
  }

  /** Lets the threads a call started (e.g. a referrer lookup) end or go idle, for up to two seconds. */
  private static void awaitNewThreads(Set<Thread> before) throws InterruptedException {
    long deadline = System.nanoTime() + 2_000_000_000L;
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      while (!before.contains(t) && t.isAlive() && t.getState() != Thread.State.WAITING
          && System.nanoTime() < deadline) {
        Thread.sleep(5);
      }
    }
  }

  private static Object click(int index) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
      throw new IllegalStateException("no dialog is shown");
    }
    int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
    return ((AlertDialog) dialog).getButton(buttons[index]).performClick();
  }

  private static Object call(String line) throws Exception {
    int open = line.indexOf('(');
    if (open < 0 || !line.endsWith(")")) {
      throw new IllegalArgumentException("not a call: " + line);
    }
    String target = line.substring(0, open).trim();
    int dot = target.lastIndexOf('.');
    Class<?> type = Class.forName(target.substring(0, dot));
    String name = target.substring(dot + 1);
    List<Object> args = parseArgs(line.substring(open + 1, line.length() - 1));
    for (Method method : type.getMethods()) {
      if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
          && method.getParameterCount() == args.size()) {
        Object[] values = convert(method.getParameterTypes(), args);
        if (values != null) {
          return method.invoke(null, values);
        }
      }
    }
    throw new NoSuchMethodException(target + " with " + args.size() + " arguments of these types");
  }

  /** Strings, String arrays, and the text of numbers and booleans until their type is known. */
  private static List<Object> parseArgs(String text) {
    List<Object> args = new ArrayList<>();
    List<String> array = null;
    int i = 0;
    while (i < text.length()) {
      char c = text.charAt(i);
      if (c == ' ' || c == ',') {
        i++;
      } else if (c == '[') {
        array = new ArrayList<>();
        i++;
      } else if (c == ']') {
        args.add(array.toArray(new String[0]));
        array = null;
        i++;
      } else if (c == '"') {
        StringBuilder s = new StringBuilder();
        for (i++; text.charAt(i) != '"'; i++) {
          s.append(text.charAt(i) == '\\' ? text.charAt(++i) : text.charAt(i));
        }
        i++;
        if (array != null) {
          array.add(s.toString());
        } else {
          args.add(s.toString());
        }
      } else {
        int end = i;
        while (end < text.length() && text.charAt(end) != ',' && text.charAt(end) != ']') {
          end++;
        }
        args.add(new StringBuilder(text.substring(i, end).trim()));
        i = end;
      }
    }
    return args;
  }

  /** The arguments as the parameter types take them, or null when they do not fit. */
  private static Object[] convert(Class<?>[] types, List<Object> args) {
    Object[] values = new Object[args.size()];
    for (int k = 0; k < values.length; k++) {
      Object arg = args.get(k);
      Class<?> t = types[k];
      if (t == byte[].class && arg instanceof String) { // saved-game data: the string's bytes
        values[k] = ((String) arg).getBytes(StandardCharsets.UTF_8);
        continue;
      }
      if (!(arg instanceof StringBuilder)) {
        if (!t.isInstance(arg)) {
          return null;
        }
        values[k] = arg;
        continue;
      }
      String s = arg.toString().replaceAll("[lLfFdD]$", "");
      try {
        if (t == int.class || t == Integer.class) {
          values[k] = Integer.parseInt(s);
        } else if (t == long.class || t == Long.class) {
          values[k] = Long.parseLong(s);
        } else if (t == float.class || t == Float.class) {
          values[k] = Float.parseFloat(s);
        } else if (t == double.class || t == Double.class) {
          values[k] = Double.parseDouble(s);
        } else if ((t == boolean.class || t == Boolean.class) && (s.equals("true") || s.equals("false"))) {
          values[k] = Boolean.parseBoolean(s);
        } else if (arg.toString().equals("null") && !t.isPrimitive()) {
          values[k] = null;
        } else {
          return null;
        }
      } catch (NumberFormatException e) {
        return null;
      }
    }
    return values;
  }
}
