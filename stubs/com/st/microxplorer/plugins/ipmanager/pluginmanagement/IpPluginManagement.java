// Stand-in of the host's plug-in registry: creates the plug-in registered for an IP's name.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;

import java.util.LinkedHashMap;
import java.util.Map;

public class IpPluginManagement {

  private static final Map<String, Class<?>> PLUGIN_CLASSES = new LinkedHashMap<>();

  public static void registerViewForDebug(Class<?> ipPluginClass, String ipMatch) {
    PLUGIN_CLASSES.put(ipMatch, ipPluginClass);
  }

  public static IPUIPlugin newPlugin(IP ip, Mcu mcu) {
    for (Map.Entry<String, Class<?>> entry : PLUGIN_CLASSES.entrySet()) {
      if (ip.getName().matches(entry.getKey())) {
        IPUIPlugin plugin;
        try {
          plugin = (IPUIPlugin) entry.getValue().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
        plugin.ip = ip;
        plugin.mcu = mcu;
        return plugin;
      }
    }
    return null;
  }
}
