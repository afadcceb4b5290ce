package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The canvas size that every screen lays out from, the switches the screens read, and the image
 * scaling that fits the art to that size.
 */
public final class Screen
{
    public static int width;
    public static int height;
    // GameCanvas draws and takes input only while it is true; Midlet.initLayout sets it.
    public static boolean sizeSupported;
    public static boolean adsEnabled = true;
    public static boolean pressEnabled = true;

    /**
     * A new image of exactly w x h, each pixel taken from the nearest source pixel, alpha kept.
     */
    public static Image scaleImage(final Image image, final int w, final int h) {
        final int sourceWidth = image.getWidth();
        final int sourceHeight = image.getHeight();
        final int[] source = new int[sourceWidth * sourceHeight];
        image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        final int[] scaled = new int[w * h];
        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x) {
                scaled[y * w + x] = source[(y * sourceHeight / h) * sourceWidth + x * sourceWidth / w];
            }
        }
        return Image.createRGBImage(scaled, w, h, true);
    }

    /**
     * Takes the new size. The images were scaled for the old one, so a different size is not
     * supported until the next start lays out again.
     */
    public static void updateSize(final int oldWidth, final int oldHeight, final int newWidth, final int newHeight) {
        width = newWidth;
        height = newHeight;
        if (newWidth != oldWidth || newHeight != oldHeight) {
            sizeSupported = false;
        }
    }
}
