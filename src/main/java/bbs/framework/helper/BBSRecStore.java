package bbs.framework.helper;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Key and value pairs kept in the phone's record store, one "key=value" record each.
 */
public class BBSRecStore {
	private String name;

	public BBSRecStore(String name) {
		this.name = name;
	}

	/** the value stored under key, "" when there is none */
	public String read(String key) {
		RecordStore rs = null;
		try {
			// true creates the store when it does not exist yet.
			rs = RecordStore.openRecordStore(name, true);
			int id = find(rs, key);
			// A record is "key=value", so the value starts after the key and the '='. Any failure
			// gives "".
			if (id > 0) return new String(rs.getRecord(id)).substring(key.length() + 1);
		} catch (Exception e) {
		} finally {
			// Also runs after the early return and after a failure.
			close(rs);
		}
		return "";
	}

	/** stores value under key, replacing an earlier one */
	public void write(String key, String value) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, true);
			byte[] data = (key + "=" + value).getBytes();
			int id = find(rs, key);
			if (id > 0) rs.setRecord(id, data, 0, data.length);
			else rs.addRecord(data, 0, data.length);
		} catch (Exception e) {
		} finally {
			close(rs);
		}
	}

	private int find(RecordStore rs, String key) throws Exception {
		RecordEnumeration en = rs.enumerateRecords(null, null, false);
		try {
			while (en.hasNextElement()) {
				int id = en.nextRecordId();
				// The '=' in the prefix keeps key "a" from matching an "ab=..." record. The first
				// match wins.
				if (new String(rs.getRecord(id)).startsWith(key + "=")) return id;
			}
		} finally {
			en.destroy();
		}
		// Record store ids start at 1, so 0 means not found.
		return 0;
	}

	private void close(RecordStore rs) {
		try {
			if (rs != null) rs.closeRecordStore();
		} catch (Exception e) {}
	}
}
