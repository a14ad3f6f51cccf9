package data;

import java.util.HashMap;

/**
 * The map that request parameters and every JSON object of a reply are held in.
 */
public class DataMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 1L;

	public DataMap() {
		super();
	}
}
