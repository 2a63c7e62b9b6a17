/*
 * Stand-in for the MongoDB server: mongo-java-server's memory backend on 127.0.0.1:27017, which
 * stores and queries the documents. That package has no authentication, so this class answers the
 * SCRAM-SHA-1 exchange (saslStart, saslContinue) itself against the user and password named in
 * config.properties, and refuses a wrong password.
 */
package stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.BinData;
import de.bwaldvogel.mongo.bson.Document;
import de.bwaldvogel.mongo.exception.MongoServerError;

import io.netty.channel.Channel;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class MongoStandIn extends MemoryBackend {

    private static final int ITERATIONS = 4096;

    private final String username;
    private final String password;
    private final SecureRandom random = new SecureRandom();
    /** Per connection: the salted password and the auth message so far. */
    private final Map<Channel, Object[]> conversations = new ConcurrentHashMap<>();

    public MongoStandIn(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public static void main(String[] args) throws Exception {
        Properties config = new Properties();
        try (FileInputStream in = new FileInputStream(args[0])) {
            config.load(in);
        }
        MongoServer server = new MongoServer(new MongoStandIn(config.getProperty("MongoDB.Username"), config.getProperty("MongoDB.Password")));
        server.bind("127.0.0.1", Integer.parseInt(config.getProperty("MongoDB.Port")));
    }

    @Override
    public Document handleCommand(Channel channel, String databaseName, String command, Document query) {
        try {
            // The mechanism field of saslStart is never read, so every client is answered as
            // SCRAM-SHA-1, whereas a MongoDB server also offers SCRAM-SHA-256.
            if (command.equalsIgnoreCase("saslStart")) return saslStart(channel, query);
            if (command.equalsIgnoreCase("saslContinue")) return saslContinue(channel, query);
        } catch (MongoServerError e) {
            throw e;
        } catch (Exception e) {
            throw new MongoServerError(18, "AuthenticationFailed", "Authentication failed.");
        }
        return super.handleCommand(channel, databaseName, command, query);
    }

    /** Client first "n,,n=user,r=nonce"; answers "r=nonce+own,s=salt,i=iterations". */
    private Document saslStart(Channel channel, Document query) throws Exception {
        String clientFirstBare = payload(query).substring(3);
        // Only the user name is checked; the database the client authenticates against is ignored,
        // whereas MongoDB looks the user up in that database.
        String user = field(clientFirstBare, "n").replace("=2C", ",").replace("=3D", "=");
        if (!user.equals(username)) throw new MongoServerError(18, "AuthenticationFailed", "Authentication failed.");
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        byte[] nonce = new byte[18];
        random.nextBytes(nonce);
        String serverFirst = "r=" + field(clientFirstBare, "r") + Base64.getEncoder().encodeToString(nonce)
                + ",s=" + Base64.getEncoder().encodeToString(salt) + ",i=" + ITERATIONS;
        // MongoDB's SCRAM-SHA-1 salts the hex MD5 of "user:mongo:password", not the password itself.
        String digest = HexFormat.of().formatHex(MessageDigest.getInstance("MD5")
                .digest((username + ":mongo:" + password).getBytes(StandardCharsets.UTF_8)));
        byte[] salted = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(digest.toCharArray(), salt, ITERATIONS, 160)).getEncoded();
        conversations.put(channel, new Object[] {salted, clientFirstBare + "," + serverFirst});
        return reply(serverFirst, false);
    }

    /** Client final "c=...,r=...,p=proof"; checks the proof and answers "v=server signature". */
    private Document saslContinue(Channel channel, Document query) throws Exception {
        Object[] conversation = conversations.remove(channel);
        String clientFinal = payload(query);
        if (conversation.length == 0) return reply("", true);
        byte[] salted = (byte[]) conversation[0];
        // The nonce in the client's final message is not compared with the one sent, unlike
        // MongoDB, which refuses a mismatch.
        String authMessage = conversation[1] + "," + clientFinal.substring(0, clientFinal.indexOf(",p="));
        byte[] storedKey = MessageDigest.getInstance("SHA-1").digest(hmac(salted, "Client Key"));
        byte[] clientSignature = hmac(storedKey, authMessage);
        byte[] clientKey = Base64.getDecoder().decode(field(clientFinal, "p"));
        for (int i = 0; i < clientKey.length; i++) clientKey[i] ^= clientSignature[i];
        if (!MessageDigest.isEqual(MessageDigest.getInstance("SHA-1").digest(clientKey), storedKey)) {
            throw new MongoServerError(18, "AuthenticationFailed", "Authentication failed.");
        }
        // The client answers the signature with an empty saslContinue, which ends the exchange.
        conversations.put(channel, new Object[0]);
        return reply("v=" + Base64.getEncoder().encodeToString(hmac(hmac(salted, "Server Key"), authMessage)), false);
    }

    private static String payload(Document query) {
        return new String(((BinData) query.get("payload")).getData(), StandardCharsets.UTF_8);
    }

    private static String field(String message, String name) {
        for (String part : message.split(",")) {
            if (part.startsWith(name + "=")) return part.substring(name.length() + 1);
        }
        throw new IllegalArgumentException(name);
    }

    private static byte[] hmac(byte[] key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static Document reply(String payload, boolean done) {
        return new Document("conversationId", 1).append("done", done)
                .append("payload", new BinData(payload.getBytes(StandardCharsets.UTF_8))).append("ok", 1.0);
    }
}
