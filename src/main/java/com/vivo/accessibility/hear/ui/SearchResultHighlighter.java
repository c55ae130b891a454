/*
 * Highlights a search keyword in a result row once its text has a layout. It checks whether the
 * last line is ellipsized and passes that line's ellipsis start to the holder's highlightMatch. It
 * then sets the returned spannable text. Any exception, such as a null layout before layout, is
 * logged, and the row keeps its earlier text.
 */
package com.vivo.accessibility.hear.ui;

import app.util.LogUtil2;

import android.text.Layout;
import android.text.SpannableString;
import android.widget.TextView;

public final class SearchResultHighlighter implements Runnable {
    public final String keyword;
    public final SearchResultAdapter.SearchResultViewHolder holder;
    public final String text;

    public SearchResultHighlighter(SearchResultAdapter.SearchResultViewHolder holder, String text, String keyword) {
        this.holder = holder;
        this.text = text;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        String text = this.text;
        String keyword = this.keyword;
        SearchResultAdapter.SearchResultViewHolder holder = this.holder;
        try {
            Layout layout = holder.contentText.getLayout();
            // Only the last line is checked, and its ellipsis count is above zero when the text
            // was cut.
            boolean isEllipsized = layout.getEllipsisCount(holder.contentText.getLineCount() - 1) > 0;
            int ellipsisStart = isEllipsized ? layout.getEllipsisStart(holder.contentText.getLineCount() - 1) : 0;
            SpannableString spannableString = holder.highlightMatch(ellipsisStart, text, keyword);
            holder.contentText.setText(spannableString);
            if (isEllipsized) {
                try {
                    TextView textView = holder.contentText;
                    int lineStart = layout.getLineStart(textView.getLineCount() - 1);
                    // The content description keeps the text up to the cut: the last line's start
                    // offset plus the ellipsis start within that line. For example, 40 + 12 keeps
                    // the first 52 characters.
                    textView.setContentDescription(textView.getText().toString().substring(0, lineStart + ellipsisStart));
                } catch (Exception e) {
                    LogUtil2.logErrorWithThrowable("SearchWordAdapter", "error is ", e);
                }
            }
        } catch (Exception ex) {
            LogUtil2.logErrorWithThrowable("SearchWordAdapter", "error is ", ex);
        }
    }
}
