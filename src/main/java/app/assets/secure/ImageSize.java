/*
 * Plain holder of a height and width; the constructor takes height first, then width.
 */
package app.assets.secure;

public class ImageSize {
    public int height;
    public int width;

    public ImageSize(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
