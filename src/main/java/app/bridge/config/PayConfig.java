/*
 * Holds the inputs and outcome of one payment request as mutable public fields, and converts them
 * to and from a flat string map. The map constructor sends each recognized key through its setter,
 * parsing numbers as it goes, and keeps unrecognized pairs in extras. toMap writes the fields back
 * out as strings, then layers the extras on top. applyPayInfo copies pay type and attribute from a
 * PayAgent, and setResultCode can overwrite message, so the order of those two setters matters.
 */
package app.bridge.config;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import com.pay.agent.PayAgent;

import java.util.HashMap;
import java.util.Map;

public class PayConfig {
	// 配置渠道
	public int channel = 1;
	public int payType = 0;
	/**
	 * Starts at -1 and changes only through applyPayInfo. The map constructor has no branch for
	 * it, though toMap writes it out.
	 */
	public int payAttribute = -1;

	public String appId = "";
	public int mode = 0;
	public String sign = "";
	public String notifyUrl = "";
	/**
	 * Defaults to -4, which is not one of the three codes setResultCode maps to a message, so
	 * message stays empty until something sets it.
	 */
	public int resultCode = -4;
	public String returnUrl = "";
	public String message = "";

	public String subject = "";
	public int amount = 0;
	public float discount = 0;
	public float multiplier = 1;
	public String body = "";
	public String callbackUrl = "";
	/**
	 * Receives every pair the map constructor does not recognize. toMap copies these after the
	 * fields, so an extra whose key matches a field entry replaces that entry.
	 */
	public HashMap<String, String> extras = new HashMap<String, String>();
	public PayConfig(){ }
	/**
	 * Entries with a null key or value are skipped, and fields whose key is absent keep their
	 * defaults. A non-numeric value for a numeric key makes parseInt or parseFloat throw
	 * NumberFormatException, which aborts construction. HashMap iteration order is unspecified, so
	 * if both the result-code and message keys are present, which message survives depends on
	 * visit order.
	 */
	public PayConfig(HashMap<String, String> extraParms){
		for (Map.Entry<String, String> entrySet : extraParms.entrySet()) {
			String key = entrySet.getKey();
			String value = entrySet.getValue();
			if (key != null && value != null){
				// known keys go to their fields, everything else is kept as an extra
				if (key.equals(XorStringDecoder.decodeString(new byte[]{}, 0xb2))) {
					// For example, "3" sets channel to 3, while "3.5" or "" throws.
					setChannel(Integer.parseInt(value));
				} else if (key.equals(CipherStringsKt.decodeString(new byte[]{}, 0x76))) {
					setPayType(Integer.parseInt(value));
				} else if (key.equals(XorStringDecoder.decodeString(new byte[]{}, 0xee))) {
					setAppId(value);
				} else if (key.equals(XorStringDecoder.decodeString(new byte[]{}, 0x4a))) {
					setNotifyUrl(value);
				} else if (key.equals(XorStringDecoder.decodeString(new byte[]{}, 0xa5))) {
					// Goes through setResultCode, so codes -1, -2 and -3 also replace message.
					setResultCode(Integer.parseInt(value));
				} else if (key.equals(XorStringDecoder.decodeString(new byte[]{}, 0xa1))) {
					setReturnUrl(value);
				} else if (key.equals(XorStringDecoder.decodeString(new byte[]{}, 0x87))) {
					setMessage(value);
				} else if (key.equals(CipherStringsKt.decodeString(new byte[]{}, 0xc0))) {
					setSubject(value);
				} else if (key.equals(CipherStringsKt.decodeString(new byte[]{}, 0xe1))) {
					setAmount(Integer.parseInt(value));
				} else if (key.equals(CipherStringsKt.decodeString(new byte[]{}, 0x41))) {
					setDiscount(Float.parseFloat(value));
				} else if (key.equals(CipherStringsKt.decodeString(new byte[]{}, 0xc6))) {
					setMultiplier(Float.parseFloat(value));
				} else if (key.equals(XorStringDecoder.decodeString(new byte[]{}, 0xb1))) {
					setMode(Integer.parseInt(value));
				} else if (key.equals(CipherStringsKt.decodeString(new byte[]{}, 0xe0))) {
					setSign(value);
				} else if (key.equals(CipherStringsKt.decodeString(new byte[]{}, 0xbc))) {
					setCallbackUrl(value);
				} else if (key.equals(CipherStringsKt.decodeString(new byte[]{}, 0xb2))) {
					setBody(value);
				} else {
					putExtra(key, value);
				}
			}
		}

	}
	/**
	 * Uses an anonymous HashMap subclass whose initializer runs the puts. Entries wrapped in
	 * String.valueOf turn a null string into "null". The unwrapped getters, such as notifyUrl or
	 * body, can put a real null. Floats come out in forms like "1.0", which parseFloat reads back.
	 */
	public static HashMap<String, String> toMap(final PayConfig config){
		HashMap<String, String> extraParms = new HashMap<String, String>() {
			{
				put(XorStringDecoder.decodeString(new byte[]{}, 0xb0), String.valueOf(config.getChannel()));
				put(XorStringDecoder.decodeString(new byte[]{}, 0x35), String.valueOf(config.getPayType()));
				put(XorStringDecoder.decodeString(new byte[]{}, 0xb8), String.valueOf(config.getPayAttribute()));
				put(CipherStringsKt.decodeString(new byte[]{}, 0xd1), String.valueOf(config.getAppId()));
				put(XorStringDecoder.decodeString(new byte[]{}, 0x93), String.valueOf(config.getMode()));
				put(XorStringDecoder.decodeString(new byte[]{}, 0xab), String.valueOf(config.getSign()));
				put(XorStringDecoder.decodeString(new byte[]{}, 0x40), config.getNotifyUrl());
				put(XorStringDecoder.decodeString(new byte[]{}, 0xb0), String.valueOf(config.getResultCode()));
				put(CipherStringsKt.decodeString(new byte[]{}, 0x60), config.getReturnUrl());
				put(CipherStringsKt.decodeString(new byte[]{}, 0xe9), String.valueOf(config.getMessage()));
				put(CipherStringsKt.decodeString(new byte[]{}, 0xc0), config.getSubject());
				put(XorStringDecoder.decodeString(new byte[]{}, 0x2b), String.valueOf(config.getAmount()));
				put(CipherStringsKt.decodeString(new byte[]{}, 0x60), String.valueOf(config.getDiscount()));
				put(CipherStringsKt.decodeString(new byte[]{}, 0xa7), String.valueOf(config.getMultiplier()));
				put(CipherStringsKt.decodeString(new byte[]{}, 0xd3), config.getBody());
				put(CipherStringsKt.decodeString(new byte[]{}, 0xcc), config.getCallbackUrl());
			}
		};
		for (Map.Entry<String, String> entrySet : config.getExtras().entrySet()){
			String key = entrySet.getKey();
			String value = entrySet.getValue();
			// Extras with a null or empty key, or a null value, are left out of the result.
			if (key != null && !key.equals("") && value != null){
				extraParms.put(key, value);
			}
		}
		return extraParms;
	}

	public float getMultiplier() {
		return multiplier;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * Stores the code first. Then -1, -2 and -3 each replace message with a fixed decoded text,
	 * and any other code leaves message as it was. For example, setResultCode(0) after
	 * setMessage("x") still gives "x".
	 */
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
		switch (resultCode){
			case -1:
				message = XorStringDecoder.decodeString(new byte[]{}, 0xaf);
				break;
			case -2:
				message = CipherStringsKt.decodeString(new byte[]{}, 0xe4);
				break;
			case -3:
				message = XorStringDecoder.decodeString(new byte[]{}, 0x13);
				break;
			default:
		}
	}

	public int getMode() {
		return mode;
	}

	public String getMessage() {
		return message;
	}

	public void setMultiplier(float multiplier) {
		this.multiplier = multiplier;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	/**
	 * Pay type goes through its setter. Pay attribute is assigned directly because the class has
	 * no setter for it.
	 */
	public void applyPayInfo(PayAgent payAgent){
		setPayType(payAgent.getPayType());
		payAttribute = payAgent.getPayAttribute();
	}

	/**
	 * Returns the live map, not a copy, so a caller's changes affect this config and later toMap
	 * output.
	 */
	public HashMap<String, String> getExtras() {
		return extras;
	}

	public int getPayType() {
		return payType;
	}

	public String getBody() {
		return body;
	}

	public int getAmount() {
		return amount;
	}

	public int getChannel() {
		return channel;
	}

	public float getDiscount() {
		return discount;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setCallbackUrl(String url) {
		callbackUrl = url;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	/**
	 * A null argument becomes "", so this setter never leaves message null.
	 */
	public void setMessage(String msg) {
		if (msg != null) {
			this.message = msg;
		}else{
			this.message = "";
		}
	}

	public void setReturnUrl(String returnUrl) {
		if (returnUrl != null) {
			this.returnUrl = returnUrl;
		} else {
			this.returnUrl = "";
		}
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	/**
	 * A repeated key overwrites the earlier value. No null check is applied here, unlike the
	 * constructor.
	 */
	public void putExtra(String key, String value) {
		this.extras.put(key, value);
	}

	public String getSubject() {
		return subject;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}
	
	/**
	 * Like setMessage and setReturnUrl, stores "" for null. setBody, setSign and the other plain
	 * setters store null as given.
	 */
	public void setSubject(String subject) {
		if (subject != null) {
			this.subject = subject;
		} else {
			this.subject = "";
		}
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getSign() {
		return sign;
	}
	

	public int getPayAttribute() {
		return payAttribute;
	}

	public String getAppId() {
		return appId;
	}
}
