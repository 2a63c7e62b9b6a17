package eu.welbetia.commons.player.mute;

/**
 * Each reason carries the length of its mute in days.
 */
public enum MuteReason {

    ADVERTISING(3),
    INSULT(1),
    RACISM(7),
    SPAM(1),
    CUSTOM(1);

    private final int time;

    MuteReason(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

}
