// Stand-in of the host's parameter of an IP: its name and default value.
package com.st.microxplorer.mcu;

public class RefParameter {

  private final String name;

  private String defaultValue = "";

  public RefParameter(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }
}
