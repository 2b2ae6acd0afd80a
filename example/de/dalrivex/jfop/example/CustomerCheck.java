package de.dalrivex.jfop.example;

import de.dalrivex.eks.jfop.remote.HostState;
import de.dalrivex.jfop.base.buffer.BufferFactory;
import de.dalrivex.jfop.base.buffer.BufferSelection;
import de.dalrivex.jfop.base.buffer.ScreenBuffer;
import de.dalrivex.jfop.base.buffer.SelectBuffer;
import de.dalrivex.jfop.base.chart.Chart;
import de.dalrivex.jfop.base.chart.DataSeries;
import de.dalrivex.jfop.base.event.Event;
import de.dalrivex.jfop.base.event.EventHandler;

/**
 * A FOP that checks the customer entered on a screen: it selects the customer, copies the name to
 * the screen, protects the field and shows the customer's sales as a chart. No ERP host runs here,
 * so main does the host's part: it lays out the stand-in host's data, calls runFop as the host
 * would, and prints the screen's fields and the display commands the host received.
 */
public final class CustomerCheck extends EventHandler {

  @Override
  protected int fieldValidation(final Event event) {
    final BufferFactory factory = BufferFactory.newInstance();
    final ScreenBuffer screen = factory.getScreenBuffer();
    final SelectBuffer customer = factory.getSelectBuffer();
    final BufferSelection selection = customer.select("Kunde", "nummer=" + screen.getStringValue(event.getVariable()));
    if (!selection.nextRecord()) {
      return 1;
    }
    screen.copyField("name", customer, "name");
    screen.setWriteProtection(true, event.getVariable());
    final DataSeries sales = new DataSeries(customer.getStringValue("name"));
    for (boolean row = customer.moveToTable(); row; row = customer.nextRow()) {
      sales.addValue(customer.getStringValue("umsatz"));
    }
    final Chart chart = new Chart(Chart.TYPE_BAR, "Umsatz je Quartal");
    chart.setVariable("ychart", 0);
    chart.addDataSeries(sales);
    chart.show();
    return 0;
  }

  public static void main(final String[] args) {
    HostState.field("M|kunde", "GL10", "K2");
    HostState.field("M|name", "GL30", "");
    HostState.record("(1,2,1)", "Kunde", 1, 1).field("nummer", "GL10", "K1").field("name", "GL30", "Meier GmbH")
        .row("umsatz", "120").row("umsatz", "80");
    HostState.record("(1,2,2)", "Kunde", 1, 1).field("nummer", "GL10", "K2").field("name", "GL30", "Schulze KG")
        .row("umsatz", "40").row("umsatz", "65").row("umsatz", "90");
    HostState.field("G|evtart", "text", "feldpruef");
    HostState.field("G|evtvar", "text", "kunde");

    final int exitCode = new CustomerCheck().runFop(args);

    final ScreenBuffer screen = BufferFactory.newInstance().getScreenBuffer();
    System.out.println("runFop: " + exitCode);
    System.out.println("M|kunde: " + screen.getStringValue("kunde"));
    System.out.println("M|name: " + screen.getStringValue("name"));
    System.out.println("isWriteProtected(kunde): " + screen.isWriteProtected("kunde"));
    for (final String command : HostState.log()) {
      System.out.println("host: " + command);
    }
  }
}
