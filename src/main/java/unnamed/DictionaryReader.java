/*
 * Reads dictionary data from numbered binary assets through StreamReader. Asset "1" is an index
 * whose entries each give a first character plus an offset and a count of word records in asset
 * "2". findIndexEntry picks the entry for a term, and findEntry and searchPrefix then scan that
 * block. Each word record holds an offset into asset "3", which readDefinition reads and
 * extractDefinition trims to a short definition. Every reader opens its asset anew and skips to
 * the offset; on an IOException or DataFormatException it prints the stack trace and returns what
 * it has so far.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public class DictionaryReader {


    /**
     * Returns the first record in the term's index block whose word equals term exactly, or null
     * when none matches or reading fails.
     */
    public static Word findEntry(Context context, String term) {

        IndexEntry indexEntry=findIndexEntry(context,term);

        Word searchWord=null;
        try {

            InputStream inputStream=context.getAssets().open("2");

           // The fields are read as a boolean, then a string, then an int, the same layout that
           // searchPrefix reads.
           inputStream.skip(indexEntry.offset);
            for (int i=0;i<indexEntry.count;i++){
                Word word=new Word();
                word.english=StreamReader.readBoolean(inputStream);
                word.word=StreamReader.readString(inputStream);
                word.offset=StreamReader.readInt(inputStream);
                // The match is exact and case-sensitive, and the loop stops at the first hit.
                if (word.word.equals(term)){
                    searchWord=word;
                    break;
                }
            }
            inputStream.close();

        }catch (IOException e){
            e.printStackTrace();
        }catch (DataFormatException e1){
            e1.printStackTrace();
        }
        return searchWord;
    }

    /**
     * Returns the text stored at offset in asset "3", or "" when reading fails.
     */
    public static String readDefinition(Context context, int offset) {
        String definition="";
        try {
            InputStream inputStream=context.getAssets().open("3");
            inputStream.skip(offset);
            definition=StreamReader.readText(inputStream);
            inputStream.close();

        }catch (IOException e){
            e.printStackTrace();
        }catch (DataFormatException e1){
            e1.printStackTrace();
        }
        return definition;
    }
    /**
     * The do-while reads before it checks available(), so one readInt runs even on an empty
     * stream.
     */
    public static List<Integer> readNumbers(Context context) {

        List<Integer> result=new ArrayList<Integer>();
        try {

            InputStream inputStream=context.getAssets().open("5");

            do {
                int i=StreamReader.readInt(inputStream);

                result.add(i);
            }while (inputStream.available()!=0);

            inputStream.close();

        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Scans count records from offset and keeps those that begin with term, case-sensitive, up to
     * 15 of them. For example, with term "ab" the word "abc" is kept and "a" is rejected.
     */
    public static List<Word> searchPrefix(Context context, String term, int offset, int count) {

        int index=0, length=term.length();
        List<Word> result=new ArrayList<>();
        try {

            InputStream inputStream=context.getAssets().open("2");

            inputStream.skip(offset);
            for (int i=0;i<count;i++){

                Word word=new Word();
                word.english=StreamReader.readBoolean(inputStream);
                word.word=StreamReader.readString(inputStream);
                word.offset=StreamReader.readInt(inputStream);
                // The length check stops substring from throwing on words shorter than term.
                if (word.word.length()>=length &&
                        word.word.substring(0,length).equals(term)){
                    result.add(word);
                    index++;
                    // The scan stops at 15 matches even when records remain in the block.
                    if (index ==15)
                        break;
                }
            }

            inputStream.close();

        }catch (IOException e){
            e.printStackTrace();
        }catch (DataFormatException e1){
            e1.printStackTrace();
        }
        return result;
    }
    /**
     * Returns the first line that starts with '-' and has text after it, with that '-' dropped,
     * every <b>…</b> span removed case-insensitively, and the result trimmed; it returns "" when
     * no such line exists. For example, "-<b>n</b> small animal" becomes "small animal".
     */
    public static String extractDefinition(Context context, String mean) {
        String[] tmp=mean.split("\n");
        for (String line:tmp) {
            // Empty and one-character lines are skipped.
            if (line.length()>1){
                char first = line.charAt(0);
                String define=line.substring(1);
                if (first=='-')
                    return define.replaceAll("(?i)<b>.*?</b>","").trim();

            }

        }
        return "";
    }
    public static byte[] readImageBytes(Context context, int offset) {
        byte[] imageData=null;
        // An offset of -1 means no image, and the asset is not opened.
        if (offset==-1)
            return null;
        try {

            InputStream inputStream=context.getAssets().open("6");

            inputStream.skip(offset);
            imageData=StreamReader.readBytes(inputStream);
            inputStream.close();

        }catch (IOException e){
            e.printStackTrace();
        }catch (DataFormatException e1){
            e1.printStackTrace();
        }
        return imageData;
    }

    /**
     * Reads the whole index from asset "1" on every call, then matches term's first character
     * against each initial. term must be non-empty, since substring(0,1) throws on "".
     */
    public static IndexEntry findIndexEntry(Context context, String term) {

        List<IndexEntry> result=new ArrayList<>();
        try {

            InputStream inputStream=context.getAssets().open("1");

            do {
                IndexEntry indexEntry=new IndexEntry();
                indexEntry.initial=StreamReader.readString(inputStream);
                indexEntry.offset=StreamReader.readInt(inputStream);
                indexEntry.count=StreamReader.readInt(inputStream);
                result.add(indexEntry);
            }while (inputStream.available()!=0);

            inputStream.close();

        }catch (IOException e){
            e.printStackTrace();
        }catch (DataFormatException e1){
            e1.printStackTrace();
        }
        for (IndexEntry item:result) {

            // For example, "apple" compares "a" with each initial in index order.
            if (term.substring(0,1).equals(item.initial))
                return item;
        }
        // When no initial matches, the last index entry is used.
        return result.get(result.size()-1);
    }

}
