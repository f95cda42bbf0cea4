/*
 * Checks the plug-in that IpPluginManagement creates for a TRACER_EMB IP by driving it through the
 * MxSystem event bus and an Mcu whose DMA request list each test rewrites. enable() sets the UART
 * instance and the requests, then creates and enables the plug-in; fire() replaces the requests
 * and sends one event. Assertions then read the parser's semaphores, the IP's parameter values and
 * the plug-in's configuration state. JUnit gives each test new mcu and ip fields, but the bus and
 * the class-level run in register() last across tests, so @After disables the plug-in each test
 * enabled.
 */
package com.st.microxplorer.plugins.ip.tracer_emb;

import static org.junit.Assert.*;

import com.st.microxplorer.maingui.MicroXplorer;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.mxsystem.ProjectFactory;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import com.st.microxplorer.util.SemaphoreTrue;

import java.beans.PropertyChangeEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class Tracer_EmbTest {

  static final String TX = "USART2_TX:DMA1_Channel7";
  /**
   * Expected for TX: the request name joined with its flow, with the flow's controller, and with
   * DMA_Channel.
   */
  static final Set<String> USART2_TX = Set.of("USART2_TX_DMA1_Channel7", "USART2_TX_DMA1", "USART2_TX_DMA_Channel");

  Mcu mcu = new Mcu();
  IP ip = new IP("TRACER_EMB", "UARTinstance", "UART_TX_DMA_interrupt", "UARTinterrupt");
  IPUIPlugin plugin;

  /**
   * Feeds input to main as System.in and collects what it prints. The PrintStream flushes on
   * println, so printed holds every line before toString, and the console's System.out is put back
   * afterwards.
   */
  static String run(String input, String... args) {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream(input.getBytes()));
    System.setOut(new PrintStream(printed, true));
    Tracer_Emb.main(args);
    System.setOut(out);
    return printed.toString();
  }

  /**
   * Runs main once before any test, with no input lines and USART2 as the instance; enable() needs
   * IpPluginManagement.newPlugin to find a class registered for TRACER_EMB.
   */
  @BeforeClass
  public static void register() {
    run("", "USART2");
  }

  /**
   * The instance and the requests are set before onEnable, so that onEnable works on them, as
   * enableAppliesTheExistingRequests expects.
   */
  void enable(String... requests) {
    ip.setParameterValue(ip.getRefParameter("UARTinstance"), "USART2");
    MicroXplorer.setDmaRequests(mcu, requests);
    plugin = IpPluginManagement.newPlugin(ip, mcu);
    plugin.onEnable();
  }

  /**
   * The source names the Mcu or project that changed, and oldValue carries the kind of change,
   * such as DMA or GPIO.
   */
  void fire(Object source, String event, String oldValue, String... requests) {
    MicroXplorer.setDmaRequests(mcu, requests);
    MxSystem.getMxSystem().firePropertyChange(new PropertyChangeEvent(source, event, oldValue, null));
  }

  @After
  public void disable() {
    if (plugin != null) {
      plugin.onDisable();
    }
  }

  @Test
  public void mainRunsThePluginOnEachDmaChange() {
    String[] lines = run("SPI1_TX:DMA1_Channel3\n", "USART2", TX).split("\n");
    assertEquals("UARTinstance=USART2 UART_TX_DMA_interrupt=DMA1_Channel7_IRQn UARTinterrupt=USART2_IRQn"
            + " semaphores=[USART2_TX_DMA1, USART2_TX_DMA1_Channel7, USART2_TX_DMA_Channel] state=Configured", lines[0]);
    // Only the tail is checked: semaphores empty with state still Configured, so values set from
    // TX are expected to outlast a line without a USART2 request.
    assertTrue(lines[1].endsWith(" semaphores=[] state=Configured"));
  }

  @Test
  public void enableAppliesTheExistingRequests() {
    enable(TX);
    // No event is fired, so onEnable itself must apply the requests.
    assertEquals(USART2_TX, ip.parser.getSemaphores());
  }

  @Test
  public void ownEventsRebuildAndKeepOthersSemaphores() {
    // A semaphore added before the plug-in existed, which it must not remove later.
    ip.parser.addSemaphore("USART2_TX_DMA1", new SemaphoreTrue("USART2_TX_DMA1"));
    enable(TX, "USART1_TX:DMA1_Channel4");
    // A ProjectFactory other than mcu's, then another Mcu, then a GPIO change: each must be
    // ignored.
    fire(new ProjectFactory(), "EventGuiEndLoadConfig", "", TX);
    fire(new Mcu(), "EventMcuSetIPParameter", "DMA", TX);
    fire(mcu, "EventMcuSetIPParameter", "GPIO", TX);
    // The USART1 semaphore from enable survives only if none of the three events rebuilt the set
    // from TX alone.
    assertTrue(ip.parser.checkCondition("USART1_TX_DMA_Channel"));
    // Event from mcu's own project: the set becomes exactly USART2_TX and the USART1 semaphores
    // go.
    fire(mcu.getProject(), "EventGuiEndLoadConfig", "", TX);
    assertEquals(USART2_TX, ip.parser.getSemaphores());
    // With no requests, USART2_TX_DMA1 stays because it was present before enable.
    fire(mcu, "EventMcuSetIPParameter", "DMA");
    assertEquals(Set.of("USART2_TX_DMA1"), ip.parser.getSemaphores());
  }

  @Test
  public void instanceTxRequestGivesTheInterrupts() {
    enable("USART1_TX:DMA1_Channel4");
    // Of the two TX requests, only the one emitted by the instance USART2 counts: its flow
    // DMA2_Channel1 gives DMA2_Channel1_IRQn.
    fire(mcu, "EventMcuSetIPParameter", "DMA", "USART1_TX:DMA1_Channel4", "USART2_TX:DMA2_Channel1");
    assertEquals("DMA2_Channel1_IRQn", ip.getRefParameter("UART_TX_DMA_interrupt").getDefaultValue());
    assertEquals("USART2_IRQn", ip.getRefParameter("UARTinterrupt").getDefaultValue());
  }

  @Test
  public void onlyUartRequestsGetSemaphores() {
    // RX requests and LPUART requests get semaphores too; SPI1 gets none.
    enable("LPUART1_TX:DMA2_Channel6", "UART4_RX:DMA2_Channel3", "SPI1_TX:DMA1_Channel3");
    assertEquals(Set.of("LPUART1_TX_DMA2_Channel6", "LPUART1_TX_DMA2", "LPUART1_TX_DMA_Channel",
            "UART4_RX_DMA2_Channel3", "UART4_RX_DMA2", "UART4_RX_DMA_Channel"), ip.parser.getSemaphores());
  }

  @Test
  public void stateIsErrorWhileAParameterHasNoValue() {
    // With no USART2 request the state is Error; one DMA event carrying TX turns it to Configured.
    enable("SPI1_TX:DMA1_Channel3");
    assertEquals("Error", plugin.getConfigurationState());
    fire(mcu, "EventMcuSetIPParameter", "DMA", TX);
    assertEquals("Configured", plugin.getConfigurationState());
  }

  @Test
  public void uiIsOnePanel() {
    enable();
    // getUI must return the same component on every call.
    assertSame(plugin.getUI(), plugin.getUI());
  }

  @Test
  public void disabledPluginIgnoresEvents() {
    enable(TX);
    // After onDisable, an event that clears all requests must leave the semaphores from enable in
    // place.
    plugin.onDisable();
    fire(mcu, "EventMcuSetIPParameter", "DMA");
    assertEquals(USART2_TX, ip.parser.getSemaphores());
  }
}
