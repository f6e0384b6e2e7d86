/*
 * Stand-in for the payment SDK's order helper. No billing service is reached: an order is
 * its fields as JSON, and a payment's signValue is that order with a SHA-256 digest of it,
 * which checkPayResult checks.
 */
package com.iapppay.sdk.main;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IAppPayOrderUtils {
    private final JSONObject order = new JSONObject();

    public void setAppid(String appid) {
        put("appid", appid);
    }

    public void setWaresid(int waresid) {
        put("waresid", waresid);
    }

    public void setCporderid(String cporderid) {
        put("cporderid", cporderid);
    }

    public void setAppuserid(String appuserid) {
        put("appuserid", appuserid);
    }

    public void setPrice(double price) {
        put("price", price);
    }

    public void setWaresname(String waresname) {
        put("waresname", waresname);
    }

    public void setCpprivateinfo(String cpprivateinfo) {
        put("cpprivateinfo", cpprivateinfo);
    }

    /**
     * privateKey is ignored and the order comes back unsigned as plain JSON, unlike the SDK, which
     * signs the transdata with that key.
     */
    public String getTransdata(String privateKey) {
        return order.toString();
    }

    /**
     * True only when signValue carries an order and the digest of that order.
     */
    public static boolean checkPayResult(String signValue, String publicKey) {
        // publicKey is never read; the SDK verifies the signature with it.
        if (signValue == null) {
            return false;
        }
        try {
            JSONObject paid = new JSONObject(signValue);
            String transdata = paid.getString("transdata");
            new JSONObject(transdata);
            return digest(transdata).equals(paid.getString("sign"));
        } catch (JSONException e) {
            return false;
        }
    }

    static String signValue(String transdata) {
        try {
            return new JSONObject().put("transdata", transdata).put("sign", digest(transdata)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digest(String transdata) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(transdata.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void put(String name, Object value) {
        try {
            order.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
