/*
 * Base tab view that inflates the shared tab layout into itself, centers it, and shows or hides
 * that layout's badge. Subclasses reveal the icon or text view within it.
 */
package app.tabs;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melvovio.tdwi300000939.R;

public class BadgeTabView extends LinearLayout {
	View contentView;

	public BadgeTabView(Context context) {
		super(context);
		// Because this is passed as the root, inflate attaches the layout and returns this view,
		// so contentView is the tab itself.
		contentView = LayoutInflater.from(context).inflate(R.layout.component_tab, this);

		this.setGravity(Gravity.CENTER);
	}
	
	public void hideBadge() {
		 findViewById(R.id.badge).setVisibility(View.GONE);
	}
	
	public void showBadge() {
		 findViewById(R.id.badge).setVisibility(View.VISIBLE);
	}
	
	public void setContentDescription(String contentDescription) {
		contentView.setContentDescription(contentDescription);
	}
}
