package de.dalrivex.jfop.base.chart;

import de.dalrivex.eks.jfop.remote.FO;
import de.dalrivex.jfop.base.Color;

/**
 * This class represents one data value in a data series of a chart. Complex
 * data values in charts such as HIGHLOWOPENCLOSE or BUBBLE do have more
 * attributes and fields/variables.
 * <p>
 * Note that <code>null</code> values are not allowed. Therefore variable values
 * of this class are only update/changed when the new value isn't
 * <code>null</code>.
 * </p>
 * 
 * @see DataSeries
 * @see Chart
 * @see Chart#FOP_CHART_TYPE_AREA
 * @see Chart#FOP_CHART_TYPE_BAR
 * @see Chart#FOP_CHART_TYPE_BUBBLE
 * @see Chart#FOP_CHART_TYPE_GANTT
 * @see Chart#FOP_CHART_TYPE_HORIZONTALBAR
 * @see Chart#FOP_CHART_TYPE_HORIZONTALSTACKEDBAR
 * @see Chart#FOP_CHART_TYPE_LINE
 * @see Chart#FOP_CHART_TYPE_MULTISCATTER
 * @see Chart#FOP_CHART_TYPE_OPENHIGHLOWCLOSE
 * @see Chart#FOP_CHART_TYPE_PIE
 * @see Chart#FOP_CHART_TYPE_PIE3D
 * @see Chart#FOP_CHART_TYPE_SCATTER
 * @see Chart#FOP_CHART_TYPE_STACKEDAREA
 * @see Chart#FOP_CHART_TYPE_STACKEDBAR
 */
public final class Data {
    /**
     * Names of the temporary FO text variables that carry the tool tip and the data command. Every
     * call of show defines and overwrites the same two variables, so all data values reuse them.
     */
    private static final String TMP_FO_VAR1 = "jfopchdata1";
    private static final String TMP_FO_VAR2 = "jfopchdata2";

    private String id; // -ID
    /**
     * -1 means no abas color. show writes -COLOR only for values above 0, so 0 and negative values
     * fall back to rgbColor.
     */
    private int color = -1; // -COLOR
    private Color rgbColor; // -RGBCOLOR
    private String toolTip; // -TIP
    private String dataCommand; // -DATA

    /**
     * "NULL" is written literally when no value was given. For example, a GANTT value built with
     * only value1 "5" is sent as "-VALUE 5 NULL".
     */
    private String value1 = "NULL"; // -VALUE (value)
    private String value2 = "NULL"; // -VALUE (value2)
    /**
     * Only BUBBLE values write the size; the default 1.0 is sent when none was set.
     */
    private double size = 1.0; // -VALUE (size)

    /**
     * These four values are written only for OPENHIGHLOWCLOSE and default to 0.0.
     */
    private double valueOpen = 0.0;
    private double valueHigh = 0.0;
    private double valueLow = 0.0;
    private double valueClose = 0.0;

    /**
     * Selects which values show writes. DataSeries.addValue overwrites it with the series type,
     * and DataSeries.show fills it in while it is still null.
     */
    private String chartType;

    /**
     * Creates a new instance for simple charts/diagrams, e.g.
     * LINE/BAR/PIE/AREA, with a x-value.
     * 
     * @param value
     *            - x-value
     */
    public Data(final String value) {
	// A null argument leaves value1 at "NULL" because setValue1 ignores null.
	setValue1(value);
    }

    /**
     * Creates a new instance for diagrams/charts which need two values per
     * data. e.g. GANTT
     * 
     * @param value1
     *            - 1. value
     * @param value2
     *            - 2. value
     */
    public Data(final String value1, final String value2) {
	// value2 is written only for BUBBLE and GANTT; for other chart types it is kept but not sent.
	setValue1(value1);
	setValue2(value2);
    }

    /**
     * Creates a new instance for bubble charts.
     * 
     * @param value1
     *            - x-value
     * @param value2
     *            - y-value
     * @param size
     *            - bubble size
     */
    public Data(final String value1, final String value2, final double size) {
	setValue1(value1);
	setValue2(value2);
	setSize(size);
    }

    /**
     * Creates a new instance for open-high-low-close charts.
     * 
     * @param valueOpen
     *            open (start) value
     * @param valueHigh
     *            highest value
     * @param valueLow
     *            lowest value
     * @param valueClose
     *            close (end) value
     */
    public Data(final double valueOpen, final double valueHigh,
	    final double valueLow, final double valueClose) {
	// Only OPENHIGHLOWCLOSE writes these four values. value1 stays "NULL", which is what any other
	// chart type would send for this object.
	setValueOpen(valueOpen);
	setValueHigh(valueHigh);
	setValueLow(valueLow);
	setValueClose(valueClose);
    }

    /**
     * Creates a new instance for simple charts/diagrams with x-value.
     * 
     * @param value
     *            x-value
     * @param toolTip
     *            the tool tip displayed when the mouse is over the value
     * @param color
     *            the color for the value
     * @param rgbColor
     *            the color for the value as rgb value
     * @param id
     *            the chart id
     */
    public Data(final String value, final String toolTip, final int color,
	    final Color rgbColor, final String id) {
	setValue1(value);
	setToolTip(toolTip);
	setColor(color);
	setRgbColor(rgbColor);
	setId(id);
    }

    /**
     * Creates a new instance for charts/diagrams which need two values per
     * value, e.g. GANTT
     * 
     * @param value1
     *            1. value
     * @param value2
     *            2. value
     * @param size
     *            value size
     * @param toolTip
     *            the tool tip displayed when the mouse is over the value
     * @param color
     *            the color for the value
     * @param rgbColor
     *            the color for the value as rgb value
     * @param dataCmd
     *            the data command
     * @param id
     *            the chart id
     */
    public Data(final String value1, final String value2, final double size,
	    final String toolTip, final int color, final Color rgbColor,
	    final String dataCmd, final String id) {
	setValue1(value1);
	setValue2(value2);
	setSize(size);
	setToolTip(toolTip);
	setColor(color);
	setRgbColor(rgbColor);
	setDataCommand(dataCmd);
	setId(id);
    }

    /**
     * Creates a new instance for open-high-low-close charts.
     * 
     * @param valueOpen
     *            open (start) value
     * @param valueHigh
     *            highest value
     * @param valueLow
     *            lowest value
     * @param valueClose
     *            close (end) value
     * @param toolTip
     *            the tool tip displayed when the mouse is over the value
     * @param color
     *            the color for the value
     * @param rgbColor
     *            the color for the value as rgb value
     * @param dataCmd
     *            the data command
     * @param id
     *            the chart id
     */
    public Data(final double valueOpen, final double valueHigh,
	    final double valueLow, final double valueClose,
	    final String toolTip, final int color, final Color rgbColor,
	    final String dataCmd, final String id) {
	setValueOpen(valueOpen);
	setValueHigh(valueHigh);
	setValueLow(valueLow);
	setValueClose(valueClose);
	setToolTip(toolTip);
	setColor(color);
	setRgbColor(rgbColor);
	setDataCommand(dataCmd);
	setId(id);
    }

    /**
     * Returns the bubble size.
     * 
     * @return the bubble size
     */
    public double getSize() {
	return this.size;
    }

    /**
     * Sets the bubble size.
     * 
     * @param size
     *            the bubble size
     */
    public void setSize(final double size) {
	this.size = size;
    }

    /**
     * @return x-value
     */
    public String getValue1() {
	return this.value1;
    }

    /**
     * Sets the x-value. The value is only changed if the new x-value isn't
     * <code>null</code>.
     * 
     * @param value1
     *            x -value
     */
    public void setValue1(final String value1) {
	// Ignoring null keeps value1 non-null, so show never writes the text "null" for it.
	if (value1 != null) {
	    this.value1 = value1;
	}
    }

    /**
     * Returns the y-value.
     * 
     * @return y-value
     */
    public String getValue2() {
	return this.value2;
    }

    /**
     * Sets the y-value. The value is only changed if the new y-value isn't
     * <code>null</code>.
     * 
     * @param value2
     *            y-value
     */
    public void setValue2(final String value2) {
	// Same rule as setValue1: null keeps the previous value.
	if (value2 != null) {
	    this.value2 = value2;
	}
    }

    /**
     * Returns the open value.
     * 
     * @return open value
     */
    public double getValueOpen() {
	return this.valueOpen;
    }

    /**
     * Sets the open value.
     * 
     * @param value
     *            open value
     */
    public void setValueOpen(final double value) {
	this.valueOpen = value;
    }

    /**
     * Returns the high value.
     * 
     * @return high value
     */
    public double getValueHigh() {
	return this.valueHigh;
    }

    /**
     * Sets the high value.
     * 
     * @param value
     *            hig value
     */
    public void setValueHigh(final double value) {
	this.valueHigh = value;
    }

    /**
     * Returns the low value.
     * 
     * @return low value
     */
    public double getValueLow() {
	return this.valueLow;
    }

    /**
     * Sets the low value.
     * 
     * @param value
     *            low value
     */
    public void setValueLow(final double value) {
	this.valueLow = value;
    }

    /**
     * @return close value
     */
    public double getValueClose() {
	return this.valueClose;
    }

    /**
     * Sets the close value.
     * 
     * @param value
     *            close value
     */
    public void setValueClose(final double value) {
	this.valueClose = value;
    }

    /**
     * Returns the color for this data object. The value is one of the abas
     * colors.
     * 
     * @return color
     * @see Color
     */
    public int getColor() {
	return this.color;
    }

    /**
     * Sets the color for this data value. The value must be one of the abas
     * colors.
     * @param color color
     * 
     * @see Color
     * @see #getColor()
     * @see #setRgbColor(Color)
     */
    public void setColor(final int color) {
	this.color = color;
    }

    /**
     * Returns the data command.
     * 
     * @return the data command
     */
    public String getDataCommand() {
	return this.dataCommand;
    }

    /**
     * Sets the data command, if there is one.
     * 
     * @param dataCmd
     *            data command
     */
    public void setDataCommand(final String dataCmd) {
	this.dataCommand = dataCmd;
    }

    /**
     * Returns the chart data id.
     * 
     * @return the chart data id
     */
    public String getId() {
	return this.id;
    }

    /**
     * Sets the chart data id, if there is some.
     * 
     * @param id
     *            chart data id
     */
    public void setId(final String id) {
	this.id = id;
    }

    /**
     * Returns the color as rgb value.
     * 
     * @return the color as rgb value
     * @see #getColor()
     */
    public Color getRgbColor() {
	return this.rgbColor;
    }

    /**
     * Sets the color for this data value as rgb value.
     * 
     * @param rgbColor
     *            color rgb value
     * 
     * @see #setColor(int)
     * @see #getRgbColor()
     */
    public void setRgbColor(final Color rgbColor) {
	this.rgbColor = rgbColor;
    }

    /**
     * Returns the tool tip for the value.
     * 
     * @return tool tip
     */
    public String getToolTip() {
	return this.toolTip;
    }

    /**
     * Sets the tool tip for this value.
     * 
     * @param toolTip
     *            tip
     */
    public void setToolTip(final String toolTip) {
	this.toolTip = toolTip;
    }

    /**
     * Returns the chart type - one of the cahr types, which is
     * specified in the <code>Chart</code> class. Note, that for normal bar and
     * line charts the chart type isn't set so <code>null</code> is returned
     * then.
     * 
     * @return the chart type
     * 
     * @see #setChartType(String)
     * @see Chart
     * @see Chart#FOP_CHART_TYPE_LINE
     * @see Chart#FOP_CHART_TYPE_BAR
     * @see Chart#FOP_CHART_TYPE_HORIZONTALBAR
     * @see Chart#FOP_CHART_TYPE_STACKEDBAR
     * @see Chart#FOP_CHART_TYPE_HORIZONTALSTACKEDBAR
     * @see Chart#FOP_CHART_TYPE_AREA
     * @see Chart#FOP_CHART_TYPE_PIE
     * @see Chart#FOP_CHART_TYPE_SCATTER
     * @see Chart#FOP_CHART_TYPE_BUBBLE
     * @see Chart#FOP_CHART_TYPE_OPENHIGHLOWCLOSE
     * @see Chart#FOP_CHART_TYPE_GANTT
     */
    public String getChartType() {
	return this.chartType;
    }

    /**
     * Sets the chart type.
     * 
     * @param chartType
     *            chart type
     * @see #getChartType()
     * @see Chart
     * @see Chart#FOP_CHART_TYPE_LINE
     * @see Chart#FOP_CHART_TYPE_BAR
     * @see Chart#FOP_CHART_TYPE_HORIZONTALBAR
     * @see Chart#FOP_CHART_TYPE_STACKEDBAR
     * @see Chart#FOP_CHART_TYPE_HORIZONTALSTACKEDBAR
     * @see Chart#FOP_CHART_TYPE_AREA
     * @see Chart#FOP_CHART_TYPE_PIE
     * @see Chart#FOP_CHART_TYPE_SCATTER
     * @see Chart#FOP_CHART_TYPE_BUBBLE
     * @see Chart#FOP_CHART_TYPE_OPENHIGHLOWCLOSE
     * @see Chart#FOP_CHART_TYPE_GANTT
     */
    public void setChartType(final String chartType) {
	this.chartType = chartType;
    }

    /**
     * Shows this data value.
     */
    public void show() {
	final StringBuilder cmd = new StringBuilder();
	cmd.append("-VALUE ");
	// Only the exact names BUBBLE, OPENHIGHLOWCLOSE and GANTT write more than one value. Every
	// other type, and a null type, writes value1 alone. For BUBBLE with "3", "4" and 2.0 the
	// command starts "-VALUE 3 4 2.0".
	if (this.chartType != null) {
	    if (this.chartType.equals(Chart.TYPE_BUBBLE)) {
		cmd.append(this.value1 + " " + this.value2 + " " + this.size);
	    } else if (this.chartType
		    .equals(Chart.TYPE_OPENHIGHLOWCLOSE)) {
		// Doubles go through Java string conversion, so 1, 2.5, 0.5 and 2 become "1.0 2.5 0.5
		// 2.0".
		cmd.append(this.valueOpen + " " + this.valueHigh + " "
			+ this.valueLow + " " + this.valueClose);
	    } else if (this.chartType.equals(Chart.TYPE_GANTT)) {
		cmd.append(this.value1 + " " + this.value2);
	    } else {
		cmd.append(this.value1);
	    }
	} else {
	    cmd.append(this.value1);
	}
	if (this.id != null) {
	    cmd.append(" -ID " + this.id);
	}
	if (this.toolTip != null) {
	    // The variable is defined before it is set. The command refers to it only by name inside
	    // "'...'", so the tip text itself never becomes part of the command string.
	    Chart.U.defineVar("text", Data.TMP_FO_VAR1);
	    Chart.U.setValue(Data.TMP_FO_VAR1, this.toolTip);
	    cmd.append(" -TIP \"'" + Data.TMP_FO_VAR1 + "'\"");
	}
	// The abas color takes precedence; rgbColor is sent only when color is 0 or less.
	if (this.color > 0) {
	    cmd.append(" -COLOR " + this.color);
	} else if (this.rgbColor != null) {
	    cmd.append(" -RGBCOLOR " + this.rgbColor);
	}
	// The data command uses its own variable, so one data value may carry both a tool tip and a
	// data command.
	if (this.dataCommand != null) {
	    Chart.U.defineVar("text", Data.TMP_FO_VAR2);
	    Chart.U.setValue(Data.TMP_FO_VAR2, this.dataCommand);
	    cmd.append(" -DATA \"'" + Data.TMP_FO_VAR2 + "'\"");
	}
	// One FO.chart call per data value. The temporary variables were set just before it, so this
	// call sees this value's tool tip and data command.
	FO.chart(cmd.toString());
    }
}
