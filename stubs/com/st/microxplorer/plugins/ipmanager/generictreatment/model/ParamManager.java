// Stand-in of the host's parameter manager of an IP: the validity of its values, and its state.
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;

public class ParamManager {

  private final IP ip;

  private String configurationState;

  public ParamManager(IP ip) {
    this.ip = ip;
  }

  public IP getIp() {
    return ip;
  }

  public boolean hasOnlyValidValues() {
    for (RefParameter ref : ip.getRefParameters()) {
      String value = ip.getParameterValue(ref);
      if (value == null || value.isEmpty()) {
        return false;
      }
    }
    return true;
  }

  public void setConfigurationState() {
    configurationState = hasOnlyValidValues() ? ButtonStateConstants.CONFIGURED : ButtonStateConstants.ERROR;
  }

  public void setConfigurationState(String configurationState) {
    this.configurationState = configurationState;
  }

  public String getConfigurationState() {
    return configurationState;
  }
}
