package system.tools;

/**
 * StringBuilder that skips null values.
 */
public class TStringBuilder {

	private final StringBuilder b = new StringBuilder();

	/**
	 * Appends each value that is not null.
	 */
	public TStringBuilder add(Object... values) {
		for (Object value : values) {
			if (value != null) {
				b.append(value);
			}
		}
		return this;
	}

	/**
	 * Appends the values and a line break; nothing at all when every value is null.
	 */
	public TStringBuilder addLn(Object... values) {
		for (Object value : values) {
			if (value != null) {
				return add(values).add("\n");
			}
		}
		return this;
	}

	@Override
	public String toString() {
		return b.toString();
	}
}
