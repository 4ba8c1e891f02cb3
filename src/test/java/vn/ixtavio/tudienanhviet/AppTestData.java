package vn.ixtavio.tudienanhviet;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.HistoryDao;
import unnamed.Word;

/** Reads back what the app stored. */
final class AppTestData {

    static List<String> history() {
        List<String> names = new ArrayList<>();
        for (Word word : new HistoryDao(RuntimeEnvironment.getApplication()).getHistory()) {
            names.add(word.word);
        }
        return names;
    }
}
