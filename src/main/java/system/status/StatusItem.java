/*
 * Holds one message: an optional code, text, details string and exception, plus a type that Status
 * sets when the item is added to one of its lists. toString renders a type prefix and the
 * bracketed code, then puts text, details and exception each on its own line.
 */
package system.status;

import system.tools.TStringBuilder;

public class StatusItem {
	protected enum StatusType {
		error, warning, info
	}
	protected StatusType type;
	
	public String code;
	public String text;
	public String details;
	public Exception exception;

	public StatusItem() {
		//leere statusitem
	}

	public StatusItem(String code, String text, Object details, Exception exception) {
		this.code = code;
		this.text = text;
		// Any details object is stored as its String.valueOf text, so a Path becomes its path
		// string; null stays null.
		if (details != null) this.details = String.valueOf(details);
		this.exception = exception;
	}

	public StatusItem(String code, String text, Object details) {
		this(code, text, details, null);
	}

	public StatusItem(String text, Object details) {
		this(null, text, details);
	}

	public StatusItem(String text) {
		this(text, null);
	}

	@Override
	public String toString() {
		TStringBuilder s = new TStringBuilder();
		// An item that was never added to a Status has no type and gets no prefix.
		if (isError()) s.add("ERR ");
		else if (isWarning()) s.add("WARN ");
		else if (isInfo()) s.add("INFO ");
		
		s.add("[", code, "] ");
		s.addLn(text);
		s.addLn(details);
		if (exception != null) s.addLn(exception.toString());
		return s.toString();
	}

	public boolean isError() {
		return type == StatusType.error;
	}

	public boolean isWarning() {
		return type == StatusType.warning;
	}

	public boolean isInfo() {
		return type == StatusType.info;
	}
	
}
