package eu.welbetia.commons.player.settings;

import eu.welbetia.commons.player.DatabasePlayer;

import java.io.Serializable;
import java.util.Map;

public class PlayerSettings {

    /**
     * The main player of this class.
     */
    private DatabasePlayer player;

    /**
     * Creates a new instance of the PlayerSettings class.
     *
     * @param player The player who's settings are used.
     */
    public PlayerSettings(DatabasePlayer player) {
        this.player = player;
    }

    /**
     * Gets the visibility of this player.
     *
     * @return The visibility as a string.
     */
    public String getPlayerVisibility() {
        return (String) getSettings().get("playerVisibility");
    }

    /**
     * Whether this player has inventory animation enabled or not.
     *
     * @return Whether the animation is enabled or not.
     */
    public boolean hasInventoryAnimationEnabled() {
        return (boolean) getSettings().get("inventoryAnimation");
    }

    /**
     * Whether this player has teleport animation enabled or not.
     *
     * @return Whether the animation is enabled or not.
     */
    public boolean hasTeleportAnimationEnabled() {
        return (boolean) getSettings().get("teleportAnimation");
    }

    /**
     * Whether this player has party requests enabled or not.
     *
     * @return Whether the party requests are enabled or not.
     */
    public boolean hasPartyRequestsEnabled() {
        return (boolean) getSettings().get("partyRequests");
    }

    /**
     * Whether this player has friend requests enabled or not.
     *
     * @return Whether the friend requests are enabled or not.
     */
    public boolean hasFriendRequestsEnabled() {
        return (boolean) getSettings().get("friendRequests");
    }

    /**
     * Whether this player has friend jump enabled or not.
     *
     * @return Whether the friend jump is enabled or not.
     */
    public boolean hasFriendJumpEnabled() {
        return (boolean) getSettings().get("friendJump");
    }

    /**
     * Whether this player has chat sounds enabled or not.
     *
     * @return Whether the chat sounds are enabled or not.
     */
    public boolean hasChatSoundsEnabled() {
        return (boolean) getSettings().get("chatSounds");
    }

    /**
     * Whether this player has effects enabled or not.
     *
     * @return Whether the effects are enabled or not.
     */
    public boolean hasEffectsEnabled() {
        return (boolean) getSettings().get("effects");
    }

    /**
     * Whether this player has story mode enabled or not.
     *
     * @return Whether the story mode is enabled or not.
     */
    public boolean hasStoryModeEnabled() {
        return (boolean) getSettings().get("storyMode");
    }

    /**
     * Gets the language of this player.
     *
     * @return The language.
     */
    public String getLanguage() {
        return (String) getSettings().get("language");
    }

    /**
     * Whether this player has ts move enabled or not.
     *
     * @return Whether ts move is enabled or not.
     */
    public boolean hasTsMoveEnabled() {
        return (boolean) getSettings().get("tsMove");
    }

    /**
     * Whether this player has the scoreboard visible or not.
     *
     * @return Whether the scoreboard is visible or not.
     */
    public boolean hasScoreboardEnabled() {
        return (boolean) getSettings().get("scoreboard");
    }

    /**
     * Updates the visibility of this player.
     *
     * @param visibility The new setting.
     */
    public void setPlayerVisibility(String visibility) {
        setSetting("playerVisibility", visibility);
    }

    /**
     * Updates the inventory animation of this player.
     *
     * @param animation The new setting.
     */
    public void setInventoryAnimation(boolean animation) {
        setSetting("inventoryAnimation", animation);
    }

    /**
     * Updates the teleport animation of this player.
     *
     * @param animation The new setting.
     */
    public void setTeleportAnimation(boolean animation) {
        setSetting("teleportAnimation", animation);
    }

    /**
     * Updates the party requests.
     *
     * @param requests The new setting.
     */
    public void setPartyRequests(boolean requests) {
        setSetting("partyRequests", requests);
    }

    /**
     * Updates the friend requests.
     *
     * @param requests The new setting.
     */
    public void setFriendRequests(boolean requests) {
        setSetting("friendRequests", requests);
    }

    /**
     * Updates the friend jump.
     *
     * @param jump The new setting.
     */
    public void setFriendJump(boolean jump) {
        setSetting("friendJump", jump);
    }

    /**
     * Updates the chat sounds.
     *
     * @param sounds The new setting.
     */
    public void setChatSounds(boolean sounds) {
        setSetting("chatSounds", sounds);
    }

    /**
     * Updates the effects.
     *
     * @param effects The new setting.
     */
    public void setEffects(boolean effects) {
        setSetting("effects", effects);
    }

    /**
     * Updates the story mode.
     *
     * @param storyMode The new setting.
     */
    public void setStoryMode(boolean storyMode) {
        setSetting("storyMode", storyMode);
    }

    /**
     * Updates the language of the player.
     *
     * @param language The new setting.
     */
    public void setLanguage(String language) {
        setSetting("language", language);
    }

    /**
     * Updates the tsmove.
     *
     * @param tsMove The new setting.
     */
    public void setTsMove(boolean tsMove) {
        setSetting("tsMove", tsMove);
    }

    /**
     * Updates the scoreboard.
     *
     * @param scoreboard The new setting.
     */
    public void setScoreboard(boolean scoreboard) {
        setSetting("scoreboard", scoreboard);
    }

    /**
     * Whether this player has a custom name or not.
     *
     * @return Whether the player is nicked or not.
     */
    public boolean isNicked() {
        return (boolean) getSettings().get("nicked");
    }

    /**
     * Sets a new nick status.
     *
     * @param nicked The new nick status.
     */
    public void setNickStatus(boolean nicked) {
        setSetting("nicked", nicked);
    }

    /**
     * Gets the full list of settings from the database.
     *
     * @return A map with all settings set.
     */
    private Map<String, Object> getSettings() {
        return player.getMapFromDatabase("Settings");
    }

    /**
     * Saves the full map of settings in the database.
     *
     * @param settings The map with all settings.
     */
    private void setSettings(Map<String, Object> settings) {
        player.setInDatabase("Settings", settings);
    }

    /**
     * Updates a setting in the database.
     *
     * @param name    The name of the setting.
     * @param setting The new value.
     */
    private void setSetting(String name, Serializable setting) {
        Map<String, Object> list = getSettings();
        list.put(name, setting);
        setSettings(list);
    }

}
