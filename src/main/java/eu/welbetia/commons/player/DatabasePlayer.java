/*
 * Reads and writes one player's data, keyed by the player's UUID string, across MongoDB
 * collections taken once from the shared synchronous connection. Plain player fields live in one
 * document of the players collection and go through setInDatabase and the get…FromDatabase
 * helpers. Bans, warns, kicks and mutes are separate documents, one added per event. Friends are a
 * list held in one document of the friends collection. Nothing is cached, so every getter queries
 * again. Methods such as addCoins or addFriend read and then write in two separate calls.
 */
package eu.welbetia.commons.player;

import com.mongodb.CursorType;
import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;

import eu.welbetia.commons.Commons;
import eu.welbetia.commons.database.MongoDB;
import eu.welbetia.commons.player.ban.BanData;
import eu.welbetia.commons.player.ban.BanReason;
import eu.welbetia.commons.player.friend.FriendData;
import eu.welbetia.commons.player.kick.KickData;
import eu.welbetia.commons.player.kick.KickReason;
import eu.welbetia.commons.player.language.Language;
import eu.welbetia.commons.player.mute.MuteData;
import eu.welbetia.commons.player.mute.MuteReason;
import eu.welbetia.commons.player.profiles.Profile;
import eu.welbetia.commons.player.settings.PlayerSettings;
import eu.welbetia.commons.player.warn.WarnData;
import eu.welbetia.commons.player.warn.WarnReason;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bson.Document;

public class DatabasePlayer {

    private UUID uuid;
    private Commons commons;
    private final MongoDB mongoDB;
    private final PlayerSettings settings;
    private final MongoCollection<Document> playerCollection;
    private final MongoCollection<Document> friendCollection;
    private final MongoCollection<Document> onlinePlayerCollection;
    private final MongoCollection<Document> banCollection;
    private final MongoCollection<Document> warnCollection;
    private final MongoCollection<Document> kickCollection;
    private final MongoCollection<Document> muteCollection;
    private final MongoCollection<Document> profileCollection;

    public DatabasePlayer(Commons commons, UUID uuid) {
        this.commons = commons;
        this.uuid = uuid;
        // PlayerSettings receives this before the collection fields are assigned, so anything it
        // reads from them during construction would see null.
        this.settings = new PlayerSettings(this);
        this.mongoDB = commons.getDatabaseManager().getMongoDB();
        this.playerCollection = mongoDB.getDatabase().getCollection("players");
        this.friendCollection = mongoDB.getDatabase().getCollection("friends");
        this.onlinePlayerCollection = mongoDB.getDatabase().getCollection("online-players");
        this.banCollection = mongoDB.getDatabase().getCollection("bans");
        this.warnCollection = mongoDB.getDatabase().getCollection("warns");
        this.kickCollection = mongoDB.getDatabase().getCollection("kicks");
        this.muteCollection = mongoDB.getDatabase().getCollection("mutes");
        this.profileCollection = mongoDB.getDatabase().getCollection("profiles");
    }

    public UUID getUuid() {
        return uuid;
    }

    public MongoCollection<Document> getPlayerCollection() {
        return playerCollection;
    }

    public MongoCollection<Document> getFriendCollection() {
        return friendCollection;
    }

    public MongoCollection<Document> getOnlinePlayerCollection() {
        return onlinePlayerCollection;
    }

    public MongoCollection<Document> getBanCollection() {
        return banCollection;
    }

    public MongoCollection<Document> getWarnCollection() {
        return warnCollection;
    }

    public MongoCollection<Document> getKickCollection() {
        return kickCollection;
    }

    public MongoCollection<Document> getMuteCollection() {
        return muteCollection;
    }

    public MongoCollection<Document> getProfileCollection() {
        return profileCollection;
    }

    public Collection<Profile> getProfiles() {
        ArrayList<String> profileIds = getArrayListFromDatabase("profiles");
        // Each id in the profiles field becomes a Profile bound to this player. A missing field
        // gives a null list, and calling stream on it throws.
        return profileIds.stream().map(id -> new Profile(this, id)).collect(Collectors.toCollection(LinkedList::new));
    }

    /**
     * Inserts a new ban document instead of replacing one, so earlier bans stay stored and add to
     * the length of this one.
     */
    public void ban(BanReason reason, UUID banner, String customMessage, String proof) {
        Document doc = new Document("uuid", uuid.toString());
        // Every earlier ban adds its reason value. For example, a new reason of value 7 after
        // earlier bans of values 30 and 10 ends the ban 47 days from now.
        int earlierBanDays = 0;
        if (getAllBans().size() > 0) {
            for (BanData ban : getAllBans()) {
                earlierBanDays += ban.getReason().getValue();
            }
        }
        // the stored date is the day the ban ends
        Calendar calendar = Calendar.getInstance();
        // add carries over the end of the year, so 47 days from late December lands in the next
        // year.
        calendar.add(Calendar.DAY_OF_YEAR, reason.getValue()+earlierBanDays);
        doc.put("date", calendar.getTime());
        // Stored as the enum constant name so getBan and getAllBans can restore it with
        // BanReason.valueOf.
        doc.put("reason", reason.name());
        doc.put("banner", banner.toString());
        doc.put("customMessage", customMessage);
        doc.put("proof", proof);
        banCollection.insertOne(doc);
    }

    /**
     * Returns the ban that ends last, so an active ban wins over expired ones.
     */
    public BanData getBan() {
        FindIterable<Document> cursor = banCollection.find(new Document("uuid", uuid.toString()));
        cursor.cursorType(CursorType.NonTailable);
        cursor.sort(new Document("date", -1));
        Document doc = cursor.first();
        // When this UUID has no ban documents, the method returns null, which isBanned treats as
        // not banned.
        if (doc == null) return null;
        return new BanData(BanReason.valueOf(doc.getString("reason")), UUID.fromString(doc.getString("banner")), doc.getString("customMessage"), doc.getDate("date"), doc.getString("proof"));
    }

    public boolean isBanned() {
        // The player is banned while the latest end date is now or later. For example, an end date
        // of tomorrow gives true, and one of yesterday gives false. getBan is queried twice here.
        return getBan() != null && !new Date().after(getBan().getUnbanDate());
    }

    public Collection<BanData> getAllBans() {
        // Returns all of the player's bans, expired ones included, in the order the query yields
        // them; with no bans the list is empty.
        FindIterable<Document> cursor = banCollection.find(new Document("uuid", uuid.toString()));
        cursor.cursorType(CursorType.NonTailable);
        Iterator<Document> iterator = cursor.iterator();
        Collection<BanData> collection = new LinkedList<>();
        while (iterator.hasNext()) {
            Document doc = iterator.next();
            // Every field must be present and valid. An unknown reason name makes valueOf throw,
            // and a missing banner makes UUID.fromString fail.
            collection.add(new BanData(BanReason.valueOf(doc.getString("reason")), UUID.fromString(doc.getString("banner")), doc.getString("customMessage"), doc.getDate("date"), doc.getString("proof")));
        }
        return collection;
    }

    public void warn(WarnReason reason, UUID warner, String proof) {
        Document doc = new Document("uuid", uuid.toString());
        doc.put("reason", reason.name());
        doc.put("warner", warner.toString());
        // A warn stores the moment of warning, whereas ban and mute documents store the moment
        // they end.
        doc.put("date", new Date());
        doc.put("proof", proof);
        warnCollection.insertOne(doc);
    }

    /**
     * True as soon as any warn document exists, since warns carry no end date.
     */
    public boolean isWarned() {
        FindIterable<Document> cursor = warnCollection.find(new Document("uuid", uuid.toString()));
        cursor.cursorType(CursorType.NonTailable);
        Document doc = cursor.first();
        return doc != null;
    }

    public Collection<WarnData> getAllWarns() {
        FindIterable<Document> cursor = warnCollection.find(new Document("uuid", uuid.toString()));
        cursor.cursorType(CursorType.NonTailable);
        Iterator<Document> iterator = cursor.iterator();
        Collection<WarnData> collection = new LinkedList<>();
        while (iterator.hasNext()) {
            Document doc = iterator.next();
            collection.add(new WarnData(WarnReason.valueOf(doc.getString("reason")), UUID.fromString(doc.getString("warner")), doc.getDate("date"), doc.getString("proof")));
        }
        return collection;
    }

    /**
     * Only records the kick as a document in the kicks collection.
     */
    public void kick(UUID kicker, KickReason reason) {
        Document doc = new Document("uuid", uuid.toString());
        doc.put("reason", reason.name());
        doc.put("kicker", kicker.toString());
        doc.put("date", new Date());
        kickCollection.insertOne(doc);
    }

    public Collection<KickData> getAllKicks() {
        FindIterable<Document> cursor = kickCollection.find(new Document("uuid", uuid.toString()));
        cursor.cursorType(CursorType.NonTailable);
        Iterator<Document> iterator = cursor.iterator();
        LinkedList<KickData> collection = new LinkedList<>();
        while (iterator.hasNext()) {
            Document doc = iterator.next();
            collection.add(new KickData(KickReason.valueOf(doc.getString("reason")), doc.getDate("date"), UUID.fromString(doc.getString("kicker"))));
        }
        return collection;
    }

    public void mute(UUID muter, MuteReason reason) {
        Document doc = new Document("uuid", uuid.toString());
        Calendar calendar = Calendar.getInstance();
        // The stored date is when the mute ends. For example, a reason time of 3 stores the
        // current moment three days later.
        calendar.add(Calendar.DAY_OF_YEAR, reason.getTime());
        doc.put("reason", reason.name());
        doc.put("muter", muter.toString());
        doc.put("date", calendar.getTime());
        muteCollection.insertOne(doc);
    }

    /**
     * Looks at the mute that ends last. getMute below scans all of them.
     */
    public boolean isMuted() {
        FindIterable<Document> cursor = muteCollection.find(new Document("uuid", uuid.toString()));
        cursor.cursorType(CursorType.NonTailable);
        cursor.sort(new Document("date", -1));
        Document doc = cursor.first();
        // A mute that ends exactly now still counts, because only an end date strictly before now
        // clears it.
        return doc != null && !new Date().after(doc.getDate("date"));
    }

    /**
     * Returns the first unexpired mute in query order, not necessarily the one that ends last, or
     * null if there is none. Because before is strict, a mute ending exactly now is not returned,
     * although isMuted still reports it.
     */
    public MuteData getMute() {
        for (MuteData mute : getAllMutes()) {
            if (new Date().before(mute.getDate())) {
                return mute;
            }
        }
        return null;
    }

    public Collection<MuteData> getAllMutes() {
        FindIterable<Document> cursor = muteCollection.find(new Document("uuid", uuid.toString()));
        cursor.cursorType(CursorType.NonTailable);
        Iterator<Document> iterator = cursor.iterator();
        LinkedList<MuteData> collection = new LinkedList<>();
        while (iterator.hasNext()) {
            Document doc = iterator.next();
            // The muted player's UUID is read back from the same uuid field the query matched on.
            collection.add(new MuteData(MuteReason.valueOf(doc.getString("reason")), UUID.fromString(doc.getString("uuid")), UUID.fromString(doc.getString("muter")), doc.getDate("date")));
        }
        return collection;
    }

    public PlayerSettings getSettings() {
        return settings;
    }

    public Rank getRank() {
        // valueOf throws if the rank field is missing or holds a name that is not a Rank constant.
        return Rank.valueOf(getStringFromDatabase("rank"));
    }

    public void setRank(Rank rank) {
        setInDatabase("rank", rank.name());
    }

    public boolean isAllowed(Rank rank) {
        // Compares the numeric rank values, so a rank covers every requirement at or below its
        // value. For example, a value of 50 passes a requirement of 30 or 50 but fails one of 60.
        return getRank().getValue() >= rank.getValue();
    }

    public boolean hasPlayedBefore() {
        FindIterable<Document> cursor = playerCollection.find(new Document("uuid", uuid.toString()));
        cursor.cursorType(CursorType.NonTailable);
        Document obj = cursor.first();
        // True when a players document exists for this UUID. setInDatabase never creates one.
        return obj != null;
    }

    public void setTSID(String id) {
        setInDatabase("tsid", id);
    }

    public void setCoins(int coins) {
        setInDatabase("coins", coins);
    }

    public void setExperience(int experience) {
        setInDatabase("experience", experience);
    }

    private void setFoundSecrets(ArrayList<String> secrets) {
        setInDatabase("foundSecrets", secrets);
    }

    /**
     * Appends without a duplicate check, so adding the same name twice counts it twice in
     * getSecrets. A missing list makes add throw.
     */
    public void addSecret(String name) {
        ArrayList<String> list = getFoundSecrets();
        list.add(name);
        setFoundSecrets(list);
    }

    private void setFoundEggs(ArrayList<String> eggs) {
        setInDatabase("foundEggs", eggs);
    }

    public void addEgg(String name) {
        ArrayList<String> list = getFoundEggs();
        list.add(name);
        setFoundEggs(list);
    }

    public Date getFirstLogin() {
        return getDateFromDatabase("firstLogin");
    }

    public Date getLastLogin() {
        return getDateFromDatabase("lastLogin");
    }

    public Date getLastOnline() {
        return getDateFromDatabase("lastOnline");
    }

    public String getLastIP() {
        return getStringFromDatabase("lastIP");
    }

    public String getTSID() {
        return getStringFromDatabase("tsid");
    }

    public int getTimesJoined() {
        return getIntegerFromDatabase("timesJoined");
    }

    public int getCoins() {
        return getIntegerFromDatabase("coins");
    }

    public int getExperience() {
        return getIntegerFromDatabase("experience");
    }

    public int getSecrets() {
        // Counts the stored names, duplicates included.
        return getFoundSecrets().size();
    }

    private ArrayList<String> getFoundSecrets() {
        return getArrayListFromDatabase("foundSecrets");
    }

    public int getEggs() {
        return getFoundEggs().size();
    }

    private ArrayList<String> getFoundEggs() {
        return getArrayListFromDatabase("foundEggs");
    }

    /**
     * Replaces the whole friends array with the given UUIDs in their current order. If this player
     * has no friends document, updateOne changes nothing.
     */
    private void setFriends(Collection<FriendData> friends) {
        List<UUID> list = friends.stream().map(FriendData::getUuid).collect(Collectors.toCollection(LinkedList::new));
        friendCollection.updateOne(new Document("uuid", uuid.toString()), new Document("$set", new Document("friends", list)));
    }

    public Collection<FriendData> getFriends() {
        FindIterable<Document> cursor = friendCollection.find(new Document("uuid", uuid.toString()));
        cursor.cursorType(CursorType.NonTailable);
        Document obj = cursor.first();
        // Returns null rather than an empty list when there is no friends document. isFriend,
        // addFriend and removeFriend all need that document to exist.
        if (obj == null) return null;
        // Reads back the UUID list that setFriends writes. The cast is unchecked, so an element of
        // another type fails only when FriendData::new receives it.
        List<UUID> list = (List<UUID>) obj.get("friends");
        return list.stream().map(FriendData::new).collect(Collectors.toCollection(LinkedList::new));
    }

    public boolean isFriend(UUID uuid) {
        for (FriendData friend : getFriends()) {
            // Compares UUID values, and a null on either side compares without throwing.
            if (Objects.equals(friend.getUuid(), uuid)) return true;
        }
        return false;
    }

    public void addFriend(UUID uuid) {
        Collection<FriendData> list = getFriends();
        // The assert runs only when assertions are enabled. Otherwise a null list fails on add.
        assert list != null;
        list.add(new FriendData(uuid));
        setFriends(list);
    }

    public void removeFriend(UUID uuid) {
        Collection<FriendData> list = getFriends();
        assert list != null;
        // The entry to drop is found through FriendData's equals, matched against a fresh
        // FriendData for this UUID.
        list.remove(new FriendData(uuid));
        setFriends(list);
    }

    /**
     * Reads the balance and writes the result back in two separate database calls. No bound is
     * checked, so 100 coins minus 150 stores -50, and int overflow wraps around.
     */
    public void addCoins(int coins) {
        setCoins(getCoins()+coins);
    }

    public void substractCoins(int coins) {
        setCoins(getCoins()-coins);
    }

    public String getMessage(String message) {
        // Builds a new Language for the player's configured language on every call.
        return new Language(getSettings().getLanguage()).getWord(message);
    }

    public boolean isOnline() {
        // A player counts as online when a document for this UUID exists in online-players.
        FindIterable<Document> cursor = onlinePlayerCollection.find(new Document("uuid", uuid.toString()));
        cursor.cursorType(CursorType.NonTailable);
        Document doc = cursor.first();
        return doc != null;
    }

    public int getBoardID() {
        return getIntegerFromDatabase("boardID");
    }

    public void setBoardID(int id) {
        setInDatabase("boardID", id);
    }

    public void setInDatabase(String name, Object obj) {
        // Sets one field of this player's document with $set. updateOne runs without upsert, so it
        // changes nothing when no document exists, and its result is not checked.
        playerCollection.updateOne(new Document("uuid", uuid.toString()), new Document("$set", new Document(name, obj)));
    }

    public Object getObjectFromDatbase(String name) {
        FindIterable<Document> cursor = playerCollection.find(new Document("uuid", uuid.toString()));
        cursor.cursorType(CursorType.NonTailable);
        Document doc = cursor.first();
        // Returns null both when the player document is missing and when the field is missing.
        if (doc == null) return null;
        return doc.get(name);
    }

    public int getIntegerFromDatabase(String name) {
        FindIterable<Document> cursor = playerCollection.find(new Document("uuid", uuid.toString()));
        cursor.cursorType(CursorType.NonTailable);
        Document doc = cursor.first();
        // A missing document gives 0, but a missing field unboxes null and throws. A field stored
        // as another number type fails the Integer cast inside getInteger.
        if (doc == null) return 0;
        return doc.getInteger(name);
    }

    public String getStringFromDatabase(String name) {
        FindIterable<Document> cursor = playerCollection.find(new Document("uuid", uuid.toString()));
        cursor.cursorType(CursorType.NonTailable);
        Document doc = cursor.first();
        if (doc == null) return null;
        return doc.getString(name);
    }

    public Date getDateFromDatabase(String name) {
        FindIterable<Document> cursor = playerCollection.find(new Document("uuid", uuid.toString()));
        cursor.cursorType(CursorType.NonTailable);
        Document doc = cursor.first();
        if (doc == null) return null;
        return doc.getDate(name);
    }

    public ArrayList<String> getArrayListFromDatabase(String name) {
        // The cast succeeds only when the stored value is an ArrayList. A missing field or
        // document gives null.
        return (ArrayList<String>) getObjectFromDatbase(name);
    }

    public Map<String, Object> getMapFromDatabase(String name) {
        return (Map<String, Object>) getObjectFromDatbase(name);
    }
}
