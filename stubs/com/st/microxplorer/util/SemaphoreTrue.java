// Stand-in of the host's semaphore that always holds.
package com.st.microxplorer.util;

public class SemaphoreTrue {

  public final String name;

  public SemaphoreTrue(String name) {
    this.name = name;
  }
}
