/*
 * Loads one stored profile document by id from the player's profile collection and keeps its name,
 * save, date and item list in memory.
 */
package eu.welbetia.commons.player.profiles;

import com.mongodb.CursorType;
import com.mongodb.client.FindIterable;

import eu.welbetia.commons.player.DatabasePlayer;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.stream.Collectors;

import org.bson.Document;

public class Profile {

    private DatabasePlayer player;
    private String id, name;
    private Date date;

    private Save save;
    private Collection<StoryItem> items;

    public Profile(DatabasePlayer player, String id) {
        this.player = player;
        this.id = id;

        FindIterable<Document> cursor = player.getProfileCollection().find(new Document("_id", id));
        cursor.cursorType(CursorType.NonTailable);

        // first() returns null when no document has this _id, which makes the following getString
        // throw a NullPointerException.
        Document doc =  cursor.first();

        this.name = doc.getString("name");
        // Save.valueOf here and StoryItem.valueOf below throw IllegalArgumentException for any
        // stored string that is not an exact constant name.
        this.save = Save.valueOf(doc.getString("save"));
        this.date = doc.getDate("date");
        Collection<String> list = (Collection<String>) doc.get("items");

        this.items = new LinkedList<>();
        items.addAll(list.stream()
                .map(StoryItem::valueOf)
                .collect(Collectors.toList()));
    }

    public DatabasePlayer getPlayer() {
        return player;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Save getSave() {
        return save;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Returns the live list, so changes made by callers alter this profile's items.
     */
    public Collection<StoryItem> getItems() {
        return items;
    }

    public String getURL() {
        return "https://players.example/" + player.getUuid() + "/profile/" + id;
    }
}
