// Stand-in of the host's main window: runs the plug-in of a TRACER_EMB IP on the DMA requests given.
package com.st.microxplorer.maingui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mcu.UserDMARequest;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.GraphicsEnvironment;
import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import javax.swing.JFrame;

public class MicroXplorer {

  public static void main(String[] args) {
    Mcu mcu = new Mcu();
    IP ip = new IP("TRACER_EMB", "UARTinstance", "UART_TX_DMA_interrupt", "UARTinterrupt");
    ip.setParameterValue(ip.getRefParameter("UARTinstance"), args[0]);
    setDmaRequests(mcu, Arrays.copyOfRange(args, 1, args.length));
    IPUIPlugin plugin = IpPluginManagement.newPlugin(ip, mcu);
    plugin.onEnable();
    fire(mcu.getProject(), "EventGuiEndLoadConfig", "", ip, plugin);
    if (!GraphicsEnvironment.isHeadless()) {
      JFrame frame = new JFrame(ip.getName());
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.add(plugin.getUI());
      frame.pack();
      frame.setVisible(true);
    }
    Scanner input = new Scanner(System.in);
    while (input.hasNextLine()) {
      String line = input.nextLine().trim();
      setDmaRequests(mcu, line.isEmpty() ? new String[0] : line.split("\\s+"));
      fire(mcu, "EventMcuSetIPParameter", "DMA", ip, plugin);
    }
    plugin.onDisable();
  }

  public static void setDmaRequests(Mcu mcu, String... requests) {
    List<UserDMARequest> userRequests = mcu.getDmaService("DMA").getUserRequests();
    userRequests.clear();
    for (String request : requests) {
      String[] nameAndFlow = request.split(":");
      userRequests.add(new UserDMARequest(nameAndFlow[0], nameAndFlow[1]));
    }
  }

  private static void fire(Object source, String event, String oldValue, IP ip, IPUIPlugin plugin) {
    MxSystem.getMxSystem().firePropertyChange(new PropertyChangeEvent(source, event, oldValue, null));
    StringBuilder line = new StringBuilder();
    for (RefParameter ref : ip.getRefParameters()) {
      line.append(ref.getName()).append('=').append(ip.getParameterValue(ref)).append(' ');
    }
    System.out.println(line + "semaphores=" + ip.parser.getSemaphores() + " state=" + plugin.getConfigurationState());
  }
}
