package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public class TipAssetLoader {

	/**
	 * Reads tag, start and end per record from asset "15" until no bytes remain. At least one
	 * record is attempted.
	 */
	public static List<TripleRecord> loadTips(Context context) {
		List<TripleRecord> result = new ArrayList<TripleRecord>();
		try {
			InputStream is = context.getAssets().open("15");

			do {
				TripleRecord group = new TripleRecord();
				group.tag = StreamReader.readString(is);
				group.start = StreamReader.readInt(is);
				group.end = StreamReader.readInt(is);
				result.add(group);
			} while (is.available() != 0);
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * begin is a byte offset into asset "16". Exactly limit records are read, with no
	 * end-of-stream check.
	 */
	public static List<TripleRecord> loadTipsRange(Context context, int begin, int limit) {
		List<TripleRecord> result = new ArrayList<TripleRecord>();
		// The stream closes even when fewer than limit records remain.
		try (InputStream is = context.getAssets().open("16")) {
			is.skip(begin);

			for (int i = 0; i < limit; i++) {
				TripleRecord sentence = new TripleRecord();
				sentence.first = StreamReader.readString(is);
				sentence.second = StreamReader.readString(is);
				sentence.third = StreamReader.readString(is);
				result.add(sentence);
			}
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads all of asset "16" from its start, using the same three-string record layout as
	 * loadTipsRange.
	 */
	public static List<TripleRecord> loadTipBatch(Context context) {
		List<TripleRecord> result = new ArrayList<TripleRecord>();
		try {
			InputStream is = context.getAssets().open("16");
			do {
				TripleRecord sentence = new TripleRecord();
				sentence.first = StreamReader.readString(is);
				sentence.second = StreamReader.readString(is);
				sentence.third = StreamReader.readString(is);
				result.add(sentence);
			} while (is.available() != 0);
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
}
