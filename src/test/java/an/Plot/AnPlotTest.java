/*
 * Drives the AnPlot activity under Robolectric through its menu, plot, table, help and exit
 * screens, and checks what each one shows. The activity is built fresh before every test. Helpers
 * fill EditText fields by id, click buttons and then idle the main looper. Results are read back
 * from the current content view, the result TableLayout, the latest dialog and the private
 * plot_count file. The plot tests draw the PlotView onto an off-screen bitmap before reading its
 * samples, and they check the static PlotView.plots list across add, back and re-plot.
 */
package an.Plot;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnPlotTest {
	/**
	 * Replaced by launch, which a test may call again to start over within the same test.
	 */
	private AnPlot app;

	@Before
	public void launch() {
		// setup() takes the activity through create, start and resume, so the menu views exist and
		// the launch counter has been written.
		app = Robolectric.buildActivity(AnPlot.class).setup().get();
	}

	private void click(int id) {
		app.findViewById(id).performClick();
		// performClick runs the listener at once, but work it posts, such as showing a dialog,
		// only runs once the main looper is idled. Without this, the caller's checks would see the
		// old screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void fill(int id, String text) {
		((EditText) app.findViewById(id)).setText(text);
	}

	private View screen() {
		// Child 0 of android.R.id.content is whatever the activity last set as its content view,
		// so this follows each screen change.
		return ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
	}

	private PlotView drawnPlot() {
		PlotView plot = (PlotView) screen();
		// The view has been through a full draw before the caller reads its samples.
		plot.draw(new Canvas(Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888)));
		return plot;
	}

	/** Draws the plot and counts the lines that are not axes or ticks. */
	private int curveSegments() {
		// A one-element array lets the anonymous Canvas below update the count from inside
		// drawLine.
		final int[] segments = {0};
		screen().draw(new Canvas(Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
				// Axes and ticks use rgb(40,40,40), and every other line counts as a curve
				// segment. For x plotted from 0 to 10 this gives 100: one line between each pair
				// of the 101 samples.
				if (paint.getColor() != Color.rgb(40, 40, 40)) segments[0]++;
			}
		});
		return segments[0];
	}

	private Dialog touchPlot() {
		// A single ACTION_DOWN at (10,10) is enough to open the plot's menu dialog, which is then
		// the latest dialog.
		screen().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		return ShadowDialog.getLatestDialog();
	}

	private void plot(String function, String xFrom, String xTo, String yFrom, String yTo) {
		// An empty string leaves that field blank, which the rejection checks use.
		fill(R.id.funktion, function);
		fill(R.id.xvon, xFrom);
		fill(R.id.xbis, xTo);
		fill(R.id.yvon, yFrom);
		fill(R.id.ybis, yTo);
		click(R.id.plotbutton);
	}

	private void calculate(String function, String from, String to) {
		fill(R.id.funktion2, function);
		fill(R.id.xvon2, from);
		fill(R.id.xbis2, to);
		click(R.id.tabbutton);
	}

	/** The result table, a "left|right" string per row. */
	private List<String> rows() {
		TableLayout table = app.findViewById(R.id.myTableLayout);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			// Only the first two cells of a row are read, joined with "|".
			rows.add(((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText());
		}
		return rows;
	}

	/** The message of the alert that shows, which is then closed; null when none shows. */
	private String shownAlert() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Once dismissed, the latest dialog is no longer showing, so a second call returns null
		// unless a new alert has opened.
		if (dialog == null || !dialog.isShowing()) return null;
		dialog.dismiss();
		return shadowOf((AlertDialog) dialog).getMessage().toString();
	}

	private String launchCount() throws Exception {
		// The counter is the first line of the activity's private plot_count file.
		BufferedReader file = new BufferedReader(new InputStreamReader(app.openFileInput("plot_count")));
		try {
			return file.readLine();
		} finally {
			file.close();
		}
	}

	private boolean menuShown() {
		return app.findViewById(R.id.plotmenu) != null;
	}

	@Test
	public void startShowsTheMenuAndCountsLaunches() throws Exception {
		for (int id : new int[] {R.id.plotmenu, R.id.fwerte, R.id.wtab, R.id.integ, R.id.extreme, R.id.hilfe, R.id.ende}) {
			assertTrue(app.findViewById(id).isShown());
		}
		// The first launch writes 1. A second build in the same test sees the file and raises it
		// to 2.
		assertEquals("1", launchCount());
		Robolectric.buildActivity(AnPlot.class).setup();
		assertEquals("2", launchCount());
	}

	@Test
	public void plotSamplesTheTypedFunctionAndRejectsAnEmptyRange() {
		click(R.id.plotmenu);
		plot("sin(x)", "-5", "5", "", "2");
		// An empty y-from is rejected before any plot is shown.
		assertEquals("Input is not valid!", shownAlert());

		plot("sin(x)", "-5", "5", "-2", "2");
		PlotView plot = drawnPlot();
		// The range from -5 to 5 yields 101 samples with both ends included, so sample 100 is the
		// value at x=5.
		assertEquals(101, plot.ywerte.length);
		assertEquals((float) Math.sin(-5), plot.ywerte[0], 1e-6);
		assertEquals((float) Math.sin(5), plot.ywerte[100], 1e-5);

		app.onBackPressed();
		click(R.id.plotmenu);
		plot("x", "0", "10", "0", "10");
		assertEquals(100, curveSegments());
	}

	@Test
	public void plotMenuAddsACurveReturnsToTheInputAndCancels() {
		click(R.id.plotmenu);
		plot("x", "-5", "5", "-5", "30");
		float[] first = drawnPlot().ywerte;

		// Touching the plot opens its menu, and cancel only closes that menu.
		Dialog menu = touchPlot();
		assertTrue(menu.isShowing());
		menu.findViewById(R.id.cancel).performClick();
		assertFalse(menu.isShowing());

		touchPlot().findViewById(R.id.addplot).performClick();
		// addplot returns to an input screen without the range fields. The next curve therefore
		// reuses the range -5 to 5.
		assertNull(app.findViewById(R.id.xvon));
		fill(R.id.funktion, "x^2");
		click(R.id.plotbutton);
		drawnPlot();
		// The first curve is kept and the new one is appended. For x^2 its first sample is (-5)^2
		// = 25.
		assertEquals(asList(first, PlotView.plots.get(1)), PlotView.plots);
		assertEquals(25f, PlotView.plots.get(1)[0], 0f);

		touchPlot().findViewById(R.id.backmenu).performClick();
		// backmenu clears every stored curve and returns to the full input screen.
		assertTrue(PlotView.plots.isEmpty());
		assertNotNull(app.findViewById(R.id.xvon));
	}

	@Test
	public void aNewPlotAfterBackDrawsOnlyItsOwnCurve() {
		click(R.id.plotmenu);
		plot("sin(x)", "-5", "5", "-2", "2");
		drawnPlot();
		app.onBackPressed();
		click(R.id.plotmenu);
		plot("x^2", "-10", "10", "-5", "50");
		PlotView plot = drawnPlot();
		// After going back, the stored curves hold only the new plot, not the sin(x) curve.
		assertEquals(asList(plot.ywerte), PlotView.plots);
	}

	@Test
	public void valueTableListsEveryStepAndRejectsABadBound() {
		click(R.id.wtab);
		fill(R.id.tabinter, "0.5");
		calculate("x^2", "0", "2");
		// A step of 0.5 from 0 to 2 gives five rows, both bounds included, under a header that
		// repeats the typed function.
		assertEquals(asList("x|f(x)=x^2", "0.0|0.0", "0.5|0.25", "1.0|1.0", "1.5|2.25", "2.0|4.0"), rows());

		// zubutton3 leaves the result table for the input screen it came from, which is why the
		// fields are filled again without reopening the menu.
		click(R.id.zubutton3);
		fill(R.id.tabinter, "0.5");
		calculate("x^2", "one", "2");
		assertEquals("Input is not valid!", shownAlert());
	}

	@Test
	public void functionValueShowsOneRowAndTheAlertForABadX() {
		click(R.id.fwerte);
		fill(R.id.funktion3, "x^2");
		fill(R.id.tabx, "3");
		click(R.id.tabbutton2);
		assertEquals(asList("x|f(x)=x^2", "3|9.0"), rows());

		click(R.id.zubutton3);
		fill(R.id.funktion3, "x^2");
		fill(R.id.tabx, "three");
		click(R.id.tabbutton2);
		// For a non-numeric x the header row is still added, but no value row is.
		assertEquals(asList("x|f(x)=x^2"), rows());
		assertEquals("Input is not valid!", shownAlert());
	}

	@Test
	public void integrationUsesTheTrapezoidalRuleAndRejectsABadBound() {
		click(R.id.integ);
		calculate("x^2", "0", "3");
		// The exact integral is 9. The trapezoidal rule over x^2 overshoots by (b-a)·h²·2/12 =
		// h²/2, and an excess of 0.005 fits a step h of 0.1.
		assertEquals(asList("f(x)|Integration value", "x^2|9.005"), rows());

		click(R.id.zubutton3);
		calculate("x^2", "0", "");
		assertEquals("Input is not valid!", shownAlert());

		app.onBackPressed();
		click(R.id.integ);
		calculate("hello", "0", "3");
		assertEquals("Input is not valid!", shownAlert());
	}

	@Test
	public void extremaListsGlobalAndRelativeOnesAndRejectsABadBound() {
		click(R.id.extreme);
		calculate("x^3-3*x", "-3", "3");
		// The endpoints give the global extremes, f(3)=18 and f(-3)=-18. The zeros of 3x²-3 give a
		// relative maximum of 2 at x=-1 and a relative minimum of -2 at x=1.
		assertEquals(asList("x-Value|Global Maximum", "3.0|18.0", "x-Value|Global Minimum", "-3.0|-18.0",
				"x-Value|Relative Maximum", "-1.0|2.0", "x-Value|Relative Minimum", "1.0|-2.0"), rows());

		click(R.id.zubutton3);
		calculate("x^3-3*x", "-", "3");
		assertEquals("Input is not valid!", shownAlert());

		app.onBackPressed();
		click(R.id.extreme);
		calculate("hello", "-3", "3");
		assertEquals("Input is not valid!", shownAlert());
		// After the alert the input screen stays open.
		assertNotNull(app.findViewById(R.id.xvon2));
	}

	@Test
	public void helpListsTheFunctionFamiliesAndReturnsToTheMenu() {
		click(R.id.hilfe);
		String help = ((TextView) app.findViewById(R.id.hilfetext)).getText().toString();
		assertTrue(help.contains("- polynomials: like 1/2*x^2+x-1"));
		assertTrue(help.contains("- all the combinations: like (exp(x)+x^2)/(sin(x)+10)"));
		click(R.id.zubutton5);
		assertTrue(menuShown());
	}

	@Test
	public void keypadEditsTheFocusedFieldAtItsCursor() {
		click(R.id.plotmenu);
		EditText function = app.findViewById(R.id.funktion);
		// x, + and 1 append at the cursor, giving "x+1". Moving the cursor to 1 makes ^ insert
		// there, giving "x^+1" with the cursor at 2. Delete then removes the character before the
		// cursor.
		click(R.id.bx);
		click(R.id.bplus);
		click(R.id.beins);
		function.setSelection(1);
		click(R.id.bpot);
		assertEquals("x^+1", function.getText().toString());
		assertEquals(2, function.getSelectionStart());
		click(R.id.bdel);
		assertEquals("x+1", function.getText().toString());
		assertEquals(1, function.getSelectionStart());
		app.findViewById(R.id.ybis).requestFocus();
		click(R.id.bmin);
		// Reset clears only the focused field: ybis is emptied and the function field keeps "x+1".
		click(R.id.breset);
		assertEquals("x+1", function.getText().toString());
		assertEquals("", ((EditText) app.findViewById(R.id.ybis)).getText().toString());

		click(R.id.zubutton);
		click(R.id.wtab);
		// Each input screen has its own keypad ids, so bx2 and bkl12 write into funktion2, and
		// bneun3 into funktion3.
		click(R.id.bx2);
		click(R.id.bkl12);
		assertEquals("x(", ((EditText) app.findViewById(R.id.funktion2)).getText().toString());
		click(R.id.zubutton2);
		click(R.id.fwerte);
		click(R.id.bneun3);
		assertEquals("9", ((EditText) app.findViewById(R.id.funktion3)).getText().toString());
	}

	@Test
	public void backOpensTheMenuAndTheFirstExitAsksToRate() {
		click(R.id.plotmenu);
		click(R.id.zubutton);
		assertTrue(menuShown());
		click(R.id.integ);
		app.onBackPressed();
		assertTrue(menuShown());

		// With a launch count of 1, the first exit asks for a rating instead of closing.
		click(R.id.ende);
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Rate this App!", shadowOf(rate).getTitle().toString());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button starts a viewing activity for the store page of an.Plot and leaves
		// the app running. The next exit then closes it.
		assertEquals("market://details?id=an.Plot", shadowOf(app).getNextStartedActivity().getDataString());
		assertFalse(app.isFinishing());
		click(R.id.ende);
		assertTrue(app.isFinishing());

		// Deleting the counter makes the relaunch count as a first launch again, so back on the
		// menu also asks for a rating.
		app.deleteFile("plot_count");
		launch();
		app.onBackPressed();
		rate = (AlertDialog) ShadowDialog.getLatestDialog();
		rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.isFinishing());
	}

	@Test
	public void rateWithoutAStoreAppAsksForAConnectionAndALaterStartJustCloses() {
		// With activity checking on, starting an intent that nothing resolves fails. The rating
		// button then shows the connection alert instead.
		shadowOf(app.getApplication()).checkActivities(true);
		app.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("You need an internet connection!", shownAlert());
		assertFalse(app.isFinishing());

		launch();
		// On the second launch the count is 2, so exit closes without a new dialog and the latest
		// dialog stays the same.
		Dialog before = ShadowDialog.getLatestDialog();
		click(R.id.ende);
		assertTrue(app.isFinishing());
		assertEquals(before, ShadowDialog.getLatestDialog());
	}
}
