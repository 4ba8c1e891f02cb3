package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

/**
 * offset is a byte offset into asset "25". If opening or reading fails, this returns an empty
 * string.
 */
public class TextAssetLoader {

	public static String loadText(Context context, int offset) {
		String text = "";
		try {
			InputStream is = context.getAssets().open("25");
			is.skip(offset);
			text = StreamReader.readText(is);
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return text;
	}
	
	public static List<EntryDraft> loadLessons(Context context) {
		List<EntryDraft> result = new ArrayList<EntryDraft>();
		try {
			InputStream is = context.getAssets().open("24");

			// Each record is lesson, title and contentIndex in this order. At least one record is
			// attempted, and the loop ends when no bytes remain.
			do {
				EntryDraft lesson = new EntryDraft();
				lesson.lesson = StreamReader.readString(is);
				lesson.title = StreamReader.readString(is);
				lesson.contentIndex = StreamReader.readInt(is);
				result.add(lesson);
			} while (is.available() != 0);
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

}
