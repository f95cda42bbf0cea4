// Stand-in of the host's DMA request of the user: USART2_TX on the flow DMA1_Channel7, say.
package com.st.microxplorer.mcu;

import java.util.List;

public class UserDMARequest {

  private final String name;

  private final String flowName;

  public UserDMARequest(String name, String flowName) {
    this.name = name;
    this.flowName = flowName;
  }

  public String getName() {
    return name;
  }

  public String getFlowName() {
    return flowName;
  }

  public List<DMARequestConfig> getConfigs() {
    return List.of(new DMARequestConfig(name));
  }
}
