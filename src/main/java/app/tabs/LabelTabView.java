/*
 * Text tab on top of the badge tab: it unhides the text view, sets the title, chooses the
 * accessibility description and shows or hides the badge according to the flag.
 */
package app.tabs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvovio.tdwi300000939.R;

public class LabelTabView extends BadgeTabView {

	public LabelTabView(Context context, String title) {
		// With the badge hidden, the description is always the title.
		this(context, title, false, title);
	}

	public ImageView getImageView() {
		return findViewById(R.id.icon);
	}

	public TextView getTextView() {
		return findViewById(R.id.textView);
	}

	public LabelTabView(Context context, String title, boolean showBadge, String contentDescription) {
		super(context);
		findViewById(R.id.textView).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.textView)).setText(title);
		// the separate description is only used while the badge is shown
		if (!showBadge) {
			setContentDescription(title);
		} else {
			setContentDescription(contentDescription);
		}
		if(showBadge) {
			showBadge();
		} else {
			hideBadge();
		}
	}
}
