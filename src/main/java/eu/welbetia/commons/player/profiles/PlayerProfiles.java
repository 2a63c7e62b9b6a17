/*
 * Keeps a player's UUID and profile collection, taken from a DatabasePlayer at construction, and
 * exposes neither through any method.
 */
package eu.welbetia.commons.player.profiles;

import com.mongodb.client.MongoCollection;

import eu.welbetia.commons.player.DatabasePlayer;

import java.util.UUID;

import org.bson.Document;

public class PlayerProfiles {

    private UUID uuid;
    private final MongoCollection<Document> collection;

    public PlayerProfiles(DatabasePlayer player) {
        this.uuid = player.getUuid();
        this.collection = player.getProfileCollection();
    }
}
