/*
 * Starts the app's launcher activity under Robolectric, lays out its window at full screen size,
 * prints the view tree and renders it to target/start-screen.png. It runs either as a JUnit test
 * or through main, which disables preinstrumented jars, runs this class, prints failure traces and
 * exits with 0 or 1. NATIVE graphics mode is what lets draw produce real pixels for the PNG.
 */
package com.elrotor.animaleyemask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the launcher activity under Robolectric, prints its views, saves target/start-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  public static void main(String[] args) {
    // Set before runClasses, since Robolectric reads it when the runner starts.
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = JUnitCore.runClasses(StartApp.class);
    result.getFailures().forEach(f -> System.err.println(f.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() throws Exception {
    Context ctx = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(ctx.getPackageName());
    List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(intent, 0);
    // The intent is limited to this package, so an app without a MAIN/LAUNCHER activity fails here
    // and not on a null.
    if (found.isEmpty()) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
    String name = found.get(0).activityInfo.name;
    intent.setClassName(ctx, name);
    // asSubclass throws ClassCastException if the manifest names a class that is not an Activity.
    Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    DisplayMetrics dm = activity.getResources().getDisplayMetrics();
    // Measured and laid out exactly at screen size so every view has bounds before print and draw.
    root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, dm.widthPixels, dm.heightPixels);
    System.out.println("Started " + name);
    print(root, "");
    Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The path is relative to the working directory, and opening fails if target/ does not exist.
    try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Wrote target/start-screen.png (" + dm.widthPixels + "x" + dm.heightPixels + ")");
  }

  /**
   * Prints one line per view with class, #id, quoted text for TextViews and visibility, then
   * recurses into children depth-first, two spaces deeper per level.
   */
  private static void print(View v, String indent) {
    StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
    if (v.getId() != View.NO_ID) {
      try {
        line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
      } catch (RuntimeException e) {
        line.append(" #").append(v.getId());
      }
    }
    if (v instanceof TextView) line.append(" \"").append(((TextView) v).getText()).append('"');
    int vis = v.getVisibility();
    // Any value other than VISIBLE or INVISIBLE is printed as gone.
    line.append(vis == View.VISIBLE ? " visible" : vis == View.INVISIBLE ? " invisible" : " gone");
    System.out.println(line);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
    }
  }
}
