package com.vivo.mobilead.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.vivo.mobilead.net.RequestException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad server's answer to an ad request: an error answer becomes the request's error code and text. */
@RunWith(RobolectricTestRunner.class)
public class AdListParserTest {

    // The answer's keys are hidden (""), so the result code and its description are read from one entry;
    // the SDK's own texts are hidden too, so the server's description is the error's text.
    @Test
    public void anErrorAnswerGivesItsCodeWithTheServersTextAndAnAnswerWithoutAdsIsAnError() {
        RequestException error = assertThrows(RequestException.class,
                () -> new AdListParser(5, 0).parseResponse(new JSONObject("{\"\":20001}")));
        assertEquals(20001, error.getErrorCode());
        assertEquals("20001", error.getErrorMessage());

        RequestException empty = assertThrows(RequestException.class,
                () -> new AdListParser(5, 0).parseResponse(new JSONObject("{\"\":1}")));
        assertEquals(402121, empty.getErrorCode());
    }
}
