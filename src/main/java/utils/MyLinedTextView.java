package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws a line across its bottom edge, joining the day cells of a week row.
 */
public class MyLinedTextView extends TextView {

    private final Paint paint = new Paint();

    public MyLinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The paint is set up once. This is the only constructor, so the view always needs an
        // AttributeSet, as it has when inflated from a layout.
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line's y is getHeight() - 1, which is the last pixel row inside the view.
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
    }
}
