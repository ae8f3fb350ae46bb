/*
 * Draws solid-colored circle, square and triangle bitmaps of a requested square size. All three
 * shape methods share one static fill Paint and set its color just before drawing, so the color
 * left on the Paint after a call is that call's color. createBitmaps runs the three shapes for
 * each color and collects them in one flat list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ShapeBitmaps {
    public static final Paint paint = new Paint();

    static {
        paint.setStyle(Paint.Style.FILL);
    }

    public static List<Bitmap> createBitmaps(int[] colors, int size) {
        List<Bitmap> bitmaps = new ArrayList<>();

        // Three bitmaps per color in the order circle, square, triangle: two colors give six
        // bitmaps, and index 3 is the second color's circle. An empty array gives an empty list.
        for (int color : colors) {
            bitmaps.add(createCircle(color, size));
            bitmaps.add(createSquare(color, size));
            bitmaps.add(createTriangle(color, size));
        }

        return bitmaps;
    }

    public static Bitmap createSquare(int color, int size) {
        // size must be positive, since Bitmap.createBitmap throws IllegalArgumentException for a
        // zero or negative width or height.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(color);

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(size, 0);
        path.lineTo(size, size);
        path.lineTo(0, size);
        path.close();

        canvas.drawPath(path, paint);

        return bitmap;
    }

    public static Bitmap createTriangle(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(color);

        Path path = new Path();
        // tan of this angle is about 0.268, so for size 100, y is about 26.8 and the vertices are
        // (0,0), (100,26.8) and (26.8,100), a triangle mirrored across the bitmap's main diagonal.
        float y = (float) Math.tan(0.26179939560137916) * size;
        path.moveTo(0, 0);
        path.lineTo(size, y);
        path.lineTo(y, size);
        path.close();

        canvas.drawPath(path, paint);

        return bitmap;
    }

    public static Bitmap createCircle(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(color);

        // Center and radius are both size/2 in float math, so the circle touches all four edges;
        // for size 5 the center is (2.5, 2.5) and the radius is 2.5.
        canvas.drawCircle(
                (float) size / 2,
                (float) size / 2,
                (float) size / 2,
                paint
        );

        return bitmap;
    }
}
