package unnamed;

import android.text.TextUtils;

/**
 * Equal to another ValueItem with the same value; TextUtils.equals treats two nulls as equal.
 */
public class ValueItem extends BaseItem {

    public String value;


    @Override
    public boolean equals(Object item){

        if (item instanceof ValueItem){
            return TextUtils.equals(((ValueItem) item).value, value);
        }

        else return false;
    }
}
