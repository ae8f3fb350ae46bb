/*
 * Plain holder for text drawing settings; colour and size have setters, while the typeface is set
 * only through its public field. Until set, colour is 0, which is fully transparent, and size is
 * 0.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * Colour, size and typeface for text drawn into widget bitmaps.
 */
public class TextPaintStyle {
    public int color;
    public int size;
    public Typeface typeface;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
