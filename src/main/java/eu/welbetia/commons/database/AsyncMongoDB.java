/*
 * Wraps an asynchronous MongoDB driver client bound to one server and one database. The
 * constructor creates the client at once from a single host address and one credential.
 * getDatabase fetches the database handle on first use and caches it. closeConnection closes the
 * underlying client.
 */
package eu.welbetia.commons.database;

import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.async.client.MongoClient;
import com.mongodb.async.client.MongoClientSettings;
import com.mongodb.async.client.MongoClients;
import com.mongodb.async.client.MongoDatabase;
import com.mongodb.connection.ClusterSettings;

import java.util.ArrayList;
import java.util.List;

public class AsyncMongoDB {

    private final MongoClient client;
    private MongoDatabase database;
    private final String host;
    private final int port;
    private final String username;
    private final String password;
    private final String databaseName;

    public AsyncMongoDB(String host, int port, String username, String password, String databaseName) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.databaseName = databaseName;
        List<ServerAddress> addressList = new ArrayList<>();
        addressList.add(new ServerAddress(host, port));
        List<MongoCredential> credentials = new ArrayList<>();
        // The credential's source database is databaseName, so the user must be defined in that
        // same database. password must not be null, because toCharArray is called on it.
        credentials.add(MongoCredential.createCredential(username, databaseName, password.toCharArray()));
        ClusterSettings clusterSettings = ClusterSettings.builder().hosts(addressList).build();
        // The cluster settings list exactly one host, so the client talks to this single server.
        MongoClientSettings settings = MongoClientSettings.builder().clusterSettings(clusterSettings).credentialList(credentials).build();
        client = MongoClients.create(settings);
    }

    private MongoClient getClient() {
        if (client == null) new AsyncMongoDB(host, port, username, password, databaseName);
        return client;
    }

    public MongoDatabase getDatabase() {
        // After the first call the cached handle is returned, and the client is not asked again.
        if (database == null) database = getClient().getDatabase(databaseName);
        return database;
    }

    public void closeConnection() {
        if (client != null) client.close();
    }
}
