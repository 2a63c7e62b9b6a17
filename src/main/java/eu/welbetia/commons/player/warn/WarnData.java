package eu.welbetia.commons.player.warn;

import eu.welbetia.commons.player.uuid.NameFetcher;

import java.util.Date;
import java.util.UUID;

public class WarnData {

    /**
     * The reason setting of this warn.
     */
    private WarnReason reason;

    /**
     * The uuid of the player that warned the player.
     */
    private UUID warner;

    /**
     * The date this warn was set on.
     */
    private Date date;

    /**
     * The proof of this warn.
     */
    private String proof;

    /**
     * Creates a new instance of the WarnData class.
     *
     * @param reason The warnreason of this warn.
     * @param warner The player that set the warn
     * @param date   The date the warn was set on.
     * @param proof  The proof of this warn
     */
    public WarnData(WarnReason reason, UUID warner, Date date, String proof) {
        this.reason = reason;
        this.warner = warner;
        this.date = date;
        this.proof = proof;
    }

    /**
     * Gets the reason setting of this warn.
     *
     * @return The reason setting.
     */
    public WarnReason getReason() {
        return reason;
    }

    /**
     * Gets the uuid of the player that warned
     *
     * @return The uuid of the player.
     */
    public UUID getWarner() {
        return warner;
    }

    /**
     * Gets the date this warn was set on.
     *
     * @return The date the warn was set on.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Gets the proof of this warn.
     *
     * @return The proof.
     */
    public String getProof() {
        return proof;
    }

    /**
     * Gets the name of the player that set the warn.
     *
     * @return The name of that player or Auto Warn if no warner is set.
     */
    public String getWarnerName() {
        if (warner == null) {
            return "Auto Warn";
        } else {
            return NameFetcher.getRequest(warner);
        }
    }

}
