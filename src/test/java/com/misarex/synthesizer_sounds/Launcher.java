/*
 * Waits for the loaded list, then draws the decor view into a bitmap and saves it as a PNG.
 */
package com.misarex.synthesizer_sounds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.miritro.javafile.RingtoneDetails;
import com.misarex.synthesizer_sounds.device.DeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: `mvn -q test -Dtest=Launcher`. Prints the titles
 * the list shows and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher
{
	@Test
	public void launch() throws Exception
	{
		// Called before the activity is built, so the `media` provider and the tone info exist
		// when loading starts.
		DeviceStandIn.install();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.main_grid_view);
		// settle gives up after 500 rounds without failing, so fewer titles may print if loading
		// stalls.
		MainActivityTest.settle(() -> list.getCount() == 20);
		for (int i = 0; i < list.getCount(); i++)
		{
			System.out.println(((RingtoneDetails) list.getItemAtPosition(i)).getTitle());
		}
		View window = activity.getWindow().getDecorView();
		// Sized to the decor view as laid out by setup(); each pixel takes four bytes.
		Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screenshot));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png"))
		{
			// PNG is lossless, so the quality of 100 has no effect; the path resolves against the
			// working directory.
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}
}
