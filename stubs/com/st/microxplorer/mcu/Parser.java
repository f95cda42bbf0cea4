// Stand-in of the host's code-generation parser: the semaphores that its conditions test, by name.
package com.st.microxplorer.mcu;

import com.st.microxplorer.util.SemaphoreTrue;

import java.util.Set;
import java.util.TreeMap;

public class Parser {

  private final TreeMap<String, SemaphoreTrue> semaphores = new TreeMap<>();

  public void addSemaphore(String name, SemaphoreTrue semaphore) {
    semaphores.put(name, semaphore);
  }

  public void removeSemaphore(String name) {
    semaphores.remove(name);
  }

  public boolean checkCondition(String condition) {
    return semaphores.containsKey(condition);
  }

  public Set<String> getSemaphores() {
    return semaphores.keySet();
  }
}
