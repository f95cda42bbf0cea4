// Stand-in of the host's base of an IP plug-in: its IP, its MCU and its configuration state.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;

import java.awt.Component;

public abstract class IPUIPlugin {

  protected IP ip;

  protected Mcu mcu;

  protected String mState;

  public abstract Component getUI();

  public void onEnable() {
  }

  public void onDisable() {
  }

  public void setConfigurationState() {
    mState = ButtonStateConstants.CONFIGURED;
  }

  public String getConfigurationState() {
    return mState;
  }

  public void updateDiagram() {
    getUI().repaint();
  }
}
