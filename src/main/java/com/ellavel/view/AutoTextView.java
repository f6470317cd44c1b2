package com.ellavel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按可用高度限制最大行数的文本
 */
public class AutoTextView extends TextView {

    Paint paint;
    // No initializer: the super constructor's setText has already stored the text here.
    String text;

    boolean laidOut;


    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = getPaint();
    }


    /**
     * Returns the text as one line if it fits in w. Otherwise it is cut by measured width into an
     * array sized ceil(total width / w); for example, 250px of text in 100px gives 3 slots.
     */
    private String[] wrapText(String text, Paint paint, float w) {
        // how long is the string?
        int count = 0;
        int length = text.length();
        // how long is the entire string?
        float lineWidth = paint.measureText(text);
        // is the entire string too long?
        if (lineWidth <= w) {
            String[] splitedText = {text};
            return splitedText;
        }
        // count how many lines are needed
        count = (int) Math.ceil(lineWidth / w);
        String[] splitedText = new String[count];
        // reset the count, as we'll be using it again
        count = 0;
        // pointer to the last and current characters in our string
        int last = 0, current = 1;
        for (; current <= length; current++) {
            // get a portion of the string
            lineWidth = paint.measureText(text, last, current);
            // is it too wide?
            if (lineWidth > w) {
                // save this line in our array
                splitedText[count++] = (String) text.subSequence(last, current);
                // restart with the next character
                last = current;
            }
            // is there no more room to expand?
            if (current == length) {
                // save the line
                splitedText[count] = (String) text.subSequence(last, current);
                break;
            }
        }
        return splitedText;
    }


    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // laidOut is never reset here, so the line limit is worked out once, on the first draw
        // with non-empty text.
        if (laidOut || "".equals(text))
            return;
        paint = getPaint();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.descent - fm.ascent;
        // Start from one font height plus top padding, and add leading plus font height per line.
        // With font 20, leading 2, padding 4 and height 70: 24, then 46 (1 line), then 68 (2
        // lines), then 90 stops, so 2 lines.
        float height = fontHeight + getPaddingTop();
        String[] lines = wrapText(this.text, paint, getWidth()
                - getPaddingLeft() - getPaddingRight());
        int numLines = 0;
        for (String line : lines) {
            height += fm.leading + fontHeight;
            if (height > getHeight()) {
                break;
            }
            numLines++;
        }
        // Set before setMaxLines, so the redraw that call causes returns early instead of
        // recomputing.
        laidOut = true;
        setMaxLines(numLines);
    }

    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Keeps a plain String copy for measuring in onDraw (null as "", as TextView shows it).
        this.text = text == null ? "" : text.toString();
    }
}
