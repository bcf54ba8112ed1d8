/*
 * Builds a sample screen in a Robolectric activity, with a tab row above four cells of different
 * kinds, sets it as the content view and prints the visible view tree. The recursive printer
 * writes one line per visible view with its class, id name, text, whether an image is set and its
 * content description, and indents two more spaces per level.
 */
package com.melvovio.app;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.tabs.IconTabView;
import app.tabs.LabelTabView;
import com.melvovio.app.views.Cell;
import com.melvovio.tdwi300000939.R;

/**
 * The README's example: a host app's screen with a row of tabs and a few cells, printed as it shows.
 * Run it with: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void showScreen() {
		// setup takes the activity through its start lifecycle so that it can load drawables and
		// take a content view.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout screen = new LinearLayout(activity);
		screen.setOrientation(LinearLayout.VERTICAL);

		LinearLayout tabs = new LinearLayout(activity);
		tabs.addView(new LabelTabView(activity, "Inbox", true, "Inbox, new messages"));
		tabs.addView(new IconTabView(activity, R.drawable.placeholder_icon));
		screen.addView(tabs);

		screen.addView(new Cell(activity, "Plain text cell"));
		screen.addView(new Cell(activity, "Cell with icons", activity.getDrawable(R.drawable.placeholder_icon),
				activity.getDrawable(R.drawable.badge)));
		Cell titled = new Cell(activity, "Text under a title", true);
		titled.setTitle("Title");
		screen.addView(titled);
		// The text holds an HTML anchor, and the cell shows only the link text, so the printout
		// reads "Read the terms".
		screen.addView(new Cell(activity, new SpannableString("Read <a href=\"http://example.org/terms\">the terms</a>")));
		activity.setContentView(screen);

		print(screen, "");
	}

	private static void print(View view, String indent) {
		// A view that is gone or invisible is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String line = indent + view.getClass().getSimpleName();
		if (view.getId() != View.NO_ID) {
			line += " #" + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof TextView) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof ImageView) {
			line += ((ImageView) view).getDrawable() != null ? " [image]" : " [no image]";
		}
		if (view.getContentDescription() != null) {
			line += " (described as \"" + view.getContentDescription() + "\")";
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
