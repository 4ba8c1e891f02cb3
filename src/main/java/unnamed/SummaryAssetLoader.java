package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public class SummaryAssetLoader {

	/**
	 * detail.contentIndex is used as a byte offset into asset "9". content and
	 * contentTranslater are filled in place and the same object is returned. On failure, those
	 * fields may be unchanged or only partly set.
	 */
	public static IndexedDraft loadDetail(Context context, IndexedDraft detail) {
		try {
			InputStream is = context.getAssets().open("9");
			is.skip(detail.contentIndex);
			detail.content = StreamReader.readString(is);
			detail.contentTranslater = StreamReader.readString(is);
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return detail;
	}
	
	public static List<IndexedDraft> loadJokes(Context context) {
		List<IndexedDraft> result = new ArrayList<IndexedDraft>();
		try {
			InputStream is = context.getAssets().open("8");
			// Each record is title, titleTranslater and contentIndex. At least one record is
			// attempted, and the loop ends when no bytes remain.
			do {
				IndexedDraft group = new IndexedDraft();
				group.title = StreamReader.readString(is);
				group.titleTranslater = StreamReader.readString(is);
				group.contentIndex = StreamReader.readInt(is);
				result.add(group);
			} while (is.available() != 0);
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	
}
