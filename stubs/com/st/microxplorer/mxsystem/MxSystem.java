// Stand-in of the host's event bus: one instance that delivers named events to their listeners.
package com.st.microxplorer.mxsystem;

import java.beans.PropertyChangeSupport;

public class MxSystem extends PropertyChangeSupport {

  private static final MxSystem MX_SYSTEM = new MxSystem();

  private MxSystem() {
    super(MxSystem.class);
  }

  public static MxSystem getMxSystem() {
    return MX_SYSTEM;
  }
}
