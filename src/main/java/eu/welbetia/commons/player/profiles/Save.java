/*
 * Names the save points a story profile records; START is its only value.
 */
package eu.welbetia.commons.player.profiles;

public enum Save {

    START

}
