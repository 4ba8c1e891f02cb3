/*
 * Reads every irregular-verb record from one bundled asset as four strings, in order: infinitive,
 * past simple, past participle and meaning. The do-while attempts at least one record. On error,
 * the records read so far are returned.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public class SentenceAssetLoader {

	public static List<QuadText> loadIrregularVerbs(Context context) {
		List<QuadText> result = new ArrayList<QuadText>();
		try {
			InputStream is = context.getAssets().open("23");
			
			do {
				QuadText verb = new QuadText();
				verb.infinitive = StreamReader.readString(is);				
				verb.pastSimple = StreamReader.readString(is);
				verb.pastParticiple = StreamReader.readString(is);
				verb.meaning = StreamReader.readString(is);
				result.add(verb);
			} while (is.available() != 0);
			is.close();
		} catch (IOException | DataFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
}
