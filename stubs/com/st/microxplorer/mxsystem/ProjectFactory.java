// Stand-in of the host's project of an MCU: the source of EventGuiEndLoadConfig.
package com.st.microxplorer.mxsystem;

public class ProjectFactory {
}
