/*
 * Reads three lists from bundled assets with StreamReader. loadTopics reads every group in its
 * asset. loadParts and loadWords read a fixed number of records starting at a byte offset. Errors
 * are printed and swallowed, so each returned list holds whatever was read before the failure.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public class ExampleAssetLoader {

	/**
	 * Reads name, label, partIndex and partSize per record from asset "20" until the stream
	 * reports no bytes left.
	 */
	public static List<LevelInfo> loadTopics(Context context) {
		List<LevelInfo> result = new ArrayList<LevelInfo>();
		try {
			InputStream is = context.getAssets().open("20");
			
			do {
				LevelInfo group = new LevelInfo();
				group.name = StreamReader.readString(is);			
				group.label = StreamReader.readString(is);
				group.partIndex = StreamReader.readInt(is);
				group.partSize = StreamReader.readInt(is);
				result.add(group);
			} while (is.available() != 0);
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static List<ChapterRange> loadParts(Context context, int begin, int limit) {
		List<ChapterRange> result = new ArrayList<ChapterRange>();
		try {
			InputStream is = context.getAssets().open("21");
			is.skip(begin);
			// This loop has no remaining-bytes check. It reads exactly limit records unless a read
			// throws, in which case the records read so far are returned.
			for (int i = 0; i < limit; ++i) {
				ChapterRange group = new ChapterRange();
				group.name = StreamReader.readString(is);
				group.label = StreamReader.readString(is);
				group.wordIndex = StreamReader.readInt(is);
				group.wordSize = StreamReader.readInt(is);
				result.add(group);
			}
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static List<Word> loadWords(Context context, int begin, int limit) {
		List<Word> result = new ArrayList<Word>();
		try {
			InputStream is = context.getAssets().open("22");
			is.skip(begin);
			for (int i = 0; i < limit; ++i) {
				Word word = new Word();
				word.word = StreamReader.readString(is);
				// Each record in this asset holds only the word string, and every word is marked
				// English.
				word.english = true;
				result.add(word);
			}
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
