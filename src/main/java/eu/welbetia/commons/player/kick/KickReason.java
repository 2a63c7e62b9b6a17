/*
 * Names the reasons a kick is stored with; unlike mute reasons, these carry no duration.
 */
package eu.welbetia.commons.player.kick;

public enum KickReason {

    ADVERTISING,
    INSULT,
    RACISM,
    BUGUSING,
    CUSTOM

}
