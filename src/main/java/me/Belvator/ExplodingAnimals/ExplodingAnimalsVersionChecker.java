package me.Belvator.ExplodingAnimals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * ExplodingAnimalsVersionChecker.java -- Finds the latest released version of ExplodingAnimals
 */

public class ExplodingAnimalsVersionChecker {

    /**
     * The release address serves the latest version as text on its first line. The
     * ExplodingAnimals.versionURL system property points the checker at another address.
     */
    public static final String VERSION_URL = "https://explodinganimals.invalid/latest-version.txt";

    /**
     * Returns the first line at the release address, or null when it cannot be read or is empty.
     * Only a malformed address is thrown.
     */
    public String getLatestVersion() throws MalformedURLException {
        URL url = new URL(System.getProperty("ExplodingAnimals.versionURL", VERSION_URL));
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
            String line = reader.readLine();
            if (line == null || line.trim().isEmpty()) {
                return null;
            }
            return line.trim();
        }
        catch (IOException ex) {
            return null;
        }
    }

    /**
     * True only when latest is newer than current, comparing the dot-separated numbers one by one,
     * so 1.10 is newer than 1.9. A missing number counts as 0.
     */
    public boolean compareVersion(String latest, String current) {
        String[] latestParts = latest.split("\\.");
        String[] currentParts = current.split("\\.");
        for (int i = 0; i < Math.max(latestParts.length, currentParts.length); i++) {
            int latestPart = i < latestParts.length ? Integer.parseInt(latestParts[i]) : 0;
            int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
            if (latestPart != currentPart) {
                return latestPart > currentPart;
            }
        }
        return false;
    }
}
