package eu.welbetia.commons.player.uuid;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URL;
import java.util.UUID;

import org.apache.commons.io.IOUtils;

public class NameFetcher {

    /**
     * Asks the profile service for the current name of the player. The service's base address is
     * the system property NameFetcher.url, by default Mojang's.
     */
    public static String getRequest(UUID uuid) {
        String url = System.getProperty("NameFetcher.url", "https://sessionserver.mojang.com/session/minecraft/profile/");
        try {
            JsonObject object = new JsonParser().parse(IOUtils.toString(new URL(url + uuid.toString().replace("-", "")).openStream(), "UTF-8")).getAsJsonObject();
            return object.get("name").getAsString();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return null;
    }

}
