package com.cylario.opendoor.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;

import com.galsatix.cylario.widgets.PagerSlidingTabStripExtends;

/**
 * Tab strip over the door pages' ViewPager: the app's PagerSlidingTabStripExtends under the name
 * the door module uses.
 */
public class TabPageIndicator extends PagerSlidingTabStripExtends {

    public TabPageIndicator(Context context) {
        super(context);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
