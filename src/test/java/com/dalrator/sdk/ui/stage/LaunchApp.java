/*
 * Starts the home activity against the local AppServer and waits for its modules. It then prints
 * each tab's title with its module class, draws the window's decor view and writes it to
 * target/home.png. Native graphics mode makes the drawing produce real pixels.
 */
package com.dalrator.sdk.ui.stage;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalrator.apps.main.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import appserver.AppServer;

/** Starts the app (README: mvn -q test -Dtest=LaunchApp): prints the home screen's modules and writes target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		ServerConfig.baseUrl = AppServer.start();
		System.out.println("app server: " + ServerConfig.baseUrl);
		SpotliveTabBarRootActivity home = Robolectric.buildActivity(SpotliveTabBarRootActivity.class).setup().visible().get();
		// This waits at most 200 × 50 ms = 10 s, idling the main looper on each pass so that
		// posted results are applied.
		for (int i = 0; i < 200 && home.modules.size() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// An extra half second lets loads that started after the modules appeared finish before
		// the printout.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < home.modules.size(); i++)
			System.out.println("home module " + i + ": " + ((TextView) home.tabBar.getChildAt(i)).getText() + " -> "
					+ home.modules.get(i).getClass().getName());
		View root = home.getWindow().getDecorView();
		// The bitmap is sized from the decor view, which visible() has laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/home.png");
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/home.png");
	}
}
