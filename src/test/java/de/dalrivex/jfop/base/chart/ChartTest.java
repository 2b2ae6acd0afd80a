/*
 * Checks the chart commands that Chart, DataSeries and Data send to the host, which HostState
 * records as "chart …" lines in its log, and the user variables that carry their texts. HostState
 * is reset before each test, so the log holds only that test's commands. The expectations fix both
 * the order of the commands and the exact text of their parameters.
 */
package de.dalrivex.jfop.base.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dalrivex.eks.jfop.remote.HostState;
import de.dalrivex.jfop.base.Color;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** A chart sends its commands to the host. */
public class ChartTest {

  @Before
  public void setUp() {
    HostState.reset();
  }

  @Test
  public void showSendsInitParametersSeriesValuesAndShow() {
    // The expected list fixes the order: INIT, type and stacking, text parameters that refer to
    // U|jfopchart1, min/max, one TOOLBAR line per flag, the constant line and the stripe, then the
    // series values and finally SHOW with the variable and row.
    Chart chart = Chart.createSimpleChart(Chart.TYPE_BAR, "Umsatz", "ychart", 1, "2026", new String[] { "3", "5" },
        "Monat", "EUR", false);
    chart.setStackType(Chart.STACKTYPE_STACKED);
    chart.setMinMax(0, 100, Chart.AXIS_Y);
    chart.setToolBarOptions(Chart.TOOLBAR_NO_COLOR | Chart.TOOLBAR_NO_ZOOM);
    chart.addMarker("Q1", Chart.AXIS_X);
    chart.addMarker("Q2", Chart.AXIS_X);
    chart.addConstantLine(Chart.AXIS_Y, 50, 3, "Ziel");
    chart.addStripe(Chart.AXIS_Y, 10, 20, 0, Color.RED);
    chart.show();
    assertEquals(Arrays.asList("chart -INIT", "chart -PARAM -CHARTTYPE BAR", "chart -PARAM -STACKTYPE STACKED",
        "chart -PARAM -TITLECHART \"Umsatz\"", "chart -PARAM -TITLEX \"'jfopchart1'\"",
        "chart -PARAM -TITLEY \"'jfopchart1'\"", "chart -PARAM -MARKERX \"'jfopchart1'\"",
        "chart -PARAM -MARKERY \"'jfopchart1'\"", "chart -PARAM -MINMAXY 0.0 100.0",
        "chart -PARAM -TOOLBAR NOCOLOR", "chart -PARAM -TOOLBAR NOZOOM",
        "chart -CONSTANTY 50.0 -TITLE \"Ziel\" -COLOR 3", "chart -STRIPEY 10.0 20.0 -RGBCOLOR 255 0 0",
        "chart -STARTVALUES \"2026\"", "chart -VALUE 3", "chart -VALUE 5", "chart -SHOW ychart 1"), HostState.log());
    // Every text parameter points to the same variable jfopchart1, which reads empty after show.
    assertEquals("", HostState.value("U|jfopchart1"));
  }

  @Test
  public void axisTextsGoThroughTheUserVariableSetRightBeforeTheirParameter() {
    Chart chart = new Chart(Chart.TYPE_LINES);
    chart.setVariable("ychart", 2);
    chart.setAxisTitle("Umsatz\nEUR", Chart.AXIS_Y);
    chart.setMarkers(new String[] { "Q1", "Q2", "Q3" }, Chart.AXIS_X);
    chart.setMarkers((java.util.List<String>) null, Chart.AXIS_Y);
    chart.setFormat(Chart.FORMAT_CURRENCY, Chart.AXIS_Y);
    chart.addDataSeries(new DataSeries("leer"));
    chart.show();
    // After the first show, the variable holds the last text sent, CURRENCY for the format.
    assertEquals("CURRENCY", HostState.value("U|jfopchart1"));
    assertTrue(HostState.log().contains("chart -PARAM -FORMATY \"'jfopchart1'\""));
    assertEquals("chart -SHOW ychart 2", HostState.log().get(HostState.log().size() - 1));
    // After the log is cleared and the format dropped, the second show leaves the markers text in
    // the variable and sends neither STACKTYPE for this LINES chart nor STARTVALUES.
    HostState.log().clear();
    chart.setFormat(null, Chart.AXIS_Y);
    chart.setStackType(Chart.STACKTYPE_STACKED);
    chart.show();
    assertEquals("Q1; Q2; Q3", HostState.value("U|jfopchart1"));
    assertTrue(!HostState.log().toString().contains("STACKTYPE") && !HostState.log().toString().contains("STARTVALUES"));
  }

  @Test
  public void nothingIsSentWithoutVariableSeriesOrType() {
    // Only the last call reaches the log: without a variable nothing is sent, and after the type
    // is set to null, show still sends nothing while showFromFile does.
    Chart chart = new Chart(Chart.TYPE_PIE, "Anteile");
    chart.addDataSeries(new DataSeries("a"));
    chart.show();
    chart.showFromFile("chart.xml");
    chart.setVariable("ychart", 0);
    chart.setType(null);
    chart.show();
    chart.showFromFile("chart.xml");
    assertEquals(Arrays.asList("chart -SHOW -FILE chart.xml ychart 0"), HostState.log());
  }

  @Test
  public void seriesAndDataSendTheirOwnOptions() {
    Chart chart = new Chart(Chart.TYPE_BUBBLE);
    chart.setVariable("ychart", 0);
    DataSeries series = new DataSeries("Preise", DataSeries.POINTMARKER_CIRCLE);
    series.setColor(0);
    series.setChartType(Chart.TYPE_GANTT);
    series.addValue("1", "2");
    series.setChartType(null);
    series.addValue(new Data("3", "4", 2.0, "Tipp", 0, Color.BLUE, "kommando", "d1"));
    series.addValue(new Data(1, 2.5, 0.5, 2));
    series.addValue((String) null);
    chart.addDataSeries(series);
    series.show();
    // The expected log holds the series header with its color and marker, then the VALUE lines;
    // the Data with a tip and a command passes them through jfopchdata1 and jfopchdata2.
    assertEquals(Arrays.asList("chart -STARTVALUES \"Preise\" -COLOR 0 -POINTMARKER CIRCLE", "chart -VALUE 1 2",
        "chart -VALUE 3 4 2.0 -ID d1 -TIP \"'jfopchdata1'\" -RGBCOLOR 0 0 255 -DATA \"'jfopchdata2'\"",
        "chart -VALUE NULL NULL 1.0"), HostState.log());
    assertEquals("Tipp", HostState.value("U|jfopchdata1"));
    assertEquals("kommando", HostState.value("U|jfopchdata2"));
    Data ohlc = new Data(1, 2.5, 0.5, 2);
    // On its own, with the OPENHIGHLOWCLOSE type, the same four numbers are sent as doubles: 1.0
    // 2.5 0.5 2.0.
    ohlc.setChartType(Chart.TYPE_OPENHIGHLOWCLOSE);
    ohlc.show();
    assertEquals("chart -VALUE 1.0 2.5 0.5 2.0", HostState.log().get(HostState.log().size() - 1));
  }
}
