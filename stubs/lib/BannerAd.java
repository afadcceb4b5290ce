package lib;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad service's banner: it serves no ad (adImage stays null, so the app draws its
 * in-house image) and opens no address; a click is printed and kept as the last one clicked.
 */
public class BannerAd
{
    public static Image adImage;
    public static String lastClicked;

    public BannerAd(MIDlet midlet, String id) {
    }

    public void openUrl(String url) {
        lastClicked = url;
        System.out.println("AD CLICKED " + url);
    }
}
