/*
 * Records the timestamps in one client order's life cycle and turns them into millisecond
 * latencies. The creation date is fixed at construction; the other dates start as null and are set
 * later. getProperty maps column names such as PENDINGNEW onto these values, then falls back to
 * extra string properties stored with setProperty. The shared static df must be set before any
 * getStr method is called or CREATIONTIME is read.
 */
package nl.tornera.Fix;

import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;

public class ClientOrderOld {
	/**
	 * This format is shared by every instance and is never assigned in this class.
	 */
	public static DateFormat df;

	private String clordID;
	private Date orderDate = null;
	private Date pendingDate = null;
	private Date newDate = null;
	private Date orderCancelDate = null;
	private Date pendingCancelDate = null;
	private Date CancelDate = null;
	private Date fillDate = null;

	/**
	 * This value is only stored and returned here; nothing else in this class reads it.
	 */
	private String origClordid;

	private Properties props;

	public ClientOrderOld(String clordID, Date orderDate) {
		this.clordID = clordID;
		this.orderDate = orderDate;
		props = new Properties();
	}

	/**
	 * Gives the milliseconds from creation to the pending date. For example, created at
	 * 10:00:00.000 and pending at 10:00:00.250 gives 250. The result stays null until a pending
	 * date is set.
	 */
	public Long getPendingTime() {
		if (getPendingDate() == null) {
			return null;
		} else {
			return getPendingDate().getTime() - getOrderDate().getTime();
		}
	}

	public Long getNewTime() {
		if (getNewDate() == null) {
			return null;
		} else {
			return getNewDate().getTime() - getOrderDate().getTime();
		}
	}

	public Long getFillTime() {
		if (getFillDate() == null) {
			return null;
		} else {
			return getFillDate().getTime() - getOrderDate().getTime();
		}
	}

	/**
	 * The cancel latencies are measured from the cancel request date, not from creation, and both
	 * dates must be set.
	 */
	public Long getPendingCancelTime() {
		if (getPendingCancelDate() != null && getOrderCancelDate() != null) {
			return getPendingCancelDate().getTime()
					- getOrderCancelDate().getTime();
		} else {
			return null;
		}
	}

	public Long getCancelTime() {
		if (getCancelDate() != null && getOrderCancelDate() != null) {
			return getCancelDate().getTime() - getOrderCancelDate().getTime();
		} else {
			return null;
		}
	}

	public void setProperty(String name, String value) {
		props.setProperty(name, value);
	}

	/**
	 * Computed fields win, so a property stored under CLORDID is never returned while clordID is
	 * set. When a computed value is null, the lookup falls through to the stored properties, which
	 * may also give null.
	 */
	public String getProperty(String name) {
		// First handle special types
		if (name.equals("CREATIONTIME") && getStrOrderDate() != null) {
			return getStrOrderDate();
		}
		if (name.equals("CLORDID") && getClordID() != null) {
			return getClordID();
		}
		if (name.equals("PENDINGNEW") && getPendingTime() != null) {
			return getPendingTime().toString();
		}
		if (name.equals("NEW") && getNewTime() != null) {
			return getNewTime().toString();
		}
		if (name.equals("FILLED") && getFillTime() != null) {
			return getFillTime().toString();
		}
		if (name.equals("PENDINGCANCEL") && getPendingCancelTime() != null) {
			return getPendingCancelTime().toString();
		}
		if (name.equals("CANCELLED") && getCancelTime() != null) {
			return getCancelTime().toString();
		}
		// Then handle extra properties
		return (String) props.get(name);
	}

	public String getClordID() {
		return clordID;
	}

	/**
	 * The output pattern is whatever the shared df is set to at the time of the call.
	 */
	public String getStrOrderDate() {
		return df.format(orderDate);
	}

	public String getStrPendingDate() {
		return df.format(pendingDate);
	}

	public void setPendingDate(Date pendingDate) {
		this.pendingDate = pendingDate;
	}

	public String getStrNewDate() {
		return df.format(newDate);
	}

	public void setNewDate(Date newDate) {
		this.newDate = newDate;
	}

	public String getStrPendingCancelDate() {
		return df.format(pendingCancelDate);
	}

	public void setPendingCancelDate(Date pendingCancelDate) {
		this.pendingCancelDate = pendingCancelDate;
	}

	public String getStrCancelDate() {
		return df.format(CancelDate);
	}

	public void setCancelDate(Date cancelDate) {
		CancelDate = cancelDate;
	}

	public String getStrFillDate() {
		return df.format(fillDate);
	}

	public void setFillDate(Date fillDate) {
		this.fillDate = fillDate;
	}

	public String getStrOrderCancelDate() {
		return df.format(orderCancelDate);
	}

	public void setOrderCancelDate(Date orderCancelDate) {
		this.orderCancelDate = orderCancelDate;
	}

	public Date getOrderDate() {
		return orderDate;
	}

	public Date getPendingDate() {
		return pendingDate;
	}

	public Date getNewDate() {
		return newDate;
	}

	public Date getOrderCancelDate() {
		return orderCancelDate;
	}

	public Date getPendingCancelDate() {
		return pendingCancelDate;
	}

	public Date getCancelDate() {
		return CancelDate;
	}

	public Date getFillDate() {
		return fillDate;
	}

	public String getOrigClordid() {
		return origClordid;
	}

	public void setOrigClordid(String origClordid) {
		this.origClordid = origClordid;
	}

}
