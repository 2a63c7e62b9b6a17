/*
 * Names the reasons a warning is stored with; none carries a duration.
 */
package eu.welbetia.commons.player.warn;

public enum WarnReason {

    ADVERTISING,
    INSULT,
    RACISM,
    BUGUSING,
    CUSTOM

}
