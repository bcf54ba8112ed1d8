/*
 * Checks with Robolectric the two tab views: a label tab shows its title and shows a badge and a
 * custom content description only when asked, an icon tab shows the drawable resource it was
 * given, and badge and description calls work through the shared BadgeTabView type.
 */
package app.tabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.melvovio.tdwi300000939.R;

@RunWith(RobolectricTestRunner.class)
public class TabViewTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void labelTabShowsTitleAndBadgeOnlyWhenAsked() {
		LabelTabView plain = new LabelTabView(context, "Home");
		assertEquals("Home", plain.getTextView().getText().toString());
		assertEquals(View.VISIBLE, plain.getTextView().getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.badge).getVisibility());
		assertEquals(View.GONE, plain.getImageView().getVisibility());
		assertEquals("Home", plain.getContentDescription());

		// With the badge flag false, the given description is not used and the tab is described by
		// its title.
		assertEquals("Inbox", new LabelTabView(context, "Inbox", false, "Inbox, 3 new").getContentDescription());
		LabelTabView badged = new LabelTabView(context, "Inbox", true, "Inbox, 3 new");
		assertEquals(View.VISIBLE, badged.findViewById(R.id.badge).getVisibility());
		assertEquals("Inbox, 3 new", badged.getContentDescription());
	}

	@Test
	public void iconTabShowsItsImage() {
		// The shadow records which resource id the drawable was loaded from, so the check compares
		// resource ids rather than drawable objects.
		ImageView icon = new IconTabView(context, R.drawable.badge).findViewById(R.id.icon);
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertEquals(R.drawable.badge, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void badgeShowsHidesAndDescribesAnyTab() {
		// Held as BadgeTabView so that the test uses only calls declared on the shared type.
		BadgeTabView tab = new IconTabView(context, R.drawable.placeholder_icon);
		tab.showBadge();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.badge).getVisibility());
		tab.hideBadge();
		assertEquals(View.GONE, tab.findViewById(R.id.badge).getVisibility());
		tab.setContentDescription("Settings");
		assertEquals("Settings", tab.getContentDescription());
	}
}
