package com.st.microxplorer.plugins.ip.tracer_emb;

import com.st.microxplorer.maingui.MicroXplorer;
import com.st.microxplorer.mcu.DMARequestConfig;
import com.st.microxplorer.mcu.DMAService;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.NvicVector;
import com.st.microxplorer.mcu.UserDMARequest;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.mxsystem.ProjectFactory;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import com.st.microxplorer.util.SemaphoreTrue;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class Tracer_Emb extends IPUIPlugin implements ButtonStateConstants, PropertyChangeListener {

  static final Logger TRACER_EMB_LOG = Logger.getLogger(Tracer_Emb.class.getName());

  /**
   * Maps each semaphore name this plugin added to its DMA request; used to remove exactly those on
   * the next rebuild.
   */
  private HashMap<String, UserDMARequest> semaphoreMap = new HashMap<>();

  ParamManager tracerEmbParamManager;

  MainPanel tracerEmbPanel;

  boolean nvicVectorActivated = false;

  /**
   * Lazily creates the parameter manager
   * @return parameter manager
   */
  public ParamManager getTracerEmbParamManager(){
    if (tracerEmbParamManager == null) {
      tracerEmbParamManager = new ParamManager(ip);
    }
    return tracerEmbParamManager;
  }
  
  /**
   * Creates the panel on first use, revalidates it afterwards
   * @return panel for trace embedded
   */
  private MainPanel getTracerEmbPanel() {
    if (tracerEmbPanel == null) {
      tracerEmbPanel = new MainPanel(this, getTracerEmbParamManager());
    } else {
      // Later calls revalidate so the layout follows parameter changes.
      tracerEmbPanel.revalidate();
    }
    return tracerEmbPanel;
  }

  /**
   * Get the plugin UI component
   * 
   * @return The new component
   */
  public Component getUI() {
    return getTracerEmbPanel();
  }

  /**
   * Disable the plugin
   */
  @Override
  public void onDisable() {
    MxSystem.getMxSystem().removePropertyChangeListener(
            "EventGuiEndLoadConfig", this);
    MxSystem.getMxSystem().removePropertyChangeListener(
            "EventMcuUpdateIPParameters", this);
    MxSystem.getMxSystem().removePropertyChangeListener(
            "EventMcuSetIPParameter", this);
    super.onDisable();
  }

  /**
   * Enable the plugin
   */
  @Override
  public void onEnable() {
    MxSystem.getMxSystem().addPropertyChangeListener(
            "EventGuiEndLoadConfig", this);
    MxSystem.getMxSystem().addPropertyChangeListener(
            "EventMcuUpdateIPParameters", this);
    MxSystem.getMxSystem().addPropertyChangeListener(
            "EventMcuSetIPParameter", this);
    // Runs once on enable so the semaphores match the DMA configuration that already exists before
    // any event arrives.
    manageInterruptsAndSemaphores();
    super.onEnable();
  }

  /**
   * PropertyChange
   * When events are received linked to the configuration loading and the MCU update,
   * interruptions and semaphores can be managed.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    String propertyName = evt.getPropertyName();
    Object source = evt.getSource();
    String oldValue = evt.getOldValue().toString();
    switch (propertyName) {
      case "EventGuiEndLoadConfig": {
        // Configuration loads of other projects are ignored.
        if ((source instanceof ProjectFactory) &&
                (source.equals(mcu.getProject()))) {
          manageInterruptsAndSemaphores();
        }
        break;
      }
      case "EventMcuUpdateIPParameters":
      case "EventMcuSetIPParameter": {
        if ((source instanceof Mcu) &&
                (source.equals(mcu)) && (oldValue.equals("DMA"))) {
          manageInterruptsAndSemaphores();
        }
        break;
      }
    }
  }


  /**
   * manageInterruptsAndSemaphores :
   * get the DMAService and remove older DMA semaphores.
   * configure interrupts and add semaphores
   * set configuration state and update diagram
   */
  private void manageInterruptsAndSemaphores() {
    DMAService dmaService = mcu.getDmaService("DMA");
    if (dmaService != null) {
      // Every semaphore from the previous pass is dropped before rebuilding, so requests removed
      // from the DMA configuration lose their semaphores.
      removeOlderSemaphores();

      List<UserDMARequest> listDmaRequest = dmaService.getUserRequests();
      // With no DMA requests the old semaphores are still removed, but the configuration state and
      // diagram are left as they were.
      if (!listDmaRequest.isEmpty()) {
        configureInterruptsAndAddSemaphores(listDmaRequest);
        setConfigurationState();
        updateDiagram();
      }
    }
  }

  /**
   * removeOlderSemaphores : remove older DMA semaphores
   */
  private void removeOlderSemaphores() {
    for (Map.Entry<String, UserDMARequest> entry : semaphoreMap.entrySet()) {
      ip.parser.removeSemaphore(entry.getKey());
    }
    semaphoreMap.clear();
  }

  /**
   * configureInterruptsAndAddSemaphores : DMA request setting for LPUART, USART or UART
   * 
   * @param listDmaRequest : list of DMA request
   */
  private void configureInterruptsAndAddSemaphores(List<UserDMARequest> listDmaRequest) {
    String UARTinstance = ip.getParameterValue(ip.getRefParameter("UARTinstance"));
    for (UserDMARequest dmaRequest : listDmaRequest) {
      for (DMARequestConfig dmarequestconfig : dmaRequest.getConfigs()) {
        String dmaRequestName = dmaRequest.getName();
        String dmaFlowName = dmaRequest.getFlowName();

        // Configure the TX DMA interrupt and the UART interrupt of the selected instance
        if (dmarequestconfig.getInternalName().equals(UARTinstance + "_TX")) {

          NVICService nvicService = mcu.getNVICService();
          if (nvicService != null) {
            NvicVector vectorUARTTX = nvicService.getVectorFromFlow(dmaRequest);
            ip.getRefParameter("UART_TX_DMA_interrupt").setDefaultValue(vectorUARTTX.getName());
            // Each vector overwrites the default, so the last vector returned for the instance is
            // the one kept.
            for (NvicVector vectorUART : nvicService.getVectors(UARTinstance)) {
              ip.getRefParameter("UARTinterrupt").setDefaultValue(vectorUART.getName());
            }
          }
        }

        // Only LPUART/UART/USART DMA requests get semaphores
        if (dmarequestconfig.getEmitterName().startsWith("LPUART")
                || dmarequestconfig.getEmitterName().startsWith("USART")
                || dmarequestconfig.getEmitterName().startsWith("UART")) {
          // The first semaphore is activated when the LPUART/UART/USART request is checked in the
          // DMA (flow)
          String semForCodeGen = dmaRequestName + "_" + dmaFlowName;
          // A semaphore is added and recorded only when its condition is not already true, so
          // semaphores registered by other code are never put in semaphoreMap and never removed
          // here.
          if (!ip.parser.checkCondition(semForCodeGen)) {
            ip.parser.addSemaphore(semForCodeGen, new SemaphoreTrue(semForCodeGen));
            semaphoreMap.put(semForCodeGen, dmaRequest);
          }

          // The second semaphore is activated with the choice of the DMA number for UART
          String semForDMANumber = dmaRequestName + "_" + dmaFlowName.split("_")[0];
          if (!ip.parser.checkCondition(semForDMANumber)) {
            ip.parser.addSemaphore(semForDMANumber, new SemaphoreTrue(semForDMANumber));
            semaphoreMap.put(semForDMANumber, dmaRequest);
          }


          // A third semaphore used when the UART DMA request is enabled
          String semForRequestUARTDMA = dmaRequestName + "_DMA_Channel";
          if (!ip.parser.checkCondition(semForRequestUARTDMA)) {
            ip.parser.addSemaphore(semForRequestUARTDMA, new SemaphoreTrue(semForRequestUARTDMA));
            semaphoreMap.put(semForRequestUARTDMA, dmaRequest);

          }
          
        }

      }
    }
  }

  /** 
   * Sets the configuration state from the parameter manager:
   * "Error" if some parameter values are invalid, otherwise the parent's state
   */
  @Override
  public void setConfigurationState() {

    // The manager computes its own state first; it is then replaced by "Error" or by the parent's
    // state.
    getTracerEmbParamManager().setConfigurationState();
    if (!tracerEmbParamManager.hasOnlyValidValues()) {
      tracerEmbParamManager.setConfigurationState("Error");
    } else {
      super.setConfigurationState();
      tracerEmbParamManager.setConfigurationState(super.getConfigurationState());
    }
    // mState always mirrors the manager's final state.
    mState = tracerEmbParamManager.getConfigurationState();
  }


  /**
   * Demo the plugin
   *
   * @param args
   *        Command line arguments
   */
  public static void main(final String[] args) {
    // The second argument is a regular expression matched against IP names for the debug view.
    IpPluginManagement.registerViewForDebug(Tracer_Emb.class, "TRACER_EMB.*");
    MicroXplorer.main(args);
  }

}
