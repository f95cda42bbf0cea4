// Stand-in of the host's panel of an IP: paints each parameter with its current value.
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.Dimension;
import java.awt.Graphics;
import javax.swing.JPanel;

public class MainPanel extends JPanel {

  private final IP ip;

  public MainPanel(IPUIPlugin plugin, ParamManager paramManager) {
    ip = paramManager.getIp();
    setPreferredSize(new Dimension(400, 80));
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    int y = 0;
    for (RefParameter ref : ip.getRefParameters()) {
      g.drawString(ref.getName() + ": " + ip.getParameterValue(ref), 10, y += 20);
    }
  }
}
