package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public class TipAssetLoader {

	/**
	 * Reads topic, contentIndex and size per record from asset "15" until no bytes remain. At
	 * least one record is attempted.
	 */
	public static List<TripleRecord> loadTopics(Context context) {
		List<TripleRecord> result = new ArrayList<TripleRecord>();
		try {
			InputStream is = context.getAssets().open("15");

			do {
				TripleRecord topic = new TripleRecord();
				topic.topic = StreamReader.readString(is);
				topic.contentIndex = StreamReader.readInt(is);
				topic.size = StreamReader.readInt(is);
				result.add(topic);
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
	public static List<TripleRecord> loadQuotes(Context context, int begin, int limit) {
		List<TripleRecord> result = new ArrayList<TripleRecord>();
		// The stream closes even when fewer than limit records remain.
		try (InputStream is = context.getAssets().open("16")) {
			is.skip(begin);

			for (int i = 0; i < limit; i++) {
				TripleRecord quote = new TripleRecord();
				quote.sentence = StreamReader.readString(is);
				quote.translater = StreamReader.readString(is);
				quote.author = StreamReader.readString(is);
				result.add(quote);
			}
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads all of asset "16" from its start, using the same three-string record layout as
	 * loadQuotes.
	 */
	public static List<TripleRecord> loadAllQuotes(Context context) {
		List<TripleRecord> result = new ArrayList<TripleRecord>();
		try {
			InputStream is = context.getAssets().open("16");
			do {
				TripleRecord quote = new TripleRecord();
				quote.sentence = StreamReader.readString(is);
				quote.translater = StreamReader.readString(is);
				quote.author = StreamReader.readString(is);
				result.add(quote);
			} while (is.available() != 0);
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
}
