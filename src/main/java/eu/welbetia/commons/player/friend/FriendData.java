/*
 * Identifies a friend by UUID alone and looks up the name through NameFetcher on each getName
 * call.
 */
package eu.welbetia.commons.player.friend;

import eu.welbetia.commons.player.uuid.NameFetcher;

import java.util.Objects;
import java.util.UUID;

public class FriendData {

    private UUID uuid;

    public FriendData(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getName() {
        return NameFetcher.getRequest(uuid);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash use only the UUID, so two instances for one player collapse in a
        // HashSet.
        return obj instanceof FriendData && Objects.equals(uuid, ((FriendData) obj).uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uuid);
    }
}
