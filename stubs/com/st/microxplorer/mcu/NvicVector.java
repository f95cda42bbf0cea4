// Stand-in of the host's NVIC interrupt vector.
package com.st.microxplorer.mcu;

public class NvicVector {

  private final String name;

  public NvicVector(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
