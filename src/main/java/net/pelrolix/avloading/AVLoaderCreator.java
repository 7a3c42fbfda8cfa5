package net.pelrolix.avloading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.jslifelibary.R;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.Indicator;

import java.util.WeakHashMap;

/**
 * Inflates the loading-dialog content view and attaches an indicator animation chosen by a type
 * string. Indicator classes are created by reflection, and one instance is cached per type, so
 * later views for the same type share it.
 */
public class AVLoaderCreator {

    /**
     * Keys are held weakly, so an entry can vanish and be rebuilt. A failed lookup stores null, so
     * the next call retries it.
     */
    private static final WeakHashMap<String, Indicator> LOADING_MAP = new WeakHashMap<>();

    static View create(String type, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        AVLoadingIndicatorView avLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.AVLoadingIndicatorView);
        final Indicator indicator;
        if (LOADING_MAP.get(type) == null) {
            indicator = getIndicator(type);
            LOADING_MAP.put(type, indicator);
        }

        if ((avLoadingIndicatorView != null) && (LOADING_MAP.get(type) != null)) {
            avLoadingIndicatorView.setIndicator(LOADING_MAP.get(type));
        }
        return view;
    }

    private static Indicator getIndicator(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        StringBuilder drawableClassName = new StringBuilder();
        // A bare name is resolved under the library's indicators package: "BallPulseIndicator"
        // becomes com.wang.avi.indicators.BallPulseIndicator. A name containing a dot is used as a
        // full class name.
        if (!name.contains(".")) {
            Package defaultPackage = AVLoadingIndicatorView.class.getPackage();
            if (defaultPackage != null) {
                drawableClassName.append(defaultPackage.getName())
                        .append(".indicators")
                        .append(".");
            }
        }
        drawableClassName.append(name);
        try {
            Class<?> drawableClass = Class.forName(drawableClassName.toString());
            return (Indicator) drawableClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
