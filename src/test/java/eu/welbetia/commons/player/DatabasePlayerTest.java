/*
 * Exercises DatabasePlayer end to end against live stores. Each test makes a fresh random player
 * with join, which writes the same player and friend documents a server writes on first join. The
 * test then drives one feature through the public methods and reads the results back. All tests
 * share one Commons, opened before the first test and shut down after the last. Names for the
 * fixed UUIDs come from the name lookup. The join language is German, so the ban wording is
 * German.
 */
package eu.welbetia.commons.player;

import eu.welbetia.commons.Commons;
import eu.welbetia.commons.player.ban.BanData;
import eu.welbetia.commons.player.ban.BanReason;
import eu.welbetia.commons.player.friend.FriendData;
import eu.welbetia.commons.player.kick.KickData;
import eu.welbetia.commons.player.kick.KickReason;
import eu.welbetia.commons.player.mute.MuteData;
import eu.welbetia.commons.player.mute.MuteReason;
import eu.welbetia.commons.player.profiles.Profile;
import eu.welbetia.commons.player.profiles.Save;
import eu.welbetia.commons.player.profiles.StoryItem;
import eu.welbetia.commons.player.settings.PlayerSettings;
import eu.welbetia.commons.player.warn.WarnData;
import eu.welbetia.commons.player.warn.WarnReason;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DatabasePlayerTest {

    /** Known to the name-service stand-in (stubs/names.properties). */
    static final UUID MODERATOR = UUID.fromString("4c6f2a1e-9b7d-4e0f-a3c8-5b2d1e6f7a80");
    /**
     * STEVE and ALEX resolve to Steve and Alex; tests use them only as actors, never as the joined
     * player.
     */
    static final UUID STEVE = UUID.fromString("9e1b7c3d-5a2f-4b6c-8d0e-1f2a3b4c5d6e");
    static final UUID ALEX = UUID.fromString("1f2e3d4c-5b6a-4798-8a9b-0c1d2e3f4a5b");
    /**
     * A fixed past instant used for every stored login date, so getters compare by equals, and any
     * ban or mute dated LOGIN has long run out.
     */
    static final Date LOGIN = new Date(1_700_000_000_000L);

    static Commons commons;

    @BeforeAll
    static void start() {
        commons = new Commons();
    }

    @AfterAll
    static void stop() {
        commons.shutdown();
    }

    /** Inserts the documents that a server writes when a new player joins. */
    static DatabasePlayer join() {
        // A random UUID keeps each test's documents apart in the shared collections, so tests
        // never see each other's bans or friends and can run in any order.
        UUID uuid = UUID.randomUUID();
        DatabasePlayer player = new DatabasePlayer(commons, uuid);
        // The ban wording and the Stein message rely on DE; scoreboard is set only here, to show
        // that later setters keep other keys.
        Document settings = new Document("language", "DE").append("playerVisibility", "all").append("scoreboard", true);
        player.getPlayerCollection().insertOne(new Document("uuid", uuid.toString()).append("rank", Rank.Player.name())
                .append("coins", 0).append("experience", 0).append("timesJoined", 1).append("firstLogin", LOGIN)
                .append("lastLogin", LOGIN).append("lastOnline", LOGIN).append("lastIP", "127.0.0.1")
                .append("foundSecrets", new ArrayList<String>()).append("foundEggs", new ArrayList<String>())
                .append("Settings", settings));
        // The friend list lives in its own document; a player without one gets null from
        // getFriends.
        player.getFriendCollection().insertOne(new Document("uuid", uuid.toString()).append("friends", new ArrayList<UUID>()));
        return player;
    }

    static long daysFromNow(Date date) {
        // Rounds to whole days, so the milliseconds between writing and checking don't matter:
        // 9.9999 days becomes 10, and a past date gives a negative count.
        return Math.round((date.getTime() - System.currentTimeMillis()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    @Test
    void bans() {
        DatabasePlayer player = join();
        assertFalse(player.isBanned());
        assertNull(player.getBan());
        // an earlier ban that has run out
        player.getBanCollection().insertOne(new Document("uuid", player.getUuid().toString()).append("reason", "GRIEFING")
                .append("banner", ALEX.toString()).append("date", LOGIN));
        assertFalse(player.isBanned());
        player.ban(BanReason.CUSTOM, MODERATOR, "spam in chat", "log");
        assertTrue(player.isBanned());
        BanData ban = player.getBan();
        assertTrue(ban.hasCustomReason());
        assertEquals("spam in chat", ban.getCustomMessage());
        assertEquals("Moderator", ban.getBannerName());
        // By the time it is read, the ban has just under 20 days left, shown as 19 days, 23 hours
        // and 59 minutes; seconds are not checked because they depend on timing. The second
        // argument prints the actual text on failure.
        assertTrue(ban.getTimeTillUnban().startsWith("00 Jahre, 00 Monate, 19 Tage und 23 Stunden, 59 Minuten, "), ban.getTimeTillUnban());
        player.ban(BanReason.HACK_FLY, STEVE, null, "video");
        List<BanData> all = new ArrayList<>(player.getAllBans());
        // getAllBans keeps insertion order and includes the expired ban.
        assertEquals(List.of(BanReason.GRIEFING, BanReason.CUSTOM, BanReason.HACK_FLY), all.stream().map(BanData::getReason).toList());
        // A null custom message means hasCustomReason is false.
        assertFalse(all.get(2).hasCustomReason());
        assertEquals("Steve", all.get(2).getBannerName());
    }

    @Test
    void banLengthAddsEveryEarlierBan() {
        DatabasePlayer player = join();
        // By the rule in the test's name, the first INSULT ban runs 10 days, the second adds the
        // first's 10 for 20, and the third adds both for 30.
        for (int i = 0; i < 3; i++) player.ban(BanReason.INSULT, MODERATOR, null, null);
        assertEquals(List.of(10L, 20L, 30L), player.getAllBans().stream().map(ban -> daysFromNow(ban.getUnbanDate())).toList());
    }

    @Test
    void timeTillUnbanWording() {
        long now = System.currentTimeMillis();
        long hour = TimeUnit.HOURS.toMillis(1);
        // 25 hours plus 90.5 s is 1 day, 1 hour, 1 minute and 30.5 s. The extra 500 ms absorbs the
        // time before getTimeTillUnban runs, so the seconds still read 30. A count of 1 takes the
        // singular Tag, Stunde and Minute.
        assertEquals("00 Jahre, 00 Monate, 01 Tag und 01 Stunde, 01 Minute, 30 Sekunden",
                new BanData(BanReason.CUSTOM, MODERATOR, null, new Date(now + 25 * hour + 90_500), null).getTimeTillUnban());
        // weeks count as days
        assertEquals("00 Jahre, 00 Monate, 15 Tage und 02 Stunden, 00 Minuten, 00 Sekunden",
                new BanData(BanReason.CUSTOM, MODERATOR, null, new Date(now + 362 * hour + 500), null).getTimeTillUnban());
    }

    @Test
    void warns() {
        DatabasePlayer player = join();
        assertFalse(player.isWarned());
        assertTrue(player.getAllWarns().isEmpty());
        player.warn(WarnReason.INSULT, MODERATOR, "log");
        player.warn(WarnReason.RACISM, STEVE, "video");
        assertTrue(player.isWarned());
        List<WarnData> warns = new ArrayList<>(player.getAllWarns());
        assertEquals(List.of(WarnReason.INSULT, WarnReason.RACISM), warns.stream().map(WarnData::getReason).toList());
        assertEquals("Moderator", warns.get(0).getWarnerName());
        // A null warner is shown as "Auto Warn" instead of a looked-up name.
        assertEquals("Auto Warn", new WarnData(WarnReason.CUSTOM, null, new Date(), null).getWarnerName());
    }

    @Test
    void kicks() {
        DatabasePlayer player = join();
        player.kick(MODERATOR, KickReason.ADVERTISING);
        player.kick(ALEX, KickReason.BUGUSING);
        List<KickData> kicks = new ArrayList<>(player.getAllKicks());
        assertEquals(List.of(KickReason.ADVERTISING, KickReason.BUGUSING), kicks.stream().map(KickData::getReason).toList());
        // Kicks keep their order, and each kicker's name is resolved separately.
        assertEquals(List.of("Moderator", "Alex"), kicks.stream().map(KickData::getKickerName).toList());
    }

    @Test
    void mutes() {
        DatabasePlayer player = join();
        assertFalse(player.isMuted());
        assertNull(player.getMute());
        // an earlier mute that has run out
        player.getMuteCollection().insertOne(new Document("uuid", player.getUuid().toString()).append("reason", "SPAM")
                .append("muter", ALEX.toString()).append("date", LOGIN));
        assertFalse(player.isMuted());
        player.mute(MODERATOR, MuteReason.RACISM);
        player.mute(STEVE, MuteReason.INSULT);
        assertTrue(player.isMuted());
        MuteData mute = player.getMute();
        assertEquals(MuteReason.RACISM, mute.getReason());
        assertEquals(player.getUuid(), mute.getPlayer());
        assertEquals("Moderator", mute.getMuterName());
        // getDate is the end of the mute: RACISM's 7 days from now, rounded by daysFromNow.
        assertEquals(MuteReason.RACISM.getTime(), daysFromNow(mute.getDate()));
        // All three mute documents stay listed, the expired one included.
        assertEquals(3, player.getAllMutes().size());
    }

    @Test
    void ranksCompareByValue() {
        DatabasePlayer player = join();
        player.setRank(Rank.Supporter);
        assertEquals(Rank.Supporter, player.getRank());
        // isAllowed is true for the player's own rank and lower ones such as JrSupporter, and
        // false for a higher one such as Developer.
        assertTrue(player.isAllowed(Rank.Supporter));
        assertTrue(player.isAllowed(Rank.JrSupporter));
        assertFalse(player.isAllowed(Rank.Developer));
    }

    @Test
    void playerRecord() {
        // A player with no document reads as not played before, 0 coins and a null TSID, not as an
        // error.
        DatabasePlayer stranger = new DatabasePlayer(commons, UUID.randomUUID());
        assertFalse(stranger.hasPlayedBefore());
        assertEquals(0, stranger.getCoins());
        assertNull(stranger.getTSID());
        DatabasePlayer player = join();
        assertTrue(player.hasPlayedBefore());
        player.setCoins(10);
        player.addCoins(5);
        player.substractCoins(20);
        // 10 + 5 − 20 = −5: the balance can go below zero.
        assertEquals(-5, player.getCoins());
        player.setExperience(300);
        player.setTSID("ts-7");
        player.setBoardID(42);
        assertEquals(300, player.getExperience());
        assertEquals("ts-7", player.getTSID());
        assertEquals(42, player.getBoardID());
        assertEquals(LOGIN, player.getFirstLogin());
        assertEquals(LOGIN, player.getLastLogin());
        assertEquals(LOGIN, player.getLastOnline());
        assertEquals("127.0.0.1", player.getLastIP());
        assertEquals(1, player.getTimesJoined());
        // setInDatabase writes any key into the player document, and the typed getters read it
        // back.
        player.setInDatabase("nick", "Sam");
        player.setInDatabase("hats", List.of("red", "blue"));
        assertEquals("Sam", player.getObjectFromDatbase("nick"));
        assertEquals("Sam", player.getStringFromDatabase("nick"));
        assertEquals(List.of("red", "blue"), player.getArrayListFromDatabase("hats"));
        assertEquals(LOGIN, player.getDateFromDatabase("lastLogin"));
        assertEquals(1, player.getIntegerFromDatabase("timesJoined"));
        // Settings is stored as a nested document, so it also reads back as a map.
        assertEquals("DE", player.getMapFromDatabase("Settings").get("language"));
    }

    @Test
    void secretsAndEggs() {
        DatabasePlayer player = join();
        player.addSecret("cellar");
        player.addSecret("tower");
        player.addEgg("gold");
        // The counts are the sizes of the foundSecrets and foundEggs lists filled above.
        assertEquals(2, player.getSecrets());
        assertEquals(1, player.getEggs());
    }

    @Test
    void friends() {
        // A player with no friend document gets null here, not an empty list.
        assertNull(new DatabasePlayer(commons, UUID.randomUUID()).getFriends());
        DatabasePlayer player = join();
        player.addFriend(STEVE);
        player.addFriend(ALEX);
        // Friend names come from the lookup, in the order the friends were added.
        assertEquals(List.of("Steve", "Alex"), player.getFriends().stream().map(FriendData::getName).toList());
        player.removeFriend(STEVE);
        assertFalse(player.isFriend(STEVE));
        assertTrue(player.isFriend(ALEX));
        assertEquals(1, player.getFriends().size());
    }

    @Test
    void settings() {
        DatabasePlayer player = join();
        PlayerSettings settings = player.getSettings();
        // Each setter writes into the stored Settings document, and each getter reads it back.
        settings.setPlayerVisibility("friends");
        settings.setInventoryAnimation(true);
        settings.setTeleportAnimation(false);
        settings.setPartyRequests(true);
        settings.setFriendRequests(false);
        settings.setFriendJump(true);
        settings.setChatSounds(false);
        settings.setEffects(true);
        settings.setStoryMode(false);
        settings.setLanguage("IT");
        settings.setTsMove(true);
        settings.setNickStatus(false);
        assertEquals("friends", settings.getPlayerVisibility());
        assertTrue(settings.hasInventoryAnimationEnabled());
        assertFalse(settings.hasTeleportAnimationEnabled());
        assertTrue(settings.hasPartyRequestsEnabled());
        assertFalse(settings.hasFriendRequestsEnabled());
        assertTrue(settings.hasFriendJumpEnabled());
        assertFalse(settings.hasChatSoundsEnabled());
        assertTrue(settings.hasEffectsEnabled());
        assertFalse(settings.hasStoryModeEnabled());
        assertEquals("IT", settings.getLanguage());
        assertTrue(settings.hasTsMoveEnabled());
        assertFalse(settings.isNicked());
        // set at join and kept through the changes above
        assertTrue(settings.hasScoreboardEnabled());
        settings.setScoreboard(false);
        assertFalse(settings.hasScoreboardEnabled());
    }

    @Test
    void messagesInThePlayersLanguage() {
        DatabasePlayer player = join();
        // StoryItem.START's name is the message key; the language is read on each call, so a
        // change takes effect at once: DE gives Stein, EN Stone, IT Pietra.
        assertEquals("Stein", player.getMessage(StoryItem.START.getName()));
        player.getSettings().setLanguage("EN");
        assertEquals("Stone", player.getMessage(StoryItem.START.getName()));
        player.getSettings().setLanguage("IT");
        assertEquals("Pietra", player.getMessage(StoryItem.START.getName()));
    }

    @Test
    void onlineStatus() {
        DatabasePlayer player = join();
        assertFalse(player.isOnline());
        // A player counts as online once a document with its uuid exists in the online collection.
        player.getOnlinePlayerCollection().insertOne(new Document("uuid", player.getUuid().toString()));
        assertTrue(player.isOnline());
    }

    @Test
    void storyProfiles() {
        DatabasePlayer player = join();
        List<String> ids = List.of(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        for (String id : ids) {
            // Profiles are keyed by _id, and items hold StoryItem names.
            player.getProfileCollection().insertOne(new Document("_id", id).append("name", "Story " + id.charAt(0))
                    .append("save", "START").append("date", LOGIN).append("items", List.of("START", "START")));
        }
        // getProfiles loads the profiles in the order of the ids listed under profiles in the
        // player document.
        player.setInDatabase("profiles", ids);
        List<Profile> profiles = new ArrayList<>(player.getProfiles());
        assertEquals(ids, profiles.stream().map(Profile::getId).toList());
        Profile profile = profiles.get(1);
        assertEquals("Story " + ids.get(1).charAt(0), profile.getName());
        assertEquals(Save.START, profile.getSave());
        assertEquals(LOGIN, profile.getDate());
        assertEquals(List.of(StoryItem.START, StoryItem.START), new ArrayList<>(profile.getItems()));
        // getURL joins a base, the player's UUID, /profile/ and the profile id.
        assertEquals("https://players.example/" + player.getUuid() + "/profile/" + ids.get(1), profile.getURL());
    }
}
