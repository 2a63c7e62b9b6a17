/*
 * Builds one MongoDB client from host, port and credential when constructed, and hands out the
 * named database on demand. The client stays open until closeConnection is called.
 */
package eu.welbetia.commons.database;

import com.mongodb.MongoClientSettings;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one blocking MongoDB client for a single server with a single credential, which is
 * authenticated against databaseName.
 */
public class MongoDB {

    private final MongoClient client;
    /**
     * Left null until the first getDatabase call, then cached and returned on every later call.
     */
    private MongoDatabase database;
    private final String databaseName;

    public MongoDB(String host, int port, String username, String password, String databaseName) {
        this.databaseName = databaseName;
        List<ServerAddress> addressList = new ArrayList<>();
        addressList.add(new ServerAddress(host, port));
        // The credential's source database is the same databaseName that getDatabase returns, so
        // the user must be defined in that database.
        MongoCredential credential = MongoCredential.createCredential(username, databaseName, password.toCharArray());
        MongoClientSettings settings = MongoClientSettings.builder().applyToClusterSettings(builder -> builder.hosts(addressList)).credential(credential).build();
        client = MongoClients.create(settings);
    }

    public MongoDatabase getDatabase() {
        if (database == null) database = client.getDatabase(databaseName);
        return database;
    }

    /**
     * Closes the shared client, which databases already returned by getDatabase also use.
     */
    public void closeConnection() {
        client.close();
    }
}
