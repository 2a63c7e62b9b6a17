/*
 * Lists the reasons a ban can carry, each with a display label and an int value.
 */
package eu.welbetia.commons.player.ban;

public enum BanReason {

    /**
     * All nineteen constants carry value 10, so getValue alone cannot tell reasons apart.
     */
    HACK_CRITICALS("Criticals Hack",			10),
    HACK_AUTOCLICKER("AutoClicker Hack",		10),
    HACK_GLIDE("Glide Hack",					10),
    HACK_REACH("Reach Hack",					10),
    HACK_NOSLOWDOWN("NoSlowDown Hack",			10),
    HACK_REGEN("Regen Hack",					10),
    HACK_AUTORESPAWN("AutoRespawn Hack",		10),
    HACK_FASTPLACE("FastPlace Hack",			10),
    HACK_KILLAURA("KillAura Hack",				10),
    HACK_FLY("Fly Hack",						10),
    HACK_WDL("Massive use of WorldDownloader",	10),
    ADVERTISING("Advertising",					10),
    GRIEFING("Griefing",						10),
    INSULT("Insut",								10),
    RACISM("Racism",							10),
    BUGUSING("Bugusing",						10),
    HACKED_ACCOUNT("using hacked account",		10),
    TO_MANY_WARNS("To many warns",				10),
    CUSTOM("Custom",							10);

    private final String name;
    private final int value;

    BanReason(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns the display label, which differs from the built-in name(); for example, HACK_FLY
     * gives "Fly Hack", so use name() or valueOf for the constant's identifier.
     */
    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

}
