package ui;

import com.daimajia.androidanimations.library.Techniques;

/**
 * View animations the screens play with YoYo, by name.
 */
public enum Anim {
    ZoomIn(Techniques.ZoomIn);

    private final Techniques yoyo;

    Anim(Techniques yoyo) {
        this.yoyo = yoyo;
    }

    public Techniques getYoyo() {
        return yoyo;
    }
}
