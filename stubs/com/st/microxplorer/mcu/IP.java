// Stand-in of the host's IP: its parameters, their values and its code-generation parser.
package com.st.microxplorer.mcu;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class IP {

  public final Parser parser = new Parser();

  private final String name;

  private final Map<String, RefParameter> parameters = new LinkedHashMap<>();

  private final Map<RefParameter, String> values = new HashMap<>();

  public IP(String name, String... parameterNames) {
    this.name = name;
    for (String parameterName : parameterNames) {
      parameters.put(parameterName, new RefParameter(parameterName));
    }
  }

  public String getName() {
    return name;
  }

  public Collection<RefParameter> getRefParameters() {
    return parameters.values();
  }

  public RefParameter getRefParameter(String parameterName) {
    return parameters.get(parameterName);
  }

  public void setParameterValue(RefParameter ref, String value) {
    values.put(ref, value);
  }

  public String getParameterValue(RefParameter ref) {
    return values.getOrDefault(ref, ref.getDefaultValue());
  }
}
