/*
 * Accumulates styled text in an internal TextView used as a buffer: the append methods add spans
 * to it, getText and consumeText read it, and clear empties it. buildStyled instead works on a
 * fresh TextView and leaves the buffer untouched. Flag 33 on every span is
 * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and styles 0 and 1 are Typeface.NORMAL and BOLD.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class TextBuilder
{
    public Context context;
    public TextView textView;

    public CharSequence buildStyled(String boldText, String plainText)
    {
        TextView view = new TextView(context);
        SpannableString boldSpan = new SpannableString(boldText);
        boldSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, boldSpan.length(), 33);
        view.append(boldSpan);
        SpannableString plainSpan = new SpannableString(plainText);
        plainSpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, plainSpan.length(), 33);
        view.append(plainSpan);
        return view.getText();
    }

    /**
     * The text is read before clearing, so with clearAfter true the caller still gets the content
     * while the buffer starts empty.
     */
    public CharSequence consumeText(boolean clearAfter)
    {
        CharSequence text = this.textView.getText();
        if (clearAfter)
        {
            clear();
        }

        return text;
    }

    public void clear()
    {
        this.textView.setText(null);
    }

    /**
     * A count of 0 or less appends nothing; a count of 3 appends three newline characters.
     */
    public void appendNewLines(int count)
    {
        for (int index = 0; index < count; ++index)
        {
            this.textView.append("\n");
        }
    }

    public void appendBold(String text)
    {
        SpannableString span = new SpannableString(text);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), 33);
        this.textView.append(span);
    }

    public CharSequence getText()
    {
        return this.consumeText(false);
    }

    public void appendSpaces(int count)
    {
        for (int index = 0; index < count; ++index)
        {
            this.textView.append(" ");
        }
    }

    public void appendColored(String text, int color, boolean fontBold)
    {
        SpannableString span = new SpannableString(text);
        // fontBold picks BOLD (1) or NORMAL (0), and the color span covers the same full range.
        span.setSpan(new StyleSpan(fontBold ? 1 : 0), 0, span.length(), 33);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), 33);
        this.textView.append(span);
    }

    public void appendPlain(String text)
    {
        SpannableString span = new SpannableString(text);
        span.setSpan(new StyleSpan(0), 0, span.length(), 33);
        this.textView.append(span);
    }

    @Override
    public String toString()
    {
        TextView view = this.textView;
        // Returns plain text without spans, and null only if textView has been set to null.
        return view != null ? view.getText().toString() : null;
    }

    public TextBuilder(Context context)
    {
        this.textView = new TextView(context);
        this.context = context;
    }
}
