/*
 * Tests the static evaluator PlotClass directly, without Android. vorbereiten takes a function
 * string, berechnen evaluates the prepared function at an x, and plot samples a function over a
 * range with a given step. The cases cover the help text's function families, constants, implicit
 * products, nested brackets, unreadable input and non-finite results.
 */
package an.Plot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PlotClassTest {
	/**
	 * berechnen works on whatever was last prepared, so each evaluation prepares first.
	 */
	private static float value(String function, float x) throws Exception {
		PlotClass.vorbereiten(function);
		return PlotClass.berechnen(x);
	}

	@Test
	public void samplerGivesOneSamplePerStepWithBothEnds() {
		// From -1 to 1 with step 0.5 there are five samples including both ends. An unreadable
		// function yields NaN for every sample instead of throwing.
		assertArrayEquals(new float[] {1f, 0.25f, 0f, 0.25f, 1f}, PlotClass.plot("x^2", -1, 1, 0.5f), 0f);
		assertArrayEquals(new float[] {Float.NaN, Float.NaN, Float.NaN}, PlotClass.plot("hello", 0, 1, 0.5f), 0f);
	}

	@Test
	public void evaluatesEveryFunctionFamilyOfTheHelpText() throws Exception {
		assertEquals(3f, value("1/2*x^2+x-1", 2), 1e-6);
		assertEquals(-0.2f, value("(x+1)/(1/5*x^4-5)", 0), 1e-6);
		assertEquals(Math.sin(3) + Math.cos(5) + Math.tan(2), value("sin(2*x+1)+cos(5*x)+tan(x+1)", 1), 1e-5);
		assertEquals(Math.asin(0.5) + Math.acos(0.05) + Math.atan(0.5), value("asin(x)+acos(x/10)+atan(x)", 0.5f), 1e-5);
		assertEquals(Math.sinh(1) + Math.cosh(0.1) + Math.tanh(1), value("sinh(x)+cosh(x/10)+tanh(x)", 1), 1e-5);
		assertEquals(Math.exp(2), value("exp(x)", 2), 1e-5);
		assertEquals(Math.log(2), value("log(x/5)", 10), 1e-6);
		assertEquals((Math.exp(1) + 1) / (Math.sin(1) + 10), value("(exp(x)+x^2)/(sin(x)+10)", 1), 1e-6);
	}

	@Test
	public void readsConstantsImplicitProductsAndNestedBrackets() throws Exception {
		assertEquals(Math.PI + Math.E, value("pi+e*x", 1), 1e-5);
		// A number or a closing bracket directly before x or an opening bracket is read as a
		// product: 2x at 3 is 6, and 3(x+1) at 1 is 6.
		assertEquals(6f, value("2x", 3), 0f);
		assertEquals(6f, value("3(x+1)", 1), 0f);
		assertEquals(8f, value("(x+1)(x-1)", 3), 0f);
		// "sinx*x2" is read as sin(x)·x·2, so at x=2 it gives sin(2)·4.
		assertEquals(Math.sin(2) * 4, value("sinx*x2", 2), 1e-6);
		assertEquals(16f, value("((x+1)*(x-1))*((x-1))", 3), 0f);
		assertEquals(-2f, value("-x", 2), 0f);
		assertEquals(2 * Math.sin(2) + 2 * Math.cos(2), value("2sin(x)+xcos(x)", 2), 1e-6);
		assertEquals(2 * Math.PI + Math.E * 2, value("2pi+e2", 1), 1e-5);
		// A minus right after * is taken as a sign: 2·-2 = -4.
		assertEquals(-4f, value("x*-2", 2), 0f);
	}

	@Test
	public void whatCannotBeEvaluatedThrowsOrGivesInfinity() throws Exception {
		for (String bad : new String[] {"hello", "x**2"}) {
			try {
				value(bad, 2);
				fail(bad);
			} catch (NumberFormatException expected) {
			}
		}
		// Division by zero and the log of zero return infinities rather than throwing.
		assertEquals(Float.POSITIVE_INFINITY, value("1/x", 0), 0f);
		assertEquals(Float.NEGATIVE_INFINITY, value("log(x)", 0), 0f);
	}

	@Test
	public void aFunctionThatFailedDoesNotBreakTheNextOne() throws Exception {
		try {
			value("hello", 2);
		} catch (NumberFormatException expected) {
		}
		assertEquals(6f, value("3*x", 2), 0f);
		// The String overload evaluates the prepared 3*x at x=3. Preparing "hello" earlier leaves
		// no state behind that spoils these results.
		assertEquals(9f, PlotClass.berechnen("3"), 0f);
	}
}
