/*
 * Checks under Robolectric that XMBSign turns request parameters into URL-safe Base64 JSON and
 * decodes Base64 JSON replies into a ResultBean, throwing IOException for an HTML body. It also
 * checks that XSEUtils' password encoding hides the text and decodes back to it.
 */
package com.xmb.mta.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.android.core.XSEUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class XMBSignTest {

    static Response reply(String body) {
        // Response.Builder needs a request, protocol, code and message before build(), so each is
        // set even though the decoder only reads the body.
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("text/plain"), body)).build();
    }

    @Test
    public void requestAndReplyRoundTrip() throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("user_name", "13800000000");
        // Mixes non-ASCII text with characters that URLs and standard Base64 treat specially, so
        // the round trip has to carry them.
        params.put("content", "好用&a=b?c+d/");
        String data = XMBSign.buildUrlData(params);
        // With no +, /, =, & or ? in it, the value can go into a URL unescaped, which also means
        // padding is dropped.
        assertFalse(data.matches(".*[+/=&?].*"));
        // the server's side reads it back with the URL-safe alphabet
        assertEquals(params, new Gson().fromJson(new String(Base64.getUrlDecoder().decode(data), StandardCharsets.UTF_8), Map.class));

        String json = "{\"result_code\":202,\"result_data\":\"账号或密码错误\"}";
        // Encodes the reply URL-safe and without padding, the same form the request side produces.
        ResultBean bean = XMBSign.deSignByResult4Obj(reply(Base64.getUrlEncoder().withoutPadding()
                .encodeToString(json.getBytes(StandardCharsets.UTF_8))));
        assertEquals(202, bean.getResult_code());
        assertEquals("账号或密码错误", bean.getResult_data());
        try {
            XMBSign.deSignByResult4Obj(reply("<html>not an XMB reply</html>"));
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void passwordStoreEncodingRoundTrips() {
        String psk = "pa55 密码!";
        String stored = XSEUtils.mtaEncode(psk);
        assertNotEquals(psk, stored);
        assertFalse(stored.contains("pa55"));
        assertEquals(psk, XSEUtils.mtaDecode(stored));
    }
}
