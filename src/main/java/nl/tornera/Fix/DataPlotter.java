/*
 * Keeps named ScatterPlot objects configured from the properties file and draws them all on
 * request. Each setter looks its plot up by name. addSeries and addFilename ignore unknown names,
 * while the other setters expect addPlot to have run first. drawPlots calls createPlot before
 * drawPlot for each plot, in HashMap order.
 */
package nl.tornera.Fix;

import java.util.ArrayList;
import java.util.HashMap;

public class DataPlotter {

	private HashMap<String, ScatterPlot> scatterplots = new HashMap<>();

	DataPlotter() {
	}

	public void drawPlots() {
		for (String name: scatterplots.keySet()) {
			// Name is key in the hashmap
			ScatterPlot plot = scatterplots.get(name);
			plot.createPlot();
			plot.drawPlot();
		}
	}

	public void addPlot(String name) {
		ScatterPlot plot = new ScatterPlot(name);
		scatterplots.put(name, plot);
	}

	public void addSeries(String name, ArrayList<String> series) {
		ScatterPlot plot = scatterplots.get(name);
		if (plot!=null) {
			plot.setSeries(series);
		}
	}

	public void addFilename(String name, String filename) {
		ScatterPlot plot = scatterplots.get(name);
		if (plot!=null) {
			plot.setFilename(filename);
		}
	}

	public void addDataSet(String name, DataSet dataset) {
		scatterplots.get(name).setDataset(dataset);
	}

	public void addTitle(String name, String title) {
		scatterplots.get(name).setTitle(title);
	}

	public void setYAxisTitle(String name, String title) {
		scatterplots.get(name).setYAxisTitle(title);
	}

	public void setLogYAxis(String name, String value) {
		ScatterPlot plot=scatterplots.get(name);
		// Only the exact, case-sensitive value "log" gives a logarithmic axis; any other value
		// gives a linear one.
		if (value.equals("log")) {
			plot.setLogYAxis(true);
		} else {
			plot.setLogYAxis(false);
		}
	}

	public boolean isPlot(String name) {
		return scatterplots.containsKey(name);
	}

}
