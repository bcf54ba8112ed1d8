/*
 * Tests the Cell view under Robolectric: its constructors for plain, multiline, icon and HTML
 * text, the setters for text, title, icons and separator, clicking, link opening, and ellipsizing
 * to a maximum line count. Most checks find child views by resource id and compare their text,
 * visibility or the exact drawable instance passed in.
 */
package com.melvovio.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.melvovio.app.utils.LinkHandler;
import com.melvovio.tdwi300000939.R;

@RunWith(RobolectricTestRunner.class)
public class CellTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Two distinct instances, so assertSame can tell which icon slot received which drawable.
	 */
	private final Drawable left = new ColorDrawable(0xFF0000FF), right = new ColorDrawable(0xFF00FF00);

	/**
	 * Returns null when the image view is not visible, so a hidden icon slot counts as empty even
	 * if it still holds a drawable.
	 */
	private static Drawable drawable(Cell cell, int id) {
		ImageView view = cell.findViewById(id);
		return view.getVisibility() == View.VISIBLE ? view.getDrawable() : null;
	}

	@Test
	public void textCellShowsThemedTextOnCellBackground() {
		Cell cell = new Cell(context, "Hello");
		assertEquals("Hello", cell.textView.getText().toString());
		assertEquals(theme.ThemeColors.getColor("textcolor"), cell.textView.getCurrentTextColor());
		assertTrue(cell.findViewById(R.id.innerwrapper).getBackground() instanceof StateListDrawable);
		assertNull(drawable(cell, R.id.icon));

		Cell multiline = new Cell(context, "Hello", true);
		assertEquals("Hello", multiline.textView.getText().toString());
		assertEquals(View.VISIBLE, multiline.iconView.getVisibility());

		// Empty and null text both give a cell with no child views; the cast selects the String
		// constructor for null.
		assertEquals(0, new Cell(context, "").getChildCount());
		assertEquals(0, new Cell(context, (String) null).getChildCount());
	}

	@Test
	public void iconCellsPutEachDrawableWhereAsked() {
		assertSame(right, drawable(new Cell(context, "a", right), R.id.icon));

		Cell both = new Cell(context, "a", left, right);
		assertSame(left, drawable(both, R.id.left_icon));
		assertSame(right, drawable(both, R.id.icon));
		Cell none = new Cell(context, "a", null, null);
		assertNull(drawable(none, R.id.left_icon));
		assertNull(drawable(none, R.id.icon));

		// With the flag true the drawable goes to the left slot and the right slot stays empty;
		// with false it goes to the right slot.
		Cell isRight = new Cell(context, "a", left, true);
		assertSame(left, drawable(isRight, R.id.left_icon));
		assertNull(drawable(isRight, R.id.icon));
		assertSame(right, drawable(new Cell(context, "a", right, false), R.id.icon));
		assertNull(drawable(new Cell(context, "a", null, false), R.id.icon));

		// The same placements are expected when the text is a Spanned instead of a String.
		SpannableString spanned = new SpannableString("a");
		assertSame(right, drawable(new Cell(context, spanned, right), R.id.icon));
		assertSame(left, drawable(new Cell(context, spanned, left, true), R.id.left_icon));
		assertSame(right, drawable(new Cell(context, spanned, right, false), R.id.icon));
	}

	@Test
	public void decorationsChangeTheCell() {
		Cell cell = new Cell(context, "a");
		cell.setText("b");
		assertEquals("b", cell.textView.getText().toString());
		cell.setTitle("Title");
		assertEquals("Title", ((android.widget.TextView) cell.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, cell.findViewById(R.id.title).getVisibility());

		cell.setIcon(left, true);
		assertSame(left, drawable(cell, R.id.left_icon));
		// Setting the right icon after the left one clears the left slot.
		cell.setIcon(right, false);
		assertSame(right, drawable(cell, R.id.icon));
		assertNull(drawable(cell, R.id.left_icon));

		// The separator methods return the cell itself for chaining, and they also work on an
		// empty cell that has no child views.
		assertSame(cell, cell.styleSeparator());
		assertEquals(0xFFF4F6F8, ((ColorDrawable) cell.findViewById(R.id.sep).getBackground()).getColor());
		assertSame(cell, cell.hideSeparator());
		assertEquals(View.GONE, cell.findViewById(R.id.sep).getVisibility());
		Cell empty = new Cell(context, "");
		assertSame(empty, empty.styleSeparator().hideSeparator());

		boolean[] clicked = { false };
		cell.setOnClickListener(v -> clicked[0] = true);
		assertTrue(cell.performClick());
		assertTrue(clicked[0]);
		assertEquals(Button.class.getName(), cell.createAccessibilityNodeInfo().getClassName());
	}

	@Test
	public void htmlLinkShowsParsedTextAndOpensOnceWithoutQuotes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The href value is wrapped in double quotes inside single quotes; the opened URL is
		// expected without them.
		Cell cell = new Cell(activity, new SpannableString("Read <a href='\"http://example.org/q\"'>the terms</a> today"));
		SpannableString shown = (SpannableString) cell.textView.getText();
		assertEquals("Read the terms today", shown.toString());
		URLSpan[] spans = shown.getSpans(0, shown.length(), URLSpan.class);
		assertEquals(1, spans.length);
		assertEquals("DefensiveURLSpan", spans[0].getClass().getSimpleName());
		assertEquals("the terms", shown.subSequence(shown.getSpanStart(spans[0]), shown.getSpanEnd(spans[0])).toString());

		// A click should start exactly one ACTION_VIEW activity and record in LinkHandler's
		// preferences that an external link was opened.
		spans[0].onClick(cell.textView);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://example.org/q", opened.getDataString());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.getSharedPreferences(LinkHandler.PREFS, Context.MODE_PRIVATE)
				.getBoolean(LinkHandler.EXTERNAL_LINK_OPENED, false));

		// HTML tags other than links are parsed too, which leaves only their text.
		assertEquals("Plain bold", new Cell(activity, new SpannableString("Plain <b>bold</b>")).textView.getText().toString());
	}

	/**
	 * Native graphics mode gives real text measurement, and the line counts and ellipsis position
	 * below depend on it.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void setMaxLinesEndsTheTextWithAnEllipsisWithinTheLimit() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String text = "one two three four five six seven eight nine ten eleven twelve ".repeat(4);
		Cell cell = new Cell(activity, text);
		activity.setContentView(cell, new LayoutParams(300, LayoutParams.WRAP_CONTENT));
		// A limit of 0 is expected to leave the full text and its wrapping untouched.
		cell.setMaxLines(0);
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(text, cell.textView.getText().toString());
		assertTrue(cell.textView.getLineCount() > 2);

		cell.setMaxLines(2);
		// A layout pass is requested and the main looper run so that the new limit takes effect
		// before the checks.
		cell.requestLayout();
		shadowOf(activity.getMainLooper()).idle();
		String shown = cell.textView.getText().toString();
		assertTrue(shown, shown.endsWith("..."));
		assertEquals(2, cell.textView.getLineCount());
		// The shown text ends exactly at the end of the second line, so the ellipsis is the last
		// visible thing.
		assertEquals(shown.length(), cell.textView.getLayout().getLineEnd(1));

		Cell shortFirstLine = new Cell(activity, "1\ntwo\nthree");
		activity.setContentView(shortFirstLine, new LayoutParams(300, LayoutParams.WRAP_CONTENT));
		shortFirstLine.setMaxLines(1);
		shadowOf(activity.getMainLooper()).idle();
		// With a one-line limit and newline-separated words, the expected result is only the
		// ellipsis.
		assertEquals("...", shortFirstLine.textView.getText().toString());
	}
}
