package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

/**
 * Reads records from the bundled assets "10" (list) and "11" (details).
 */
public class AssetRecordLoader {


    /**
     * Skips to assetItem.offset in asset "11" and reads two strings in this order: content,
     * then contentTranslater. On a read or format error it returns the same item with whatever was
     * filled in before the failure.
     */
    public static AssetItem readDetail(Context context, AssetItem assetItem) {


        try {

            InputStream inputStream=context.getAssets().open("11");

            inputStream.skip(assetItem.offset);
            assetItem.content=StreamReader.readString(inputStream);
            assetItem.contentTranslater=StreamReader.readString(inputStream);
            inputStream.close();

        }catch (IOException e){
            e.printStackTrace();
        }catch (DataFormatException e1){
            e1.printStackTrace();
        }
        return assetItem;
    }
    /**
     * Reads asset "10" as back-to-back records until available() reports 0. The do-while always
     * reads at least one record. On error it returns the records read so far.
     */
    public static List<AssetItem> readList(Context context) {
        List<AssetItem> result=new ArrayList<>();

        try {
            InputStream inputStream=context.getAssets().open("10");


            do {
                AssetItem item=new AssetItem();
                item.title=StreamReader.readString(inputStream);
                item.titleTranslater=StreamReader.readString(inputStream);
                // readDetail later skips to this offset in asset "11".
                item.offset=StreamReader.readInt(inputStream);
                result.add(item);
            }while (inputStream.available()!=0);

            inputStream.close();

        }catch (IOException e){
            e.printStackTrace();
        }catch (DataFormatException e1){
            e1.printStackTrace();
        }
        return result;
    }

}
