/*
 * Collects the messages of an operation in separate error, warning and info lists, together with
 * an optional window title, main text and a result object of type T. Producers call the add
 * methods, or addStatus to merge another Status. Consumers query hasErrors and the related checks,
 * then render with getAll, the per-type string getters or getString. Each add method stamps the
 * item's type, which StatusItem.toString later uses for its prefix.
 */
package system.status;

import java.util.ArrayList;

import system.tools.TList;
import system.tools.TStringBuilder;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class Status<T> {
	private T object;
	public enum StatusCode {
		success, partlySuccess, canceledByUser, error
	}
	private int count;
	private final ArrayList<StatusItem> infos = new ArrayList<>();
	private final ArrayList<StatusItem> warnings = new ArrayList<>();
	private final ArrayList<StatusItem> errors = new ArrayList<>();

	private String windowTitle;
	private String mainText;

	public void setText(String windowTitle, String mainText) {
		this.windowTitle = windowTitle;
		this.mainText = mainText;
	}

	// Builds a new list ordered errors, then warnings, then infos, so changes to the result do not
	// touch the stored lists; the items themselves are the same objects.
	public ArrayList<StatusItem> getAll() {
		ArrayList<StatusItem> list = new ArrayList<>(errors);
		list.addAll(warnings);
		list.addAll(infos);
		return list;
	}

	public String getWindowTitle() {
		// A title set through setText wins; otherwise the title follows the most severe kind
		// present, errors before warnings, with a fixed hint title when neither exists.
		if (windowTitle != null) return windowTitle;
		if (hasErrors()) return "Ein Problem ist aufgetreten";
		else if (hasWarnings()) return "Warnung";
		else return "Hinweis";
	}

	public String getMainText() {
		return mainText;
	}

	public Status addError(StatusItem error) {
		// A null item is not stored and the call returns null instead of this; addWarning and
		// addInfo behave the same way.
		if (error == null) return null;
		// Overwrites any type the item already had, so its kind matches the list it lands in.
		error.type = StatusItem.StatusType.error;
		errors.add(error);
		return this;
	}

	public Status addError(String s) {
		// The string becomes the item's text, with no code, details or exception.
		return addError(new StatusItem(null, s, null, null));
	}

	public Status addWarning(StatusItem warning) {
		if (warning == null) return null;
		warning.type = StatusItem.StatusType.warning;
		warnings.add(warning);
		return this;
	}

	public Status addWarning(String warning) {
		return addWarning(new StatusItem(warning, null));
	}

	public Status addInfo(StatusItem info) {
		if (info == null) return null;
		info.type = StatusItem.StatusType.info;
		infos.add(info);
		return this;
	}

	public Status addInfo(String info) {
		return addInfo(new StatusItem(info, null));
	}

	public boolean hasErrors() {
		return !errors.isEmpty();
	}

	public boolean hasNoErrors() {
		return errors.isEmpty();
	}

	public boolean hasWarnings() {
		return !warnings.isEmpty();
	}

	public boolean hasInfos() {
		return !infos.isEmpty();
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void incCount() {
		count++;
	}

	public String getErrorString() {
		return TList.listToString(errors, "\n", true);
	}

	public String getWarningString() {
		return TList.listToString(warnings, "\n", true);
	}

	public String getInfoString() {
		return TList.listToString(infos, "\n", true);
	}

	@Override
	public String toString() {
		return getString();
	}
	public void setObject(T object) {
		this.object = object;
	}
	public T getObject() {
		return object;
	}
	// Appends the other status's items by reference into the matching lists; its title, main text,
	// object and count are not taken over. A null argument throws NullPointerException.
	public void addStatus(Status st) {
		infos.addAll(st.infos);
		warnings.addAll(st.warnings);
		errors.addAll(st.errors);
	}

	// Title and main text are read from the fields directly, not through getWindowTitle, so the
	// severity-based fallback title does not appear here; items follow in getAll order.
	public String getString() {
		TStringBuilder s = new TStringBuilder();
		s.addLn(windowTitle);
		s.addLn(mainText);
		s.addLn(TList.listToString(getAll(), "\n", true));
		return s.toString();
	}

}
