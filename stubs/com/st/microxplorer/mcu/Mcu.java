// Stand-in of the host's MCU: its project, its DMA service and its NVIC service.
package com.st.microxplorer.mcu;

import com.st.microxplorer.mxsystem.ProjectFactory;

public class Mcu {

  private final ProjectFactory project = new ProjectFactory();

  private final DMAService dmaService = new DMAService();

  private final NVICService nvicService = new NVICService();

  public ProjectFactory getProject() {
    return project;
  }

  public DMAService getDmaService(String name) {
    return name.equals("DMA") ? dmaService : null;
  }

  public NVICService getNVICService() {
    return nvicService;
  }
}
