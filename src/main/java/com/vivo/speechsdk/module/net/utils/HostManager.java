/*
 * Keeps a process-wide map from a network name to the set of hosts seen on it, along with a
 * default set that holds every host added. init merges the map persisted in the app files
 * directory, addHost records hosts, getHost picks one matching a selector's default or backup
 * host, and release writes the map back and empties it. Each file line has the form
 * key|host1,host2. Access goes through the lazily created singleton, and init must run before save
 * can write anything because save needs the stored context.
 */
package com.vivo.speechsdk.module.net.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.net.IHostSelector;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HostManager {
   private static final String HOST_MAP_FILE = "hostmap";
   private static final String DEFAULT_HOST_KEY = "DEFAULT_HOST";
   private static final String SEPARATOR = "|";
   private static final String TAG = "HostManager";
   private static final String CONFIG = "config";

   private static HostManager instance;
   private Context context;

   /**
    * Key is either a network SSID or DEFAULT_HOST_KEY; value is the set of hosts recorded under
    * it.
    */
   private Map<String,Set<String>> hostMap = new ConcurrentHashMap();
   /**
    * When true, lookups and additions skip the SSID and use only the default set.
    */
   private boolean ignoreSsid = false;


   private HostManager() {
   }

   public static HostManager getInstance() {
      if (instance == null) {
         synchronized (HostManager.class) {
            if (instance == null) {
               instance = new HostManager();
            }
         }
      }
      return instance;
   }


   /**
    * Rewrites the whole file from the current map, replacing any previous content.
    */
   private void save() throws IOException {
      if (context == null) {
         return;
      }
      File dir = context.getFilesDir();
      File hostFile = new File(dir, HOST_MAP_FILE);
      if (!hostFile.exists()) {
         hostFile.createNewFile();
      }
      try (FileOutputStream fileOutputStream = new FileOutputStream(hostFile);
           OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8);
           BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter)) {
         for (Map.Entry<String, Set<String>> entry : hostMap.entrySet()) {
            bufferedWriter.write(entry.getKey() + SEPARATOR + joinHosts(entry.getValue()));
            bufferedWriter.newLine();
         }
         bufferedWriter.flush();
      } catch (Exception exception) {
         // write failures are ignored
      }
   }

   public synchronized void init(Context context) {
      this.context = context;
      // Merges rather than replaces, so hosts added before init survive and persisted keys
      // overwrite entries with the same key.
      hostMap.putAll(loadHostMap(context));
   }

   public synchronized void release() {
      try {
         save();
      } catch (Exception exception) {
         LogUtil.e(TAG, "store map error : ", exception);
      } finally {
         // Cleared even when saving fails, so unsaved hosts are lost.
         hostMap.clear();
      }
   }

   public void setIgnoreSsid(boolean ignoreSsid) {
      this.ignoreSsid = ignoreSsid;
   }

   public synchronized String getHost(IHostSelector hostSelector) {
      String ssid = ignoreSsid ? null : NetworkUtils2.getSsid();
      // An empty SSID counts as unknown and sends the lookup straight to the default set.
      Set<String> hosts = !TextUtils.isEmpty(ssid) ? hostMap.get(ssid) : null;
      String hostKey = ssid;
      // The default set is tried only when the SSID has no set at all; an SSID set with no
      // matching host ends in null below, without falling back.
      if (hosts == null) {
         hosts = hostMap.get(DEFAULT_HOST_KEY);
         if (hosts == null) {
            // Only this path returns the selector's default host without checking any recorded
            // set.
            return hostSelector.defaultHost();
         }
         hostKey = DEFAULT_HOST_KEY;
      }
      // HashSet order is unspecified, so when both the default and the backup host are recorded,
      // which one is returned is not fixed.
      for (String host : hosts) {
         if (host.equals(hostSelector.defaultHost()) || host.equals(hostSelector.backupHost())) {
            LogUtil.i(TAG, "get host by ssid:" + ssid + " hostKey:" + hostKey + " host:" + host);
            return host;
         }
      }
      return null;
   }


   public synchronized void addHost(String host) {
      // Every added host goes into the default set, whatever network is current.
      Set<String> sets = hostMap.get(DEFAULT_HOST_KEY);
      if (sets == null) {
         sets = new HashSet<>();
      }
      sets.add(host);
      hostMap.put(DEFAULT_HOST_KEY, sets);
      String ssid = ignoreSsid ? null : NetworkUtils2.getSsid();

      if (!TextUtils.isEmpty(ssid)) {
         Set<String> sets2 = hostMap.get(ssid);
         if (sets2 == null) {
            sets2 = new HashSet<>();
         }
         sets2.add(host);
         hostMap.put(ssid, sets2);
      }
   }

   public synchronized Map<String, Set<String>> loadHostMap(Context context) {
      Map<String, Set<String>> result = new HashMap<>();
      if (context == null) {
         return result;
      }
      File dir = context.getFilesDir();
      File hostFile = new File(dir, HOST_MAP_FILE);
      if (!hostFile.exists() || !hostFile.isFile()) {
         return result;
      }
      try (FileInputStream fileInputStream = new FileInputStream(hostFile);
           InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
           BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
         String line;
         while ((line = bufferedReader.readLine()) != null) {
            if (TextUtils.isEmpty(line)) {
               continue;
            }
            // The separator is a regex metacharacter, so it is escaped; a line such as
            // wifi1|a.com,b.com yields key wifi1 with hosts a.com and b.com.
            String[] strings = line.split("\\" + SEPARATOR);
            // Lines with no separator or more than one are skipped.
            if (strings.length == 2) {
               result.put(strings[0], new HashSet<>(Arrays.asList(strings[1].split(","))));
            }
         }
      } catch (Exception exception) {
         // read failures are ignored, the entries read so far are kept
      }
      return result;
   }
   private String joinHosts(Set<String> hosts) {
      if (hosts == null || hosts.size() == 0) {
         return null;
      }
      StringBuilder sb = new StringBuilder();
      for (String host : hosts) {
         sb.append(host).append(",");
      }
      // Drops the trailing comma, so hosts a and b become "a,b".
      return sb.substring(0, sb.length() - 1);
   }
}
