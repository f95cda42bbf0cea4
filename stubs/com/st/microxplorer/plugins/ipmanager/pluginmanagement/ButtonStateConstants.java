// Stand-in of the host's configuration states of an IP.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

public interface ButtonStateConstants {

  String CONFIGURED = "Configured";

  String ERROR = "Error";
}
