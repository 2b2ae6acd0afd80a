package de.dalrivex.jfop.base.chart;

import de.dalrivex.eks.jfop.remote.FO;
import de.dalrivex.jfop.base.Color;
import de.dalrivex.jfop.base.buffer.BufferFactory;
import de.dalrivex.jfop.base.buffer.UserTextBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects chart settings, constant lines and data series, and sends them as FO.chart commands
 * when shown.
 */
public final class Chart {
	
	/**
	 * Indices into the two-entry per-axis arrays. Any other axis value throws
	 * ArrayIndexOutOfBoundsException there, while the marker methods throw
	 * IllegalArgumentException.
	 */
	public final static int AXIS_X = 0;
	public final static int AXIS_Y = 1;

	public final static int LINE_TYPE_CONSTANT = 0;
	public final static int LINE_TYPE_STRIPE = 1;
	
	// chart types
	public final static String TYPE_PIE = "PIE";
	public final static String TYPE_BAR = "BAR";
	public final static String TYPE_LINES = "LINES";
	public final static String TYPE_AREA = "AREA";
	public final static String TYPE_CURVE = "CURVE";
	public final static String TYPE_CURVEAREA = "CURVEAREA";
	public final static String TYPE_STEP = "STEP";
	public final static String TYPE_BUBBLE = "BUBBLE";
	public final static String TYPE_OPENHIGHLOWCLOSE = "OPENHIGHLOWCLOSE";
	public final static String TYPE_GANTT = "GANTT";
	
	// how the values of the data series may be changed (one dimension or all values)
	public final static String CHANGE_VALUES_ONEDIMENSION = "ONEDIMENSION";
	public final static String CHANGE_VALUES_ALL = "ALL";

	// axis type
	public final static String FORMAT_NUMBER = "NUMBER";
	public final static String FORMAT_CURRENCY = "CURRENCY";
	public final static String FORMAT_DATE = "DATE";
	public final static String FORMAT_LONGDATE = "LONGDATE";
	public final static String FORMAT_TIME = "TIME";
	public final static String FORMAT_DATETIME = "DATETIME";
	public final static String FORMAT_SCIENTIFIC = "SCIENTIFIC";
	public final static String FORMAT_PERCENTAGE = "PERCENTAGE";

	/**
	 * Bit flags that may be combined with |. show() checks TOOLBAR_NONE before the others.
	 */
	public final static int TOOLBAR_NO_CHART_TYPE = 1;
	public final static int TOOLBAR_NO_COLOR = 2;
	public final static int TOOLBAR_NO_DATA_EDITOR = 4;
	public final static int TOOLBAR_NO_CLUSTER = 8;
	public final static int TOOLBAR_NO_ZOOM = 16;
	public final static int TOOLBAR_NO_TOOLS = 32;
	public final static int TOOLBAR_NONE = 256;
	
	public final static String STACKTYPE_STACKED = "STACKED";
	public final static String STACKTYPE_STACKED100 = "STACKED100";

	private final static String TMP_FO_VAR = "jfopchart1";
	
	// Memberfields for the Chart-Options
	private String stackType;
	private String type;
	private String title;
	private int toolBarOptions;
	// Titles for x and y axis
	private String[] titles = new String[] { null, null};
	// Title appears on two levels ? (x and y) 
	private boolean[] title2Levels = new boolean[] { false, false};
	// show minorgrid (x and y)
	private boolean[] minorGrids = new boolean[] { false, false};
	// Markers (x and y)
	private List<String> markersX = new ArrayList<String>();
	private List<String> markersY = new ArrayList<String>();
	// Formats for x and y axis, if null the default-type of the chart will be taken
	private String[] formats = new String[] { null, null };
	// minimum value for x and y axis 
	private Double[] minValues = new Double[] { null, null };
	// maximum value for x and y axis, for setting an optimal range together with minimum value 
	private Double[] maxValues = new Double[] { null, null };
	// step value for x and y axis
	private Double[] stepValues = new Double[] { null, null };
	// minor step value for x and y axis
	private Double[] minorStepValues = new Double[] { null, null };
	// minimum scroll value for x and y axis 
	private Integer[] scrollMinValues = new Integer[] { null, null };
	// maximum scroll value for x and y axis 
	private Integer[] scrollMaxValues = new Integer[] { null, null };
	// angle of axis title (x and y)
	private Integer[] axisTitleAngles = new Integer[] { null, null };
	// decimals on x and y axis
	private Integer[] decimals = new Integer[] { null, null };
	
	
	/**
	 * -1 means no colour number is set.
	 */
	private int backgroundColor = -1;
	private Color RGBBackgroundColor;
	// Should legend be shown ? 
	private boolean legend = true;
	// Should 3D-Modus be used ?
	private boolean is3D;
	// Points shall be marked with Point Markers ?
	private boolean pointMarker;
	// Changetype for the Values (All, onedimensional) 
	private String changeValues;
	// Should ContextMenu be shown ?
	private boolean contextMenu = true;
	// clustered display
	private boolean clustered;
	// List of constant lines
	private List<ConstantLine> constantLines;
	// Variablename, by which the current assigned data are selected
	private String variableName;
	// Section, which was opened with the dataselection 
	private int variableSection;
	// List of data series
	private List<DataSeries> dataSeries;
	// Name of the outputfile of this chart. Is used with show()
	private String outputFile;
	// darf die Optionen bearbeiten ? 
	private boolean options = false;
	
	private static final BufferFactory bf = BufferFactory.newInstance();
	/**
	 * One user text buffer shared by every Chart, so all charts write the same FO variable
	 * TMP_FO_VAR.
	 */
	static final UserTextBuffer U = bf.getUserTextBuffer();

	public Chart(String chartType) {
		setType(chartType);
	}
	
	public Chart(String chartType, String title) {
		setType(chartType);
		setTitle(title);
	}
	
	/**
	 * Builds a chart with a single data series, wrapping each value in a Data. Null axis titles or
	 * a null values array throw NullPointerException.
	 */
	public static Chart createSimpleChart(String type, String chartTitle, String var, int varSection, String dataName, String[] values,
			String titleX, String titleY, boolean is3D) {
		Chart chart = new Chart(type);
		chart.setTitle(chartTitle);
		chart.setAxisTitle(titleX, Chart.AXIS_X);
		chart.setAxisTitle(titleY, Chart.AXIS_Y);
		chart.setVariable(var, varSection);
		chart.set3D(is3D);
		DataSeries series = new DataSeries(dataName);
		for (int i = 0; i < values.length; i++) {
			series.addValue(new Data(values[i]));
		}
		chart.addDataSeries(series);
		return chart;
	}

	public void showFromFile(String fileName) {
		// Sends only the show command with the file: no -INIT and none of this chart's parameters,
		// lines or series. Does nothing while no variable is set.
		if (variableName != null) {
			FO.chart("-SHOW -FILE " + fileName + " " + variableName + " " + variableSection);
		}
	}

	/**
	 * Sends the chart parameters, constant lines and data series via FO.chart
	 * and finally shows the chart
	 */
	public void show() {
		// Nothing at all is sent unless a variable, a data series list and a type are set. An
		// empty but non-null series list still passes, and the chart is then initialised and shown
		// without series.
		if (variableName != null && dataSeries != null && getType() != null) {
			// Initiation of a chart, optionally with an outputfile
			if (getOutputFile() != null)
				FO.chart("-INIT -FILE " + getOutputFile());
			else
				FO.chart("-INIT");
			if (type != null) {
				setChartParameter("-CHARTTYPE " + type);
				// The stack type is only sent for bar charts and is ignored for every other type.
				if (type.equals(Chart.TYPE_BAR) && stackType != null) {
					setChartParameter("-STACKTYPE " + stackType);
				}
			}

			if (getTitle() != null)
				setChartParameter("-TITLECHART \""+ getTitle() + "\"");
			// A colour number of 0 or more wins over the RGB colour, and the default -1 means no
			// number is set. Constant lines test > 0 instead, so for them 0 counts as unset.
			if (getBackgroundColor() >= 0)
				setChartParameter("-BACKCOLOR " + getBackgroundColor());
			else if (getRGBBackgroundColor() != null)
				setChartParameter("-RGBBACKCOLOR " + getRGBBackgroundColor());
			if (hasPointMarker())
				setChartParameter("-POINTMARKER MANY");
			if (!hasLegend())
				setChartParameter("-LEGEND NONE");
			
			if (getChangeValues() != null)
				setChartParameter("-CHANGEVALUES " + getChangeValues());
			if (!hasContextMenu())
				setChartParameter("-CONTEXTMENU NONE");
			if (isClustered())
				setChartParameter("-CLUSTERED");
			if (is3D())
				setChartParameter("-3D YES");
			
			// Axis titles are passed via a temporary FO variable
			if (getAxisTitle(AXIS_X) != null) {
				// Axis titles are not written into the command itself. The text goes into the FO
				// variable named by TMP_FO_VAR, and the parameter refers to that variable in
				// quotes. Every title, marker and format block below reuses that one variable, so
				// its value must be set right before the parameter that names it, or the next
				// block overwrites it.
				U.defineVar("text", TMP_FO_VAR); 
				U.setValue(TMP_FO_VAR, titles[AXIS_X]);
				setChartParameter("-TITLEX \"'" + TMP_FO_VAR + "'\"");
			}
			if (getAxisTitle(AXIS_Y) != null) {
				U.defineVar("text", TMP_FO_VAR); 
				U.setValue(TMP_FO_VAR, titles[AXIS_Y]);
				setChartParameter("-TITLEY \"'" + TMP_FO_VAR + "'\"");
			}
			
			// Markers are never sent for Gantt charts. Each marker list starts empty rather than
			// null, so -MARKERX and -MARKERY are sent with an empty text unless a list was set to
			// null.
			if (type == null || !type.equals(Chart.TYPE_GANTT)) {
				if (getMarkers(AXIS_X) != null) {
					setQuotedMarker(getMarkers(AXIS_X), TMP_FO_VAR);
					setChartParameter("-MARKERX \"'" + TMP_FO_VAR + "'\"");
				}
				if (getMarkers(AXIS_Y) != null) {
					setQuotedMarker(getMarkers(AXIS_Y), TMP_FO_VAR);
					setChartParameter("-MARKERY \"'" + TMP_FO_VAR + "'\"");
				}
			}
			// The range is only sent when both ends are set, and setMinMax always sets both.
			// Doubles print with a decimal point, e.g. setMinMax(0, 100, AXIS_Y) sends "-MINMAXY
			// 0.0 100.0".
			if (minValues[AXIS_X] != null && maxValues[AXIS_X] != null)
				setChartParameter("-MINMAXX " + minValues[AXIS_X] + " " + maxValues[AXIS_X]);
			if (minValues[AXIS_Y] != null && maxValues[AXIS_Y] != null)
				setChartParameter("-MINMAXY " + minValues[AXIS_Y] + " " + maxValues[AXIS_Y]);
			if (hasOptions())
				setChartParameter("-OPTIONS");
			if (formats[AXIS_X] != null) {
				U.defineVar("text", TMP_FO_VAR); 
				U.setValue(TMP_FO_VAR, formats[AXIS_X]);
				setChartParameter("-FORMATX \"'" + TMP_FO_VAR + "'\"");
			}
			if (formats[AXIS_Y] != null) {
				U.defineVar("text", TMP_FO_VAR); 
				U.setValue(TMP_FO_VAR, formats[AXIS_Y]);
				setChartParameter("-FORMATY \"'" + TMP_FO_VAR + "'\"");
			}
			if (stepValues[AXIS_X] != null)
				setChartParameter("-STEPX " + stepValues[AXIS_X]);
			if (stepValues[AXIS_Y] != null)
				setChartParameter("-STEPY " + stepValues[AXIS_Y]);
			
			if (minorStepValues[AXIS_X] != null)
				setChartParameter("-MINORSTEPX " + minorStepValues[AXIS_X]);
			if (minorStepValues[AXIS_Y] != null)
				setChartParameter("-MINORSTEPY " + minorStepValues[AXIS_Y]);
			if (scrollMinValues[AXIS_X] != null && scrollMaxValues[AXIS_X] != null)
				setChartParameter("-SCROLLX " + scrollMinValues[AXIS_X] + " " + scrollMaxValues[AXIS_X]);
			if (scrollMinValues[AXIS_Y] != null && scrollMaxValues[AXIS_Y] != null)
				setChartParameter("-SCROLLY " + scrollMinValues[AXIS_Y] + " " + scrollMaxValues[AXIS_Y]);
			if (title2Levels[AXIS_X])
				setChartParameter("-2LEVELSX");
			if (title2Levels[AXIS_Y])
				setChartParameter("-2LEVELSY");
			if (axisTitleAngles[AXIS_X] != null)
				setChartParameter("-ANGLEX " + axisTitleAngles[AXIS_X]);
			if (axisTitleAngles[AXIS_Y] != null)
				setChartParameter("-ANGLEY " + axisTitleAngles[AXIS_Y]);
			if (decimals[AXIS_X] != null)
				setChartParameter("-DECIMALSX " + decimals[AXIS_X]);
			if (decimals[AXIS_Y] != null)
				setChartParameter("-DECIMALSY " + decimals[AXIS_Y]);
			if (minorGrids[AXIS_X])
				setChartParameter("-MINORGRIDX");
			if (minorGrids[AXIS_Y])
				setChartParameter("-MINORGRIDY");
			// TOOLBAR_NONE overrides every other flag. Otherwise each set bit sends its own
			// command, e.g. options 18 (TOOLBAR_NO_COLOR | TOOLBAR_NO_ZOOM) send NOCOLOR and
			// NOZOOM.
			if ((this.toolBarOptions & Chart.TOOLBAR_NONE) == Chart.TOOLBAR_NONE) {
				setChartParameter("-TOOLBAR NONE");
			} else {
				if ((this.toolBarOptions & Chart.TOOLBAR_NO_CHART_TYPE) == Chart.TOOLBAR_NO_CHART_TYPE)
					setChartParameter("-TOOLBAR NOCHARTTYPE");
				if ((this.toolBarOptions & Chart.TOOLBAR_NO_COLOR) == Chart.TOOLBAR_NO_COLOR)
					setChartParameter("-TOOLBAR NOCOLOR");
				if ((this.toolBarOptions & Chart.TOOLBAR_NO_DATA_EDITOR) == Chart.TOOLBAR_NO_DATA_EDITOR)
					setChartParameter("-TOOLBAR NODATAEDITOR");
				if ((this.toolBarOptions & Chart.TOOLBAR_NO_CLUSTER) == Chart.TOOLBAR_NO_CLUSTER)
					setChartParameter("-TOOLBAR NOCLUSTER");
				if ((this.toolBarOptions & Chart.TOOLBAR_NO_ZOOM) == Chart.TOOLBAR_NO_ZOOM)
					setChartParameter("-TOOLBAR NOZOOM");
				if ((this.toolBarOptions & Chart.TOOLBAR_NO_TOOLS) == Chart.TOOLBAR_NO_TOOLS)
					setChartParameter("-TOOLBAR NOTOOLS");
			}
			
			if (constantLines != null && constantLines.size() > 0) {
				for (ConstantLine line : constantLines) {
					line.show();
				}
			}
			if (dataSeries != null && dataSeries.size() > 0) {
				for (DataSeries ds : dataSeries) {
					ds.show();
				}
			}
			
			// -SHOW must come last, after -INIT, every -PARAM command, the constant lines and the
			// data series, since it names the variable and section that hold the data.
			FO.chart("-SHOW " + getVariableName() + " " + getVariableSection());
		} 
	}

	/**
	 * name and section of the variable, in which the chart data are located.
	 */
	public void setVariable(String name, int section) {
		this.variableName = name;
		this.variableSection = section;
	}

	public String getVariableName() {
		return variableName;
	}
	
	public int getVariableSection() {
		return variableSection;
	}
	

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public int getToolBarOptions() {
		return toolBarOptions;
	}

	public void setToolBarOptions(int toolBarOptions) {
		this.toolBarOptions = toolBarOptions;
	}

	public boolean hasToolBarOption(int toolBarOptions) {
		// True only when every bit of the argument is set, e.g. options 2 asked about 18 give
		// false. An argument of 0 always gives true.
		return (this.toolBarOptions & toolBarOptions) == toolBarOptions;
	}

	public String getOutputFile() {
		return outputFile;
	}

	public void setOutputFile(String outputFile) {
		this.outputFile = outputFile;
	}

	public String getStackType() {
		return stackType;
	}

	public void setStackType(String stackType) {
		this.stackType = stackType;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * backgroundcolor (colornumber)
	 * @param backgroundColor (colornumber)
	 */
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Color getRGBBackgroundColor() {
		return RGBBackgroundColor;
	}

	/**
	 * backgroundcolor by RGB colors
	 * @param backgroundColor RGB color
	 */
	public void setRGBBackgroundColor(Color backgroundColor) {
		RGBBackgroundColor = backgroundColor;
	}

	/**
	 * whether the legend is shown
	 * @param legend
	 */
	public void setLegend(boolean legend) {
		this.legend = legend;
	}

	/**
	 * whether the legend is shown
	 */
	public boolean hasLegend() {
		return legend;
	}

	public boolean is3D() {
		return is3D;
	}

	public void set3D(boolean is3D) {
		this.is3D = is3D;
	}

	/**
	 * whether points are marked with point markers
	 */
	public boolean hasPointMarker() {
		return pointMarker;
	}

	/**
	 * whether points are marked with point markers
	 * @param pointMarker
	 */
	public void setPointMarker(boolean pointMarker) {
		this.pointMarker = pointMarker;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getChangeValues() {
		return changeValues;
	}

	public void setChangeValues(String changeValues) {
		this.changeValues = changeValues;
	}

	public boolean hasContextMenu() {
		return contextMenu;
	}

	public void setContextMenu(boolean contextMenu) {
		this.contextMenu = contextMenu;
	}

	public boolean isClustered() {
		return clustered;
	}

	public void setClustered(boolean clustered) {
		this.clustered = clustered;
	}

	/**
	 * text for x or y axis with AXIS_X or AXIS_Y
	 * @param axis
	 * @return text for axis
	 */
	public String getAxisTitle(int axis) {
		return this.titles[axis];
	}

	/**
	 * sets the text for x or y axis with AXIS_X or AXIS_Y
	 * @param axis
	 */
	public void setAxisTitle(String title, int axis) {
		// Line breaks become ";", e.g. "Sales\nEUR" is stored as "Sales;EUR". A null title throws
		// NullPointerException.
		this.titles[axis] = title.replaceAll("\\n", ";");
	}

	/**
	 * List of markers for axis with AXIS_X or AXIS_Y
	 * @param axis
	 * @return List of markers for axis with AXIS_X or AXIS_Y
	 */
	public List<String> getMarkers(int axis) {
		switch (axis) {
			case AXIS_X:
				return this.markersX;
			case AXIS_Y:
				return this.markersY;
			default:
				throw new IllegalArgumentException("axis");
		}
	}

	/**
	 * sets a list of markers for axis with AXIS_X or AXIS_Y
	 * @param axis
	 * @param markers list of markers for axis
	 */
	public void setMarkers(List<String> markers, int axis) {
		switch (axis) {
			case AXIS_X:
				// Keeps the caller's list itself, so later changes to it, as well as addMarker and
				// removeMarker, act on that same list. A null list makes addMarker throw
				// NullPointerException and makes show() skip this axis.
				this.markersX = markers; break;
			case AXIS_Y:
				this.markersY = markers; break;
			default:
				throw new IllegalArgumentException("axis");
		}
	}

	/**
	 * sets a list of markers for axis with AXIS_X or AXIS_Y
	 * @param axis
	 * @param markers list of markers for axis
	 */
	public void setMarkers(String[] markers, int axis) {
		switch (axis) {
			case AXIS_X:
				// Starts a fresh list rather than clearing the old one, so a list handed in
				// through setMarkers(List) is left unchanged. A null array throws only after the
				// old markers are already dropped.
				markersX = new ArrayList<String>(); break;
			case AXIS_Y:
				markersY = new ArrayList<String>(); break;
			default:
				throw new IllegalArgumentException("axis");
		}
		for (int i = 0; i < markers.length; i++) {
			addMarker(markers[i], axis);
		}
	}

	/**
	 * adds marker to axis with AXIS_X or AXIS_Y
	 * @param axis
	 * @param marker
	 */
	public void addMarker(String marker, int axis) {
		switch (axis) {
			case AXIS_X: 
				this.markersX.add(marker); break;
			case AXIS_Y: 
				this.markersY.add(marker); break;
			default:
				throw new IllegalArgumentException("axis");
		}
	}

	/**
	 * entfernt marker von axis with AXIS_X or AXIS_Y
	 * @param axis
	 * @param marker
	 */
	public void removeMarker(String marker, int axis) {
		List<String> markers = null;
		switch (axis) {
			case AXIS_X: 
				markers = this.markersX; break;
			case AXIS_Y: 
				markers = this.markersY; break;
			default:
				throw new IllegalArgumentException("axis");
		}
		// List.remove(Object) drops only the first equal marker, so duplicates stay.
		if (markers != null && markers.contains(marker)) {
			markers.remove(marker);
		}
	}

	/**
	 * the format of an axis (x or y)
	 * @param axis
	 * @return format of the axis
	 */
	public String getFormat(int axis) {
		return this.formats[axis];
	}

	/**
	 * sets the format for an axis (x or y)
	 * @param format
	 * @param axis
	 */
	public void setFormat(String format, int axis) {
		this.formats[axis] = format;
	}

	/**
	 * for setting the range for a value axis (x or y) 
	 * @param min
	 * @param max
	 * @param axis
	 */
	public void setMinMax(double min, double max, int axis) {
		this.minValues[axis] = new Double(min);
		this.maxValues[axis] = new Double(max);
	}

	/**
	 * for setting the main gridline step for a value axis (x or y) 
	 * @param step
	 * @param axis
	 */
	public void setStep(double step, int axis) {
		this.stepValues[axis] = new Double(step);
	}

	/**
	 * for setting the secondary gridline step for a value axis (x or y)
	 * @param step
	 * @param axis
	 */
	public void setMinorStep(double step, int axis) {
		this.minorStepValues[axis] = new Double(step);
	}

	/**
	 * define the part of the entire rang of values, which is shown initially
	 * @param min
	 * @param max
	 * @param axis
	 */
	public void setScrollMinMax(int min, int max, int axis) {
		scrollMinValues[axis] = min;
		scrollMaxValues[axis] = max;
	}

	/**
	 * Another level if the linewidth is too small for the axis title
	 * @param title2Levels
	 * @param axis
	 */
	public void setAxisTitle2Levels(boolean title2Levels, int axis) {
		this.title2Levels[axis] = title2Levels;
	}

	/**
	 * Another level if the linewidth is too small for the axis title
	 * @param axis
	 */
	public boolean isAxisTitle2Levels(int axis) {
		return this.title2Levels[axis];
	}

	/**
	 * for setting the angle of an axis title
	 * @param angle
	 * @param axis
	 */
	public void setAxisTitleAngle(int angle, int axis) {
		this.axisTitleAngles[axis] = angle;
	}

	/**
	 * 
	 * @param axis
	 * @return the angle of an axis setted title
	 */
	public int getAxisTitleAngle(int axis) {
		// Returns 0 when no angle was set, which cannot be told apart from an explicit 0. show()
		// only sends values that were set.
		return this.axisTitleAngles[axis] != null ? this.axisTitleAngles[axis]
				.intValue() : 0;
	}

	/**
	 * sets the number of decimals for an axis (x or y)
	 * @param decimals
	 * @param axis
	 */
	public void setDecimals(int decimals, int axis) {
		this.decimals[axis] = decimals;
	}

	/**
	 * 
	 * @param axis
	 * @return the number of decimals for an axis (x or y)
	 */
	public int getDecimals(int axis) {
		// Returns 0 when unset, as with the title angle.
		return this.decimals[axis] != null ? this.decimals[axis].intValue() : 0;
	}

	/**
	 * additional lines for an axis (x or y) ?
	 * @param axis
	 */
	public void setMinorGrid(boolean minorGrid, int axis) {
		this.minorGrids[axis] = minorGrid;
	}

	/**
	 * additional lines for an axis (x or y) ?
	 * @param axis
	 */
	public boolean hasMinorGrid(int axis) {
		return this.minorGrids[axis];
	}


	/** 
	 * Ist der User berechtigt, die Chart-Optionen zu bearbeiten ? 
	 * @param options
	 */
	public void setOptions(boolean options) {
		this.options = options;
	}

	/**
	 * Ist der User berechtigt, die Chart-Optionen zu bearbeiten ?
	 * @return true, wenn die Optionen bearbeitet werden dürfen
	 */
	public boolean hasOptions( ) {
		return options;
	}

	
	/**
	 * adds a stripe to an axis (x or y) with (mininal) maximal value
	 * @param axis
	 * @param min
	 * @param max
	 * @param colorNumber
	 * @param rgbColor
	 */
	public void addStripe(int axis, double min, double max, int colorNumber, Color rgbColor) {
		// The value argument -1.0 is not used for stripes, only min and max.
		this.addLine(axis, -1.0, min, max, colorNumber, rgbColor, null, -1, LINE_TYPE_STRIPE);
	}

	/**
	 * adds a constant line to an axis (x or y) with value
	 * @param axis
	 * @param value
	 * @param colorNumber
	 * @param title
	 */
	public void addConstantLine(int axis, double value, int colorNumber, String title) {
		// min and max of -1.0 are not used for constant lines, only value.
		this.addLine(axis, value, -1.0, -1.0, colorNumber, null, title, -1, LINE_TYPE_CONSTANT);
	}

	/**
	 * adds a constant line to an axis (x or y) with value
	 * @param axis
	 * @param value
	 * @param rgbColor
	 * @param title
	 */
	public void addConstantLine(int axis, double value, Color rgbColor, String title) {
		this.addLine(axis, value, -1.0, -1.0, -1, rgbColor, title, -1, LINE_TYPE_CONSTANT);
	}

	/**
	 * adds a constant line to an axis (x or y) with value
	 * @param axis
	 * @param value
	 * @param title
	 */
	public void addConstantLine(int axis, double value, String title) {
		this.addLine(axis, value, -1.0, -1.0, -1, null, title, -1, LINE_TYPE_CONSTANT);
	}

	/**
	 * adds a constant line or stripe to an axis (x or y)
	 * @param axis
	 * @param value
	 * @param min
	 * @param max
	 * @param colorNumber
	 * @param rgbColor
	 * @param title
	 * @param lineWidth
	 * @param type
	 */
	public void addLine(int axis, double value, double min, double max, int colorNumber, Color rgbColor, String title, int lineWidth, int type) {
		ConstantLine line = new ConstantLine();
		line.axis = axis;
		// A colour number above 0 wins. The RGB colour is kept only otherwise and is stored as its
		// toString() text.
		if (colorNumber > 0)
			line.color = colorNumber;
		else if (rgbColor != null)
			line.rgbColor = rgbColor.toString();
		line.title = title;
		// A width of 0 or less leaves -1, and show() then sends no -LINEWIDTH.
		if (lineWidth > 0)
			line.lineWidth = lineWidth;
		// All three values are always stored. The unused ones carry -1.0 and are ignored by
		// ConstantLine.show() for the given line type, e.g. a stripe ignores value.
		line.value = new Double(value);
		line.min = new Double(min);
		line.max = new Double(max);
		line.type = type;
		addLine(line);
	}

	public List<DataSeries> getDataSeries() {
		return dataSeries;
	}

	public void setDataSeries(List<DataSeries> dataSeries) {
		// Replaces any earlier series. A null list throws NullPointerException after the old
		// series are already dropped.
		this.dataSeries = new ArrayList<DataSeries>();
		for (DataSeries ds : dataSeries) {
			addDataSeries(ds);
		}
	}

	public void addDataSeries(DataSeries dataSeries) {
		if (this.dataSeries == null)
			this.dataSeries = new ArrayList<DataSeries>();
		// Each series gets this chart as its parent before it is added. Adding the same series
		// twice lists it twice.
		dataSeries.setParentChart(this);
		this.dataSeries.add(dataSeries);
	}

	public void addDataSeries(DataSeries[] dataSeries) {
		for (int i = 0; i < dataSeries.length; i++) {
			addDataSeries(dataSeries[i]);
		}
	}

	private void addLine(ConstantLine line) { 
		if (constantLines == null)
			constantLines = new ArrayList<ConstantLine>();
		constantLines.add(line);
	}

	/**
	 * Transforms a markers list into a quoted field
	 */
	private void setQuotedMarker(List<String> list, String foVar) {
		// Joins the markers with "; ", e.g. ["Q1", "Q2", "Q3"] gives "Q1; Q2; Q3". An empty list
		// gives an empty text.
		String marker = "";
		Iterator<String> it = list.iterator();
		boolean first = true;
		while (it.hasNext()) {
			if (!first)
				marker += "; ";
			marker += it.next();
			first = false;
		}
		U.defineVar("text", foVar); 
		U.setValue(foVar, marker);
	}

	/**
	 * Every chart option goes out as its own -PARAM command between -INIT and -SHOW.
	 */
	private void setChartParameter(String param) {
		FO.chart("-PARAM " + param);
	}

	/**
	 * simple holder for the data of a constant line or stripe
	 */
	private class ConstantLine {
		private int type;
		private int axis;
		private int color = -1;
		private String rgbColor;
		private String title;
		private int lineWidth = -1;
		private Double value;
		private Double min;
		private Double max;

		private void show() {
			boolean cmdOK = false;
			StringBuilder cmd = new StringBuilder();
			if (type == LINE_TYPE_CONSTANT)
				cmd.append("-CONSTANT");
			else if (type == LINE_TYPE_STRIPE)
				cmd.append("-STRIPE");
			switch (axis) {
			case AXIS_X:
				cmd.append("X");
				break;
			case AXIS_Y:
				cmd.append("Y");
				break;
			}
			if (type == LINE_TYPE_CONSTANT) {
				if (value != null) {
					cmd.append(" " + value);
					cmdOK = true;
				}
				if (title != null) {
					cmd.append(" -TITLE \"" + title + "\"");
				}
				if (lineWidth > 0) {
					cmd.append(" -LINEWIDTH " + lineWidth);
				}
			} else if (type == LINE_TYPE_STRIPE) {
				if (min != null && max != null) {
					cmd.append(" " + min);
					cmd.append(" " + max);
					cmdOK = true;
				}
			}
			if (color > 0) {
				cmd.append(" -COLOR " + color);
			} else if (rgbColor != null) {
				cmd.append(" -RGBCOLOR " + rgbColor);
			}
			// Sent only when the type is constant or stripe and its values are present, so any
			// other type sends nothing. An axis other than 0 or 1 adds no X or Y to the command.
			if (cmdOK) {
				FO.chart(cmd.toString());
			}
		}
	}

}
