package unnamed;

import com.evdavel.essentials.Midlet;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The numbered sound effects, each the WAV resource /sounds/sound&lt;id&gt;.wav played through
 * its own Player.
 */
public final class SoundEffect
{
    private Midlet midlet;
    private Player[] players = new Player[5];

    public SoundEffect(final Midlet midlet) {
        this.midlet = midlet;
    }

    public final void play(final int id) {
        try {
            if (players[id] == null) {
                players[id] = Manager.createPlayer(midlet.getClass().getResourceAsStream("/sounds/sound" + id + ".wav"), "audio/x-wav");
                players[id].realize();
                players[id].prefetch();
            }
            players[id].start();
        }
        catch (Exception ex) {
            System.out.println("SOUND PLAY ERROR " + ex);
        }
    }

    /**
     * Stops the effect and winds it back, so the next play starts it from the beginning.
     */
    public final void stop(final int id) {
        try {
            if (players[id] != null) {
                players[id].stop();
                players[id].setMediaTime(0);
            }
        }
        catch (Exception ex) {
            System.out.println("SOUND STOP ERROR " + ex);
        }
    }
}
