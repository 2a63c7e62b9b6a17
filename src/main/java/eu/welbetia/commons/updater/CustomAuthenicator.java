/*
 * Supplies one shared username and password to the JVM's network authentication; the fields are
 * static, so setPasswordAuthentication changes what every instance answers, including an already
 * installed default.
 */
package eu.welbetia.commons.updater;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class CustomAuthenicator extends Authenticator {

    private static String username = "";
    private static String password = "";

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(username, password.toCharArray());
    }

    public static void setPasswordAuthentication(String username, String password) {
        CustomAuthenicator.username = username;
        CustomAuthenicator.password = password;
    }

}
