/*
 * Checks how the pack reader and DecryptTask fail. StreamReader must raise DataFormatException for
 * input it cannot inflate, in both readString and readBytes. DecryptTask, given an encoded word
 * and a default KeyData, must report through onError and never call onSuccess.
 */
package vn.ixtavio.tudienanhviet;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.zip.DataFormatException;

import unnamed.DecryptTask;
import unnamed.KeyData;
import unnamed.StreamReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class PackReaderTest extends AppTest {

    @Test
    public void aRecordThatIsNotDeflatedFailsAsBadData() throws Exception {
        // Plain, uncompressed letters must be rejected by readString, not returned as text.
        byte[] plain = {0, 3, 'c', 'a', 't'};
        try {
            StreamReader.readString(new ByteArrayInputStream(plain));
            fail();
        } catch (DataFormatException expected) {
        }
        // readBytes must also throw DataFormatException here; a normal return or any other
        // exception fails the test.
        byte[] cut = {0, 0, 0, 4, 0x78, (byte) 0x9c, 0x4b, 0x4e};
        try {
            StreamReader.readBytes(new ByteArrayInputStream(cut));
            fail();
        } catch (DataFormatException expected) {
        }
    }

    @Test
    public void hiddenStringsAreNotDecodedAndTheTaskReportsAnError() {
        StringBuilder result = new StringBuilder();
        new DecryptTask(new DecryptTask.DecryptCallback() {
            @Override
            public void onSuccess(String word) {
                result.append("decoded ").append(word);
            }

            @Override
            public void onError() {
                result.append("error");
            }
        }, "UjZjAsy0", new KeyData()).execute();
        // The callback arrives only after idle runs the pending work, so the check has to follow
        // it.
        idle();
        assertEquals("error", result.toString());
    }
}
