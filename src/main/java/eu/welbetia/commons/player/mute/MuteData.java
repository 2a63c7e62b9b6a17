/*
 * Records one mute: its reason, the muted player, the staff member who issued it and the date, all
 * fixed at construction.
 */
package eu.welbetia.commons.player.mute;

import eu.welbetia.commons.player.uuid.NameFetcher;

import java.util.Date;
import java.util.UUID;

public class MuteData {

    private MuteReason  reason;
    private UUID        player;
    private UUID        muter;
    private Date        date;

    public MuteData(MuteReason reason, UUID player, UUID muter, Date date) {
        this.reason = reason;
        this.player = player;
        this.muter = muter;
        this.date = date;
    }

    public MuteReason getReason() {
        return reason;
    }

    public UUID getPlayer() {
        return player;
    }

    public UUID getMuter() {
        return muter;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Resolves the muter's UUID to a name through NameFetcher on each call; the muted player's
     * name is not fetched here.
     */
    public String getMuterName() {
        return NameFetcher.getRequest(muter);
    }
}
