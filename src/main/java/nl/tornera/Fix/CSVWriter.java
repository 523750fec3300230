/*
 * Holds named CSVFile settings, keyed by name. writeFiles prints each one in map order. addFile
 * must run for a name before addDataSet or addFields, because those two expect the entry to exist.
 */
package nl.tornera.Fix;

import java.util.HashMap;

public class CSVWriter {

	private HashMap<String, CSVFile> files = new HashMap<>();

	CSVWriter() {
	}

	public void writeFiles() {
		for (String name: files.keySet()) {
			files.get(name).print();
		}
	}

	public void addFile(String name) {
		CSVFile file = new CSVFile(name);
		files.put(name, file);
	}

	public void addFilename(String name, String filename) {
		CSVFile file = files.get(name);
		if (file!=null) {
			file.setFilename(filename);
		}
	}

	public void addDataSet(String name, DataSet dataset) {
		files.get(name).setDataset(dataset);
	}

	public void addFields(String name, String[] fields) {
		files.get(name).setFields(fields);
	}

	public boolean isFile(String name) {
		return files.containsKey(name);
	}


}
