/*
 * Builds one list row: a LinearLayout that inflates the cell_info layout, applies UiStyle and the
 * theme text colour, and fills a text view plus optional left and right icons. Each constructor
 * inflates only when it is given non-empty text, so a blank cell has no child views. HTML text is
 * parsed, and each of its links is swapped for a DefensiveURLSpan, which flags LinkHandler before
 * it starts a view intent. The other methods change the separator, text, title and icons, or clip
 * the text to a number of lines, and they need the views that inflation creates.
 */
package com.melvovio.app.views;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvovio.app.utils.LinkHandler;
import com.melvovio.app.utils.UiStyle;
import com.melvovio.tdwi300000939.R;

public class Cell extends LinearLayout {
	
	/**
	 * Assigned only by initViews, so they stay null when a constructor was given null or empty
	 * text; setText and setMaxLines then dereference null.
	 */
	public TextView textView, unreadCountView;
	public ImageView iconView;
	public Cell(Context context, String text) {
		super(context);
		if(text!=null && !text.equals("")) {
			initViews();
			textView.setText(text);
			findViewById(R.id.icon).setVisibility(View.GONE);
		}
	}

	/**
	 * The drawable goes on the right icon view without changing its visibility, so that view shows
	 * or hides as the layout declares it.
	 */
	public Cell(Context context, String text, Drawable icon) {
		super(context);
		if(text!=null && !text.equals("")) {
			initViews();
			textView.setText(text);
			textView.setTextColor(theme.ThemeColors.getColor("textcolor"));
			((ImageView)findViewById(R.id.icon)).setImageDrawable(icon);
		}
	}

    public Cell(Context context, Spanned spanned, Drawable icon) {
        super(context);
        if(spanned!=null && !spanned.equals("")) {
            initViews();
            textView.setText(spanned);
            textView.setTextColor(theme.ThemeColors.getColor("textcolor"));
            ((ImageView)findViewById(R.id.icon)).setImageDrawable(icon);
        }
    }

	/**
	 * Each side is shown only when its drawable is non-null and is set to GONE otherwise, so a
	 * cell can have zero, one or two icons.
	 */
	public Cell(Context context, String text, Drawable leftDrawable, Drawable rightDrawable) {
		super(context);
		if(text!=null && !text.equals("")) {
			initViews();
			textView.setText(text);
			textView.setTextColor(theme.ThemeColors.getColor("textcolor"));
			if(leftDrawable!=null) {
				View viewTemp = findViewById(R.id.left_icon);
				viewTemp.setVisibility(View.VISIBLE);
				((ImageView)viewTemp).setImageDrawable(leftDrawable);
			} else {
				findViewById(R.id.left_icon).setVisibility(View.GONE);
			}
			if(rightDrawable!=null) {
				View viewTemp = findViewById(R.id.icon);
				viewTemp.setVisibility(View.VISIBLE);
				((ImageView)viewTemp).setImageDrawable(rightDrawable);
			} else {
				findViewById(R.id.icon).setVisibility(View.GONE);
			}
		}
	}


	public Cell(Context context, String text, Drawable icon, boolean left) {
		super(context);
		if(text!=null && !text.equals("")) {
			initViews();
			textView.setText(text);
			textView.setTextColor(theme.ThemeColors.getColor("textcolor"));
			// When left is set, the icon is shown on the left and the right one is hidden.
			if(left) {
				findViewById(R.id.icon).setVisibility(View.GONE);
				View viewTemp = findViewById(R.id.left_icon);
				viewTemp.setVisibility(View.VISIBLE);
				((ImageView) viewTemp).setImageDrawable(icon);
			} else {
				// In the right-hand case a null icon hides the view, whereas the left branch above
				// shows the left view even when icon is null.
				if( icon != null ) {
					((ImageView) findViewById(R.id.icon)).setImageDrawable(icon);
				} else {
					findViewById(R.id.icon).setVisibility(View.GONE);
				}
			}
		}
	}

    public Cell(Context context, Spanned spannable, Drawable icon, boolean left) {
        super(context);
        if(spannable!=null && !spannable.equals("")) {
            initViews();
            textView.setText(spannable);
            textView.setTextColor(theme.ThemeColors.getColor("textcolor"));
            if(left) {
                findViewById(R.id.icon).setVisibility(View.GONE);
                View viewTemp = findViewById(R.id.left_icon);
                viewTemp.setVisibility(View.VISIBLE);
                ((ImageView) viewTemp).setImageDrawable(icon);
            } else {
                if( icon != null ) {
                    ((ImageView) findViewById(R.id.icon)).setImageDrawable(icon);
                } else {
                    findViewById(R.id.icon).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The input is flattened with toString and parsed as HTML, so any spans already on it are
     * dropped and only markup in its characters counts. API 24 and later use
     * FROM_HTML_MODE_LEGACY, and older releases use the one-argument fromHtml.
     */
    public Cell(Context context, Spanned spannable) {
		super(context);
		if (spannable != null && !spannable.equals("")) {
			initViews();
            Spanned messagestring = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) ? Html.fromHtml(spannable.toString(), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(spannable.toString());
			findViewById(R.id.icon).setVisibility(View.GONE);
            // Text is shown from the HTML-parsed copy; only text containing an anchor tag becomes
            // clickable.
            if(spannable.toString().contains("</a>")) {
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				textView.setText(messagestring);
				textView.setTextColor(theme.ThemeColors.getColor("textcolor"));
				textView.setLinkTextColor(Color.BLUE);
				textView.setLinksClickable(true);

                // The cast assumes the TextView holds its text as a SpannableString once a
                // movement method is set. Each URLSpan from the parsed HTML is removed and
                // replaced over the same start and end range, so the linked words stay the same
                // and only the click behaviour changes.
                SpannableString currentText = (SpannableString)textView.getText();
                URLSpan[] spans = currentText.getSpans(0, currentText.length(), URLSpan.class);
                for (URLSpan span : spans) {
                    int start = currentText.getSpanStart(span);
                    int end = currentText.getSpanEnd(span);
                    currentText.removeSpan(span);
                    currentText.setSpan(new DefensiveURLSpan(context, span.getURL()), start, end, 0);
                }
			} else {
				textView.setText(messagestring);
				textView.setTextColor(theme.ThemeColors.getColor("textcolor"));
			}
		}
	}


    // Opens the link with quotes stripped and ignores a missing handler app
    @SuppressLint("ParcelCreator")
    private static class DefensiveURLSpan extends URLSpan {

        Context context;
        String url;

        public DefensiveURLSpan(Context context, String url) {
            super(url);
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // The LinkHandler flag is set before the intent is built, so it stays set even when no
            // app handles the link and the ActivityNotFoundException is silently dropped.
            try {
                LinkHandler.instance.setExternalLinkOpened(context, true);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                url = url.replace("\"", "");
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException x) {
            }
        }
    }
	
	/**
	 * Sets only the text; unlike the first constructor it does not hide the right icon, so that
	 * view keeps its layout visibility.
	 */
	public Cell(Context context, String text, boolean multiline) {
		super(context);
		if(text!=null && !text.equals("")) {
			initViews();
			textView.setText(text);
		}
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.cell_info, this);
		
		UiStyle.styleView(this);
		
		textView = findViewById(R.id.text);
		textView.setTextColor(theme.ThemeColors.getColor("textcolor"));
		
		// The background goes on the innerwrapper child, not on the cell itself.
		findViewById(R.id.innerwrapper).setBackgroundDrawable(UiStyle.getCellBackground());
		
		iconView = findViewById(R.id.icon);
		unreadCountView = findViewById(R.id.txtvwUnreadCount);
	}

	/**
	 * Any exception from looking up or colouring the separator is swallowed, and this is returned
	 * so the call can be chained after a constructor.
	 */
	public Cell styleSeparator() {
		try {
			findViewById(R.id.sep).setBackgroundColor(Color.parseColor("#f4f6f8"));
		} catch (Exception e) {
		}
		return this;
	}
	
	public Cell hideSeparator() {
		try {
			findViewById(R.id.sep).setVisibility(View.GONE);
		} catch (Exception e) {
		}
		return this;
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		setAccessibilityDelegate(new AccessibilityDelegate() {
			
			@Override
			public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
				super.onInitializeAccessibilityNodeInfo(host, info);
				info.setClassName(Button.class.getName());
				info.setEnabled(true);
			}
		});
	}
	
	public void setText(String text) {
		textView.setText(text);
	}
	
	public void setTitle(String text) {
		TextView title_view = findViewById(R.id.title);
		title_view.setVisibility(View.VISIBLE);
		title_view.setTextColor(theme.ThemeColors.getColor("textcolor"));
		title_view.setText(text);
	}
	
	/**
	 * With left true, only the left icon is set and shown and the right one is left as it was;
	 * otherwise the right icon is shown and the left one is hidden.
	 */
	public void setIcon(Drawable icon, boolean left) {
		if (left) {
			((ImageView)findViewById(R.id.left_icon)).setImageDrawable(icon);
			findViewById(R.id.left_icon).setVisibility(VISIBLE);
		} else {
			((ImageView)findViewById(R.id.icon)).setImageDrawable(icon);
			findViewById(R.id.icon).setVisibility(VISIBLE);
			findViewById(R.id.left_icon).setVisibility(GONE);
		}
	}
	
	public void setMaxLines(final int maxLineCount) {
		
		// Zero means no limit, so nothing is changed and no layout listener is added.
		if (maxLineCount == 0)
			return;
		
		textView.setMaxLines(maxLineCount);
        // The line count is known only after layout, so the truncation runs inside a global layout
        // callback rather than right away.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
            public void onGlobalLayout() {
            	int count = textView.getLineCount();
            	
            	// Cut the text at the end of the allowed lines and append an ellipsis
            	if (count > maxLineCount) {
            		// getLineEnd(maxLineCount - 1) is the end offset of the last allowed line; a
            		// text shorter than three characters there is replaced by the ellipsis alone.
            		int maxLength = textView.getLayout().getLineEnd(maxLineCount - 1);
            		// Example: with maxLineCount 2 and the second line ending at offset 40,
            		// characters 0 to 36 are kept and "..." is added, giving 40 characters that
            		// fit in the same two lines.
            		CharSequence text = textView.getText().subSequence(0, Math.max(0, maxLength - 3));
            		text = text + "...";
            		textView.setText(text);
            	}
            }
        });
	}
}
