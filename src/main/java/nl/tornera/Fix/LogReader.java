package nl.tornera.Fix;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogReader {

	private DateFormat dateFormat;
	private int dateLength;
	private String separator;
	private Pattern pat;
	private String linefilter;
	private Pattern linepattern;
	/**
	 * By default, lines carrying 43=Y or 97=Y are dropped. Only the configuration turns this off.
	 */
	private Boolean skipDup=true;
	private Boolean skipResend=true;

	public void setSkipDup(Boolean skipDup) {
		this.skipDup = skipDup;
	}

	public void setSkipResend(Boolean skipResend) {
		this.skipResend = skipResend;
	}

	public LogReader(String dateFormat, String sep, String regex, String lineFilter) {
		// The three-argument constructor clears linefilter, so the filter is set after it.
		this(dateFormat,sep,regex);
		linefilter=lineFilter;
		if (linefilter != null) {
			linepattern=Pattern.compile(linefilter);
		}
	}

	public  LogReader (String dateFormat, String sep, String regex) {
		super();

		// The timestamp is taken as exactly as long as the pattern text. "yyyy-MM-dd HH:mm:ss.SSS"
		// has 23 characters, so the first 23 characters of each line are parsed.
		this.dateFormat = new SimpleDateFormat(dateFormat); 
		this.dateLength = dateFormat.length();

		// Set default separator and check if anything was loaded.
		if (sep.length()>0) {
			this.separator=sep;
		} else {
			// An empty separator falls back to "|".
			this.separator="|";
		}

		pat= Pattern.compile(regex);

		linefilter=null;
	}

	private BufferedReader logfile;

	public Boolean open(String filename) {
		try {
			FileReader reader = new FileReader(filename);
			logfile = new BufferedReader(reader);
		} catch (Exception e) {
			System.out.println("File not found - " + filename);
			return false;
		}
		return true;
	}

	public Boolean open() {
		InputStreamReader reader = new InputStreamReader(System.in);
		logfile = new BufferedReader(reader);
		return true;
	}

		
	
	/**
	 * Returns the next accepted message, or null at end of input or when no log is open. Rejected
	 * lines are read past within this call.
	 */
	public FixMessage next() {
		String line = null;
		String fixString = null;
		FixMessage fixMessage = null; 
		String dateString = null;
		Date timestamp = null;
		int ignore = 0;

		if (logfile == null) {
			System.out.println("ERROR: logfile not opened.");
			return null;
		}
		try {
			line = logfile.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		while (fixMessage == null && line!=null) {
			ignore=0;
			// Nothing found on an earlier line is carried over to this one.
			fixString=null;
			dateString=null;
			// Are we using linefilter?
			if (linefilter != null) {
				// Should we ignore the line?
				if (linepattern.matcher(line).find()) {
					ignore=0; // Line matches the filter, keep it
				} else {
					ignore=1; // Line doesn't match, ignore it
				}
			}
				
			// Extract timestamp
			if (line.length() > dateLength) {
				dateString = line.substring(0, dateLength);
			}
			try {
				// A prefix that does not parse leaves timestamp null, so the line is skipped.
				timestamp = dateString != null ? dateFormat.parse(dateString) : null;
			} catch (ParseException e) {
				timestamp = null;
			}
			// Extract string matching pattern
			Matcher matcher = pat.matcher(line);
			if (matcher.find()) {
				// Only the first match is used. The default "8=FIX.*$" takes everything from the
				// BeginString tag to the end of the line.
				fixString = matcher.group();
			}
			//  Should we skip duplicates?
			if (skipDup && fixString != null 
					&& fixString.contains(separator+"43=Y"+separator)) 
			{
				// The flag is recognised only between two separators, as in "|43=Y|".
				ignore=1;
			};
			//  Should we skip resend? 
			if (skipResend && fixString != null 
					&& fixString.contains(separator+"97=Y"+separator))
			{
				ignore=1;
			};
			// If no timeStamp or fixString, or the line is ignored, continue to next line unless EOF
			if (timestamp == null || fixString == null || ignore==1) {
				try {
					line = logfile.readLine();
				} catch (Exception e) {
					e.printStackTrace();
				}
				continue;
			}
			// FIXMessage found
			fixMessage = new FixMessage();
			fixMessage.setTimestamp(timestamp);
			fixMessage.setMessage(parseFixMessage(fixString));
		}
		return fixMessage;
	}

	private Properties parseFixMessage(String str_message) {
		Properties fixproperties = new Properties();
		// Each separator becomes a newline, so Properties.load reads one tag=value per line. For
		// example, "35=D|11=A1|" gives 35=D and 11=A1, and a repeated tag keeps its last value.
		String temp = str_message.replace(separator, "\n");
		try {
			fixproperties.load(new ByteArrayInputStream(temp.getBytes()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fixproperties;
	}

}
