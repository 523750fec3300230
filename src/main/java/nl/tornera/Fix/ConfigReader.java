/*
 * Loads a properties file and builds the processing objects from it: a LogReader, the order date
 * format, named DataSets with their filters, an OrderMapper, a CSVOutputter, a DataPlotter and a
 * CSVWriter. DataSets are built first, because the mapper, plots and CSV files refer to them by
 * name. Each group is found by scanning all keys for a dot-separated prefix. The getters return
 * null until read has run.
 */
package nl.tornera.Fix;

import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import nl.tornera.FixOrder.ClientOrder;

public class ConfigReader {

	private LogReader reader;
	private OrderMapper mapper;
	private CSVOutputter output;
	private DataPlotter dataplotter;
	private CSVWriter csvwriter;


	/**
	 * Returns false only when the file cannot be opened or loaded; missing keys fall back to
	 * defaults.
	 */
	public Boolean read(String filename) {

		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(filename)) {
			props.load(in);
		} catch (Exception e) {
			System.out.print("Configuration file cannot be read.");
			return false;
		}

		// LogReader configuration
		String logdateformat = props.getProperty("logreader.dateformat",
				"yyyy-MM-dd HH:mm:ss.SSS");
		String logseparator = props.getProperty("logreader.separator", "|");
		String logregex = props.getProperty("logreader.regex", "8=FIX.*$");
		String linefilter = props.getProperty("logreader.linefilter", null);

		reader = new LogReader(logdateformat, logseparator, logregex, linefilter);

		// Skip duplicate messages
		String skipdup = props.getProperty("logreader.skipdup", null);
		// Duplicate skipping stays on unless the value is n or N; any other value, or none, keeps
		// the default.
		if (skipdup != null && skipdup.equalsIgnoreCase("n")) {
			reader.setSkipDup(false);
		}

		// Skip resend of messages
		String skipresend = props.getProperty("logreader.skipresend", null);
		if (skipresend != null && skipresend.equalsIgnoreCase("n")) {
			reader.setSkipResend(false);
		}

		// OrderFactory
		String orderdateformat = props.getProperty("order.dateformat", "HH:mm:ss.SSS");
		// This is a static field, so the format applies to every ClientOrder.
		ClientOrder.df=new SimpleDateFormat(orderdateformat);

		// DataSet configuration
		HashMap<String, DataSet> datasets = new HashMap<>();
		for (Enumeration<?> en = props.propertyNames(); en.hasMoreElements();) {
			String key = (String) en.nextElement();
			String[] split = key.split("\\.");
			// For example, dataset.fast = CLORDID=A.*;NEW=.* creates data set "fast" with two
			// filters. Each key with the same second part builds a fresh DataSet, so only the last
			// such key's filters remain.
			if (split != null && split[0].equals("dataset") && split.length > 1) {
				// Create a new DataSet
				datasets.put(split[1], new DataSet(split[1]));

				// Add new filter
				String s = props.getProperty(key);
				String[] t = s.split(";");
				for (int i = 0; i < t.length; i++) {
					// Filter entry t[i] has the form property=regex
					String[] u = t[i].split("=");
					// An entry without exactly one '=' is skipped, so a regex that contains '=' is
					// dropped.
					if (u.length == 2) {
						datasets.get(split[1]).addFilter(u[0], u[1]);
					}
				}
			}
		}


		// OrderMapper configuration
		mapper = new OrderMapper();
		mapper.setDatasets(datasets);
		for (Enumeration<?> en = props.propertyNames(); en.hasMoreElements();) {
			String key = (String) en.nextElement();
			String[] split = key.split("\\.");
			if (split != null && split[0].equals("ordermapper")
					&& split.length > 1) {
				// Property split[1] has value 'value'
				String value = props.getProperty(key);
				String name = split[1];
				// The value names a key in the parsed message, and split[1] is the order property
				// it is copied into.
				mapper.addMapping(value, name);
			}
		}

		// Output configuration
		String fieldformat = props.getProperty("outfile.format",
				"CREATIONTIME,CLORDID,PENDINGNEW,NEW");
		// This column list is used when outfile.format is absent.
		String fields[] = fieldformat.split(",");
		output = new CSVOutputter(fields);

		dataplotter = new DataPlotter();
		for (Enumeration<?> en = props.propertyNames(); en.hasMoreElements();) {
			String key = (String) en.nextElement();
			String[] split = key.split("\\.");
			// Keys need at least three parts, scatterplot.<plot>.<setting>. The plot is created
			// the first time it is seen, so settings may come in any order.
			if (split != null && split[0].equals("scatterplot") && split.length > 2) {
				String plotname = split[1];
				String field = split[2];
				String value = props.getProperty(key);
				// Add plot if not exists
				if (!dataplotter.isPlot(plotname)) {
					dataplotter.addPlot(plotname);
				}
				if (field.equals("filename")) {
					dataplotter.addFilename(plotname, value);
				}
				if (field.equals("title")) {
					dataplotter.addTitle(plotname, value);
				}
				if (field.equals("y-axis")) {
					dataplotter.setLogYAxis(plotname, value);
				}
				if (field.equals("y-title")) {
					dataplotter.setYAxisTitle(plotname, value);
				}
				if (field.equals("dataset")) {
					// A data set name that is not defined passes null to the plot.
					dataplotter.addDataSet(plotname, datasets.get(value));
				}
				if (field.equals("series")) {
					// Arrays.asList gives a fixed-size view; the copy is a resizable list.
					ArrayList<String> series = new ArrayList<>(Arrays.asList(value.split(",")));
					dataplotter.addSeries(plotname, series);
				}
			}
		}

		csvwriter = new CSVWriter();
		for (Enumeration<?> en = props.propertyNames(); en.hasMoreElements();) {
			String key = (String) en.nextElement();
			String[] split = key.split("\\.");
			// Uses the same three-part scheme, csvfile.<name>.<setting>, with the settings
			// filename, dataset and fields.
			if (split != null && split[0].equals("csvfile") && split.length > 2) {
				String csvname = split[1];
				String field = split[2];
				String value = props.getProperty(key);
				// Add file if not exists
				if (!csvwriter.isFile(csvname)) {
					csvwriter.addFile(csvname);
				}
				if (field.equals("filename")) {
					csvwriter.addFilename(csvname, value);
				}
				if (field.equals("dataset")) {
					csvwriter.addDataSet(csvname, datasets.get(value));
				}
				if (field.equals("fields")) {
					// Splitting is on commas only, so any spaces around a name stay part of it.
					String[] fields2 = value.split(",");
					csvwriter.addFields(csvname, fields2);
				}
			}
		}
		return true;
	}

	public LogReader getLogReader() {
		return reader;
	}

	public OrderMapper getOrderMapper() {
		return mapper;
	}

	public CSVOutputter getCSVOutputter() {
		return output;
	}
	
	public DataPlotter getDataplotter() {
		return dataplotter;
	}

	public CSVWriter getCsvwriter() {
		return csvwriter;
	}

}
