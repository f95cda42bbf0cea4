// Stand-in of the host's configuration of a DMA request: its name and the IP instance that emits it.
package com.st.microxplorer.mcu;

public class DMARequestConfig {

  private final String internalName;

  public DMARequestConfig(String internalName) {
    this.internalName = internalName;
  }

  public String getInternalName() {
    return internalName;
  }

  public String getEmitterName() {
    return internalName.split("_")[0];
  }
}
