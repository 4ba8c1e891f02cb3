/*
 * Decodes records from bundled binary assets through StreamReader. loadTopics reads the full topic
 * list behind a built-in favorites entry. loadSentences reads up to limit sentences from a byte
 * offset and flags those already among the stored favorites. loadAudio returns one raw byte block
 * at an offset. Fields must be read in the exact order the asset stores them, because the stream
 * is sequential. Read errors are caught, so callers get a partial list or null instead of an
 * exception.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public class AssetLoader {

	public static List<RangeRecord> loadTopics(Context context) {
		List<RangeRecord> result = new ArrayList<RangeRecord>();
		// Built-in favorites topic comes before the topics read from the asset
		RangeRecord top = new RangeRecord();
		top.name = "Yêu thích";
		top.nameTranslater = "Favorite";
		// A sentenceIndex and topicId of -1 keep this entry apart from every topic read from the
		// asset.
		top.sentenceIndex = -1;
		top.sentenceSize = 0;
		top.topicId = -1;
		result.add(top);
		InputStream is = null;
		try {
			is = context.getAssets().open("17");

			// Because this is a do-while, at least one record read is attempted even if the asset
			// is empty.
			do {
				RangeRecord topic = new RangeRecord();
				topic.topicId = StreamReader.readInt(is);
				topic.name = StreamReader.readString(is);
				topic.nameTranslater = StreamReader.readString(is);
				topic.sentenceIndex = StreamReader.readInt(is);
				topic.sentenceSize = StreamReader.readInt(is);
				result.add(topic);
			} while (is.available() != 0);
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static List<TaggedItem> loadSentences(Context context, int begin, int limit) {
		List<TaggedItem> sentences = new ArrayList<TaggedItem>();
		FavoriteStore store = new FavoriteStore(context);
		List<TaggedItem> favorites = store.getFavorites();
		try {
			InputStream is = context.getAssets().open("18");
			// begin is a byte offset into the asset, not a record count.
			is.skip(begin);
			for (int i = 0; i < limit; i++) {
				TaggedItem sentence = new TaggedItem();
				sentence.text = StreamReader.readString(is);
				sentence.translater = StreamReader.readString(is);
				sentence.tag = StreamReader.readString(is);
				sentence.audio = StreamReader.readInt(is);
				// The favorite flag depends on how TaggedItem defines equality, since contains
				// compares against the stored favorites.
				if (favorites.contains(sentence)) {
					sentence.favorite = true;
				} else {
					sentence.favorite = false;
				}
				sentences.add(sentence);

				// Stops early when the asset ends, so the list can hold fewer than limit
				// sentences.
				if (is.available() == 0) {
					break;
				}
			}
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return sentences;
	}

	public static byte[] loadAudio(Context context, int begin) {
		byte[] data = null;
		// A begin of -1 means no audio, and null is returned without opening the asset. Null is
		// also returned if reading fails, because that exception is swallowed.
		if (begin != -1) {
			try {
				InputStream is = context.getAssets().open("19");
				is.skip(begin);
				data = StreamReader.readBytes(is);
				is.close();
			} catch (IOException | DataFormatException e) {
			}
		}
		return data;

	}
}
