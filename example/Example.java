/*
 * A plug-in's use of the library, in short: a player joins, gets a rank and coins, is banned, and
 * reads a message in their language. Run it with example/run UUID NAME (see the README).
 */
import eu.welbetia.commons.Commons;
import eu.welbetia.commons.player.DatabasePlayer;
import eu.welbetia.commons.player.Rank;
import eu.welbetia.commons.player.ban.BanData;
import eu.welbetia.commons.player.ban.BanReason;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.bson.Document;

public class Example {

    public static void main(String[] args) {
        // args[0] must be a UUID in dashed form, or fromString throws before any store is touched.
        UUID uuid = UUID.fromString(args[0]);
        // Commons opens its database connections here, which is why shutdown must run at the end.
        Commons commons = new Commons();
        DatabasePlayer player = new DatabasePlayer(commons, uuid);

        // A first join writes the player document and an empty friend list, which the later calls
        // read; a returning player keeps its stored values.
        if (!player.hasPlayedBefore()) {
            Document settings = new Document("language", "EN").append("playerVisibility", "all");
            player.getPlayerCollection().insertOne(new Document("uuid", uuid.toString()).append("name", args[1])
                    .append("rank", Rank.Player.name()).append("coins", 0).append("firstLogin", new Date())
                    .append("Settings", settings));
            player.getFriendCollection().insertOne(new Document("uuid", uuid.toString()).append("friends", new ArrayList<UUID>()));
        }

        // setRank overwrites the stored rank, but addCoins adds to the current balance, so each
        // rerun with the same UUID prints 50 more coins.
        player.setRank(Rank.Premium);
        player.addCoins(50);
        System.out.println(args[1] + " has the rank " + player.getRank() + " and " + player.getCoins() + " coins");

        // A null custom message makes this a plain BUGUSING ban; getBannerName later resolves the
        // banner's UUID to a name.
        player.ban(BanReason.BUGUSING, UUID.fromString("4c6f2a1e-9b7d-4e0f-a3c8-5b2d1e6f7a80"), null, "example");
        BanData ban = player.getBan();
        System.out.println("banned: " + player.isBanned() + ", by " + ban.getBannerName() + ", for " + ban.getTimeTillUnban());
        // getMessage looks the key up in the language stored in the player's settings, EN for a
        // player created above.
        System.out.println("Item.Stone in " + player.getSettings().getLanguage() + ": " + player.getMessage("Item.Stone"));

        commons.shutdown();
    }
}
