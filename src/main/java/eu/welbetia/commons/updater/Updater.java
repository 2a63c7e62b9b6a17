/*
 * Checks a JSON endpoint for a newer plugin version and replaces the plugin jar in the plugins
 * folder. needsUpdate must run before download, because it stores the link that download reads.
 * Each method prints the stack trace and returns false when an IOException occurs.
 */
package eu.welbetia.commons.updater;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.welbetia.commons.utils.Strings;

import java.io.File;
import java.io.IOException;
import java.net.Authenticator;
import java.net.URL;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class Updater {

    /**
     * The url to check for plugin updates.
     */
    private String check;

    /**
     * The download url.
     */
    private String download;

    /**
     * The name of the plugin.
     */
    private String name;

    /**
     * The current version of the plugin.
     */
    private String version;

    public Updater(String check, String name, String version) {
        this.check = check;
        this.name = name;
        this.version = version;
        // Makes the shared authenticator the JVM-wide default, so credentials set on
        // CustomAuthenicator apply to later URL requests that need a password.
        Authenticator.setDefault(new CustomAuthenicator());
    }

    public boolean needsUpdate() {
        try {
            JsonObject object = new JsonParser().parse(IOUtils.toString(new URL(check), "UTF-8")).getAsJsonObject();

            JsonArray array = object.get("versions").getAsJsonArray();

            // Only the first entry of versions is used: its link is stored, and the result says
            // whether its version ranks above the current one.
            for(JsonElement ele : array) {
                JsonObject obj = ele.getAsJsonObject();

                if(obj.get("version").getAsString() != null) {

                    download = obj.get("link").getAsString();
                    return Strings.versionCompare(obj.get("version").getAsString(), version) > 0;
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return false;
    }

    public boolean delete() {
        try {
            FileUtils.forceDelete(new File("plugins", name + ".jar"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Without a link from needsUpdate, building the URL fails and false is returned.
     */
    public boolean download() {
        try {
            FileUtils.copyURLToFile(new URL(download), new File("plugins", name + ".jar"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

}
