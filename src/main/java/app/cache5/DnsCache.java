/*
 * Pins each host to one resolved address. resolve reads a per-host list of previously chosen
 * addresses from a serialized cache file and returns the earliest one the current lookup still
 * offers. If none matches, it picks one of the offered addresses at random, appends it to the list
 * and writes the list back. The chosen address string is also kept in the shared static
 * resolvedHosts map, which getResolvedAddress reads. readCache and saveCache both derive the file
 * name through cacheFileName, so they agree on the file for a given host.
 */
package app.cache5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.HttpUrl;

import app.common.util.AppInfoFacade;
import app.io.IoUtils;

import app.camera.core.StringDecoder;

public class DnsCache {
    public static Map<String, String> resolvedHosts = new HashMap<>();
    public static Random random = new Random(System.currentTimeMillis());

    public static List<InetAddress> resolve(String url, String host, List<InetAddress> addresses) {
        // When CacheUtil reports blocked, the lookup result passes through unchanged and nothing
        // is read, stored or recorded.
        boolean isBlocked = CacheUtil.isBlocked();

        if (isBlocked) {
            return addresses;
        }

        // If the host argument does not appear in the url, the host parsed from the url becomes
        // the cache key instead; any parse failure leaves the given host in place.
        if (!url.contains(host)) {
            try {
                host = HttpUrl.parse(url).host();
            } catch (Exception ignored) {
            }
        }

        // Prefer a previously stored address that is still offered; otherwise pick one at random and store it.
        List<InetAddress> list = new ArrayList<>();
        List<InetAddress> cachedAddresses = readCache(host);
        // Only the earliest stored address that is still offered is used; for example, stored [A,
        // B] with offered [B, C] yields [B].
        if (cachedAddresses != null && addresses != null) {
            Iterator<InetAddress> iterator = cachedAddresses.iterator();
            while (iterator.hasNext()) {
                InetAddress address = iterator.next();
                if (addresses.contains(address)) {
                    list.add(address);
                    break;
                }
            }
        }

        if (list.isEmpty() && addresses != null && !addresses.isEmpty()) {
            InetAddress inetAddress = addresses.get(random.nextInt(addresses.size()));
            list.add(inetAddress);

            // With no readable cache a new list starts, so the file ends up holding just the
            // chosen address.
            if (cachedAddresses == null) {
                cachedAddresses = new ArrayList<>();
            }

            cachedAddresses.add(inetAddress);
            saveCache(host, cachedAddresses);
        }

        // The list is empty only when addresses is null or empty; then any earlier resolvedHosts
        // entry for the host stays.
        if (!list.isEmpty()) {
            resolvedHosts.put(host, list.get(0).getHostAddress());
        }

        return list;
    }

    public static void saveCache(String hostname, List<InetAddress> addresses) {
        // Drops the oldest entries from the front until at most CacheUtil.getMaxSize() remain;
        // with a maximum of 3 and 4 entries, index 0 goes. The caller's list is modified in place.
        while (addresses.size() > CacheUtil.getMaxSize()) {
            addresses.remove(0);
        }

        File file = CacheUtil.getCacheFile(cacheFileName(hostname));
        ObjectOutputStream oos = null;

        // Write errors are swallowed, so after a failed save the next resolve finds no match and
        // picks again.
        try {
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(addresses);
        } catch (IOException ignored) {
        } finally {
            IoUtils.closeQuietly(oos);
        }
    }

    public static List<InetAddress> getCachedAddresses(String host) {
        return readCache(host);
    }

    public static String getResolvedAddress(String host) {
        return resolvedHosts.get(host);
    }

    public static String cacheFileName(String hostname) {
        // The key joins the process name, a decoded constant and the host, so different processes
        // keep separate files for the same host; the name is the decimal string of CacheUtil.hash
        // over those bytes.
        return String.valueOf(CacheUtil.hash((AppInfoFacade.getProcessName() + StringDecoder.decode("Pg==") + hostname).getBytes()));
    }

    public static List<InetAddress> readCache(String hostname) {
        File file = CacheUtil.getCacheFile(cacheFileName(hostname));
        // A missing file, a read error or content that is not an ArrayList all return null, which
        // resolve treats as no cache.
        if (!file.exists()) {
            return null;
        }

        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            return (ArrayList<InetAddress>) ois.readObject();
        } catch (Exception ignored) {
            return null;
        } finally {
            IoUtils.closeQuietly(ois);
        }
    }
}
