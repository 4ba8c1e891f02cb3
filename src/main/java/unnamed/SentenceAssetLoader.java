package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public class SentenceAssetLoader {

	public static List<QuadText> loadSentences(Context context) {
		List<QuadText> result = new ArrayList<QuadText>();
		try {
			InputStream is = context.getAssets().open("23");
			
			// Each record is four strings in this order. At least one record is attempted, and the
			// loop ends when no bytes remain.
			do {
				QuadText quad = new QuadText();
				quad.first = StreamReader.readString(is);				
				quad.second = StreamReader.readString(is);
				quad.third = StreamReader.readString(is);
				quad.fourth = StreamReader.readString(is);
				result.add(quad);
			} while (is.available() != 0);
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
}
