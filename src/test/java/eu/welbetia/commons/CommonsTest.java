/*
 * Integration tests for Commons against running stores: construction must open every database and
 * logger, and shutdown must close them. Each test builds its own Commons and ends with shutdown.
 * The async MongoDB test bridges driver callbacks into a CompletableFuture, so the test thread can
 * wait on the result.
 */
package eu.welbetia.commons;

import com.mongodb.async.client.MongoDatabase;

import eu.welbetia.commons.database.DatabaseManager;
import eu.welbetia.commons.logging.LoggingHandler;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.bson.Document;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CommonsTest {

    @Test
    void opensEveryStoreAndClosesThemOnShutdown() {
        Commons commons = new Commons();
        DatabaseManager manager = commons.getDatabaseManager();
        assertNotNull(commons.getSecurityHandler());
        // The server answers ping with ok as the double 1.0, so the expected value is written as
        // 1.0, not 1.
        assertEquals(1.0, manager.getMongoDB().getDatabase().runCommand(new Document("ping", 1)).get("ok"));
        assertNotNull(manager.getAsyncMySQL().getMySQL());
        assertNotNull(manager.getBoardSQL().getMySQL());
        // closing a MySQL store that never connected throws, so this also shows all three opened
        commons.shutdown();
        // After shutdown the blocking client is closed, so any command on it throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> manager.getMongoDB().getDatabase().runCommand(new Document("ping", 1)));
        // The async client must be closed as well: starting the count throws at once, so the empty
        // callback never has to run.
        assertThrows(IllegalStateException.class, () -> manager.getAsyncMongoDB().getDatabase().getCollection("any").countDocuments((count, error) -> { }));
    }

    @Test
    void loggersCarryTheirNamesAndShutDownTogether() {
        Commons commons = new Commons();
        LoggingHandler handler = commons.getLoggingHandler();
        // Each logger is named "welbetia " followed by its plug-in, in the order the getters are
        // listed.
        List<Logger> loggers = List.of(handler.getCommons(), handler.getCore(), handler.getBungeeCore(), handler.getLobby(), handler.getTrashGames(), handler.getTeamVento());
        assertEquals(List.of("welbetia Commons", "welbetia Core", "welbetia BungeeCore", "welbetia Lobby", "welbetia TrashGames", "welbetia TeamVento"),
                loggers.stream().map(Logger::getName).toList());
        // The context is fetched before handler.shutdown, so the check shows that stopping the
        // handler stops the shared log4j context behind all six loggers.
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        handler.shutdown();
        assertTrue(context.isStopped());
        commons.shutdown();
    }

    @Test
    void asyncMongoDBInsertsAndFindsThroughCallbacks() throws Exception {
        Commons commons = new Commons();
        MongoDatabase database = commons.getDatabaseManager().getAsyncMongoDB().getDatabase();
        CompletableFuture<Document> found = new CompletableFuture<>();
        // nanoTime makes the name unique, so find cannot match a document left by an earlier run.
        Document doc = new Document("name", "async-" + System.nanoTime());
        // find starts only inside the insert callback, so it cannot overtake the insert; an insert
        // error completes the future exceptionally, so get rethrows it instead of waiting.
        database.getCollection("async-test").insertOne(doc, (result, error) -> {
            if (error != null) found.completeExceptionally(error);
            else database.getCollection("async-test").find(new Document("name", doc.get("name"))).first((first, findError) -> found.complete(first));
        });
        // get waits at most 30 seconds, so a callback that never fires ends in TimeoutException
        // instead of a hanging test.
        assertEquals(doc.get("name"), found.get(30, TimeUnit.SECONDS).get("name"));
        commons.shutdown();
    }
}
