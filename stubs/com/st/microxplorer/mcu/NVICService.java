// Stand-in of the host's NVIC service: the interrupt vector of a DMA flow or of an IP instance.
package com.st.microxplorer.mcu;

import java.util.List;

public class NVICService {

  public NvicVector getVectorFromFlow(UserDMARequest request) {
    return new NvicVector(request.getFlowName() + "_IRQn");
  }

  public List<NvicVector> getVectors(String instance) {
    return List.of(new NvicVector(instance + "_IRQn"));
  }
}
