package com.melvovio.app.utils;

import android.content.Context;

/**
 * Remembers in the app's preferences whether an external link was opened.
 */
public class LinkHandler {
	public static final LinkHandler instance = new LinkHandler();

	public static final String PREFS = "link_handler";
	public static final String EXTERNAL_LINK_OPENED = "external_link_opened";

	public void setExternalLinkOpened(Context context, boolean opened) {
		// apply() updates the in-memory preferences at once and writes to disk later, so a read
		// straight after sees the new value.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean(EXTERNAL_LINK_OPENED, opened).apply();
	}
}
