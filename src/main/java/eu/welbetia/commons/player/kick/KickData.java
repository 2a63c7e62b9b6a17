/*
 * Records one kick: its reason, when it happened and who issued it. The kicker's name is resolved
 * through NameFetcher each time getKickerName is called rather than stored.
 */
package eu.welbetia.commons.player.kick;

import eu.welbetia.commons.player.uuid.NameFetcher;

import java.util.Date;
import java.util.UUID;

public class KickData {

    private KickReason  reason;
    private Date        date;
    private UUID        kicker;

    public KickData(KickReason reason, Date date, UUID kicker) {
        this.reason = reason;
        this.date = date;
        this.kicker = kicker;
    }

    public KickReason getReason() {
        return reason;
    }

    public Date getDate() {
        return date;
    }

    public UUID getKicker() {
        return kicker;
    }

    public String getKickerName() {
        return NameFetcher.getRequest(kicker);
    }
}
