/*
 * Robolectric checks of the plain helpers. JsonParser.parseJson must read the Data fields of a
 * successful QR reply and give an unsuccessful model for any other text. BaseApplication's date
 * and number helpers must turn server values into display text, using " " as the empty value.
 */
package beldaro.com.comeddoctor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import beldaro.com.comeddoctor.daos.JsonParser;
import beldaro.com.comeddoctor.models.JsonDataModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the plain helpers that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @Test
    public void parsesARegistrationQrTextAndRefusesAnythingElse() {
        JsonDataModel model = JsonParser.parseJson("{\"IsSuccessfull\":true,\"Data\":{\"ApiUrl\":\"http://127.0.0.1:8080\","
                + "\"AppColor\":\"1565C0\",\"Hospital\":\"Merkez\",\"PersonnelId\":\"7\",\"UserName\":\"ayilmaz\"}}");
        assertTrue(model.IsSuccessfull);
        assertEquals("http://127.0.0.1:8080", model.ApiUrl);
        assertEquals("1565C0", model.AppColor);
        assertEquals("Merkez", model.Hospital);
        assertEquals("7", model.PersonnelId);
        assertEquals("ayilmaz", model.UserName);

        // Text that is not JSON must not throw; it must give a model with IsSuccessfull false and
        // no ApiUrl.
        JsonDataModel bad = JsonParser.parseJson("not a registration");
        assertFalse(bad.IsSuccessfull);
        assertTrue(bad.ApiUrl == null || bad.ApiUrl.isEmpty());
    }

    @Test
    public void formatsServerDatesAndNumbers() {
        // A lone space, the empty value that NullChecker.checkStr produces, passes through
        // unchanged.
        assertEquals(" ", BaseApplication.setTime(" ", "yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"));
        assertEquals("05.03.2026 14:30", BaseApplication.setTime("2026-03-05T14:30:00", "yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy HH:mm"));
        // This slash-separated date yields 0 rather than an epoch value.
        assertEquals(0, BaseApplication.formatServerToEpochFormat("05/03/2026"));
        // Whole values lose their decimal part, so 3.0 gives "3", while 2.5 keeps its fraction.
        assertEquals("3", BaseApplication.decideFloatOrInt(3.0f));
        assertEquals("2.5", BaseApplication.decideFloatOrInt(2.5f));
        assertEquals(" ", BaseApplication.decideFloatOrInt(null));
    }
}
