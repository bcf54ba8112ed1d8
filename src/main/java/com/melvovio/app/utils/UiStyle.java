package com.melvovio.app.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's style for views built in code.
 */
public class UiStyle {

	/**
	 * Gives each TextView in a freshly inflated view the theme's text colour.
	 */
	public static void styleView(View view) {
		// A TextView is never a ViewGroup, so a TextView is coloured and has no children to visit.
		if (view instanceof TextView) {
			((TextView) view).setTextColor(theme.ThemeColors.getColor("textcolor"));
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Recursion reaches TextViews nested at any depth under the group.
			for (int i = 0; i < group.getChildCount(); i++) {
				styleView(group.getChildAt(i));
			}
		}
	}

	/**
	 * A new background for each cell, since a drawable can't be shared between views: light, and
	 * darker while pressed.
	 */
	public static Drawable getCellBackground() {
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0xFFE0E3E6));
		// StateListDrawable takes the first state set that matches, and the empty set matches
		// every state, so it must come after the pressed state.
		background.addState(new int[0], new ColorDrawable(0xFFFFFFFF));
		return background;
	}
}
