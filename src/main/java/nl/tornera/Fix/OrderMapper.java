package nl.tornera.Fix;

import java.util.HashMap;
import java.util.Properties;

import nl.tornera.FixOrder.ClientOrder;
import nl.tornera.FixOrder.ClientOrderFactory;

/**
 * Creates ClientOrders from order requests and updates them from execution reports, linked by
 * ClOrdID.
 */
public class OrderMapper  {

	private HashMap<String, ClientOrder> clientOrders = new HashMap<>();
	private HashMap<String, String> mapping = new HashMap<>();
	private HashMap<String, DataSet> datasets;

	public void addMapping(String mappingInfo, String name) {	
		mapping.put(mappingInfo, name);
	}

	public void parseMessage(FixMessage msg) {
		String msgType;
		String clOrdID;
		ClientOrder clientorder;

		Properties message = msg.getMessage();
		msgType = message.getProperty("35");
		clOrdID = message.getProperty("11");

		// New Order - Single
		// Order Cancel Request
		// Order Cancel/Replace Request
		// Order Mass Cancel Request
		if (msgType.equals("D") || msgType.equals("F") || msgType.equals("G") || msgType.equals("AB") ) {
			// D, F, G and AB each create a new ClientOrder under their own ClOrdID. Every message
			// must carry tag 35.
			clientorder=ClientOrderFactory.newClientOrder(msg);
			// An unsupported Fix version gives no order, and the message is passed over.
			if (clientorder==null) return;
			// Mapped tags are copied before data set matching, so filters can refer to the mapped
			// property names.
			for(String key : mapping.keySet()) {
				String name = mapping.get(key);
				if (message.containsKey(key)) {
					clientorder.setProperty(name, message.getProperty(key));
				}
			}
			// A repeated ClOrdID replaces the earlier order, and later reports update the new one.
			clientOrders.put(clOrdID, clientorder);

			// See if the order is matched by one of the datasets.
			for(String datasetname : datasets.keySet()) {
				// An order can join several data sets, and setDatasets must have been called
				// first.
				DataSet dataset = datasets.get(datasetname);
				if (dataset.match(clientorder)) { dataset.addOrder(clientorder); }
			}
		}

		// Execution report
		if (msgType.equals("8")) {
			// Execution reports whose ClOrdID was never seen in an order request are ignored.
			clientorder = clientOrders.get(clOrdID);
			if (clientorder!=null)
				clientorder.update(msg);
		}

	}

	public HashMap<String, ClientOrder> getClientOrders() {
		return clientOrders;
	}

	public void setDatasets(HashMap<String, DataSet> datasets) {
		this.datasets = datasets;
	}

	public DataSet getDataSet(String name) {
		return datasets.get(name);
	}

}
