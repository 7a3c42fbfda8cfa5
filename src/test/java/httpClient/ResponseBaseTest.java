package httpClient;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A legacy reply counts as a success only when its resultCode is exactly "0". */
public class ResponseBaseTest {

    @Test
    public void onlyResultCodeZeroIsSuccess() {
        ResponseBase response = new ResponseBase();
        response.setResultCode("0");
        assertTrue(response.isSuccess());

        for (String code : new String[]{"1", "1009", "3211", " 0", "", null}) {
            response.setResultCode(code);
            assertFalse(String.valueOf(code), response.isSuccess());
        }
    }
}
