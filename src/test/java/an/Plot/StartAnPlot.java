/*
 * Launches AnPlot under Robolectric, draws its whole decor view into a bitmap of the view's
 * laid-out size and writes that bitmap as target/anplot.png. NATIVE graphics mode makes the canvas
 * render real pixels, so the file shows the start screen as drawn.
 */
package an.Plot;

import android.graphics.Bitmap;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: launches AnPlot under Robolectric and saves its screen as target/anplot.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAnPlot {
	@Test
	public void start() throws Exception {
		View screen = Robolectric.buildActivity(AnPlot.class).setup().get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/anplot.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("AnPlot's screen: target/anplot.png");
	}
}
