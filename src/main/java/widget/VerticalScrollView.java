/*
 * A PullableScrollView subclass that adds no behaviour; each constructor passes its arguments
 * straight to the matching parent constructor.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalScrollView extends PullableScrollView{
    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
