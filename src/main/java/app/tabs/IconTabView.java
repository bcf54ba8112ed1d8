/*
 * Icon tab: after the base inflates the shared layout, it unhides the icon view and sets its image
 * resource.
 */
package app.tabs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melvovio.tdwi300000939.R;

public class IconTabView extends BadgeTabView {

	public IconTabView(Context context, int resId) {
		super(context);
		 findViewById(R.id.icon).setVisibility(View.VISIBLE);
		 ((ImageView) findViewById(R.id.icon)).setImageResource(resId);	 
	}

}
