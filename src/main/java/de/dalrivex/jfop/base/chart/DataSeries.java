package de.dalrivex.jfop.base.chart;

import de.dalrivex.eks.jfop.remote.FO;
import de.dalrivex.jfop.base.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * A data series for a chart. A data series represents a series of values in
 * one color - as well as chart type and line width - followed by an id, title
 * and tip, data and data command. Data series covers several data of complex
 * multi series of diagram too - Bubble, Scatter etc.
 * 
 * @see Data
 * @see Chart
 */
public final class DataSeries {
	/** No point marker **/
	public static final String POINTMARKER_NONE = "NONE";
	/** Rectangle point marker **/
	public static final String POINTMARKER_RECTANGLE = "RECT";
	/** Circular point marker **/
	public static final String POINTMARKER_CIRCLE = "CIRCLE";
	/** Triangular point marker **/
	public static final String POINTMARKER_TRIANGLE = "TRIANGLE";
	/** Diamond-shaped point marker **/
	public static final String POINTMARKER_DIAMOND = "DIAMOND";
	/** Marble-shaped point marker **/
	public static final String POINTMARKER_MARBLE = "MARBLE";
	/** Horizontal dash point marker **/
	public static final String POINTMARKER_HORZLINE = "HORZLINE";
	/** Vertical dash point marker **/
	public static final String POINTMARKER_VERTLINE = "VERTLINE";
	/** Cross point marker **/
	public static final String POINTMARKER_CROSS = "CROSS";
	/** Inverted triangle shaped point marker **/
	public static final String POINTMARKER_INVERTEDTRIANGLE = "INVERTEDTRIANGLE";
	/** Cubic point marker **/
	public static final String POINTMARKER_CUBE = "CUBE";

	private String id; // -ID
	/**
	 * -1 means no abas color. Unlike Data, show treats 0 as a set color here, and color takes
	 * precedence over rgbColor.
	 */
	private int color = -1; // -COLOR
	private Color rgbColor; // -RGBCOLOR
	/**
	 * -1 means no width; show sends -LINEWIDTH only for values above 0.
	 */
	private int lineWidth = -1; // -LINEWIDTH
	private Chart parentChart;
	private String chartType;

	private String title;
	private String pointMarker;
	/**
	 * Null until the first addValue. show sends nothing at all, not even the header, while it is
	 * null or empty.
	 */
	private List<Data> values;

	/**
	 * Creates an empty data series object.
	 * 
	 * @param title
	 *            - series title
	 */
	public DataSeries(final String title) {
		this.title = title;
	}

	/**
	 * Creates an empty data series object.
	 * 
	 * @param title
	 *            series title
	 * @param pointMarker
	 *            point marker
	 * @see #setPointMarker(String)
	 */
	public DataSeries(final String title, final String pointMarker) {
		this.title = title;
		this.pointMarker = pointMarker;
	}

	/**
	 * Returns the values which belong to this series as List.
	 * 
	 * @return values
	 */
	public List<Data> getValues() {
		return this.values;
	}

	/**
	 * Adds the value <code>data</code> to this data series.
	 * @param data data
	 */
	public void addValue(final Data data) {
		if (this.values == null) {
			this.values = new ArrayList<Data>();
		}
		// The type is copied at add time and replaces any type already set on data, even with
		// null. Data added while the series type is null gets a type in show; data added under an
		// older series type keeps that older type.
		data.setChartType(this.chartType);
		this.values.add(data);
	}

	/**
	 * Adds the value <code>value</code> to this series.
	 * @param value value
	 */
	public void addValue(final String value) {
		// Null values are skipped silently, so addValues(String[]) drops null entries.
		if (value != null) {
			final Data data = new Data(value);
			this.addValue(data);
		}
	}

	/**
	 * Adds the values <code>value1</code> and <code>value2</code> as one data
	 * value to this series.
	 * 
	 * @param value1
	 *            1. value
	 * @param value2
	 *            2. value
	 */
	public void addValue(final String value1, final String value2) {
		// Nothing is added unless both values are non-null.
		if ((value1 != null) && (value2 != null)) {
			final Data data = new Data(value1);
			data.setValue2(value2);
			this.addValue(data);
		}
	}

	/**
	 * Adds an array of values to a chart data series object.
	 * @param values data
	 */
	public void addValues(final Data[] values) {
		// The array and its elements must not be null; a null element fails at setChartType inside
		// addValue.
		for (int i = 0; i < values.length; i++) {
			this.addValue(values[i]);
		}
	}

	/**
	 * Adds an array of values to a chart data series object.
	 * @param values values
	 */
	public void addValues(final String[] values) {
		for (int i = 0; i < values.length; i++) {
			this.addValue(values[i]);
		}
	}

	/**
	 * Returns the chart type - one of the chart types, which is
	 * specified in the <code>Chart</code> class. Note, that for normal bar and
	 * line charts the chart type is'nt set so <code>null</code> is returned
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
	 * Returns the color of this series.
	 * 
	 * @return series color
	 * @see Color
	 */
	public int getColor() {
		return this.color;
	}

	/**
	 * Sets the color of this series. The color must be one of the abas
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
	 * Returns the series id.
	 * 
	 * @return series id
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * Sets the id of this series.
	 * 
	 * @param id
	 *            id
	 */
	public void setId(final String id) {
		this.id = id;
	}

	/**
	 * Returns the width of the lines.
	 * 
	 * @return line width
	 */
	public int getLineWidth() {
		return this.lineWidth;
	}

	/**
	 * Sets the line width for this data series.
	 * 
	 * @param lineWidth
	 *            line width
	 */
	public void setLineWidth(final int lineWidth) {
		this.lineWidth = lineWidth;
	}

	/**
	 * Returns the color as rgb value.
	 * 
	 * @return rgb color value
	 * @see #getColor()
	 */
	public Color getRgbColor() {
		return this.rgbColor;
	}

	/**
	 * Sets the series color as rgb value.
	 * 
	 * @param rgbColor
	 *            rgb color value
	 * 
	 * @see #setColor(int)
	 * @see #getRgbColor()
	 */
	public void setRgbColor(final Color rgbColor) {
		this.rgbColor = rgbColor;
	}

	/**
	 * Returns the series title.
	 * 
	 * @return series title
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * Sets the title of this series.
	 * 
	 * @param title
	 *            title
	 */
	public void setTitle(final String title) {
		this.title = title;
	}

	/**
	 * Returns the point marker for this series as a String. Note, that
	 * <code>null</code> is returned, when no point marker is defined.
	 * 
	 * @return point marker for this series
	 */
	public String getPointMarker() {
		return this.pointMarker;
	}

	/**
	 * Sets the point marker for this series. Valid values are:
	 * 
	 * <pre>
	 * POINTMARKER_NONE, POINTMARKER_RECTANGLE, POINTMARKER_CIRCLE, POINTMARKER_TRIANGLE, 
	 * POINTMARKER_DIAMOND, POINTMARKER_MARBLE, POINTMARKER_HORZLINE, POINTMARKER_VERTLINE,
	 * POINTMARKER_CROSS, POINTMARKER_INVERTEDTRIANGLE, POINTMARKER_CUBE
	 * </pre>
	 * 
	 * @param pointMarker
	 *            point marker, e.g. <code>POINTMARKER_CUBE</code>
	 * @see #getPointMarker()
	 */
	public void setPointMarker(final String pointMarker) {
		this.pointMarker = pointMarker;
	}

	/**
	 * Returns the parent char of this data series. The returned chart should be
	 * the chart to which this series was added.
	 * 
	 * @return parent chart
	 */
	public Chart getParentChart() {
		return this.parentChart;
	}

	/**
	 * Sets the parent chart.
	 * @param parent parent
	 */
	public void setParentChart(final Chart parent) {
		this.parentChart = parent;
	}

	/**
	 * Shows this data series. That means the data series is
	 * added to the chart which was specified as parent chart.
	 */
	public void show() {
		if ((this.values != null) && (this.values.size() > 0)) {
			final StringBuilder cmd = new StringBuilder();
			cmd.append("-STARTVALUES ");
			if (this.title != null) {
				// A null title leaves "-STARTVALUES " with no title.
				cmd.append("\"" + this.title + "\"");
			}
			if (this.id != null) {
				cmd.append(" -ID " + this.id);
			}
			if (this.color >= 0) {
				cmd.append(" -COLOR " + this.color);
			} else if (this.rgbColor != null) {
				cmd.append(" -RGBCOLOR " + this.rgbColor);
			}
			if (this.lineWidth > 0) {
				cmd.append(" -LINEWIDTH " + this.lineWidth);
			}
			// -CHARTTYPE is sent only when it differs from the parent chart's type. parentChart
			// must be set whenever the series has a chart type.
			if ((this.chartType != null)
					&& (this.chartType.equals(this.parentChart.getType()) == false)) {
				cmd.append(" -CHARTTYPE " + this.chartType);
			}
			if ((this.pointMarker != null) && (this.pointMarker.length() > 0)) {
				cmd.append(" -POINTMARKER " + this.pointMarker);
			}
			// The series header is sent before its values, and each value then follows in its own
			// FO.chart call.
			FO.chart(cmd.toString());
			for (final Data data : this.values) {
				// Only data without a type are filled, first from the series and otherwise from
				// the parent chart, which must then be set. The type assigned here stays on the
				// Data after show.
				if ((data.getChartType() == null)) {
					if (this.getChartType() != null) {
						data.setChartType(this.getChartType());
					} else {
						data.setChartType(this.parentChart.getType());
					}
				}
				data.show();
			}
		}
	}
}
