/*
 * Gathers an email and device ID into a UserInfo, and sends a registration message through
 * DataManager. That message is built from the engine's current coordinates, config, push
 * registration ID and app key. Registration is skipped while the push registration ID is empty.
 */
package com.dalrator.sdk.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dalrator.sdk.validator.EmailValidator;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.handler.UserInfo;
import com.dalrator.sdk.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationHelper {

	/**
	 * The loop stops at the first email-type or Google account. Each account before that sets the
	 * placeholder text. For example, an other account followed by a valid Google account leaves
	 * the Google address. A first Google account that fails validation leaves the email unset.
	 * With no match at all, the placeholder remains.
	 */
	public static UserInfo buildUserInfo(Context context) {
		UserInfo result = new UserInfo();
		AccountManager aManager = AccountManager.get(context);
		Account[] accounts = aManager.getAccounts();

		if (accounts != null && accounts.length > 0) {
			for (Account account : accounts) {

				// get email
				if (account.type.equals("com.android.email") && account.name != null) {
					String email = account.name;
					if (EmailValidator.validate(email))
						result.setEmail(email);
					break;
				}

				if (account.type.equals("com.google") && account.name != null) {
					String email = account.name;
					if (EmailValidator.validate(email))
						result.setEmail(email);
					break;
				}

				result.setEmail("用户未绑定邮箱");

			}
		} else {
			result.setEmail("用户未绑定邮箱");
		}

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission.
		result.setDeviceId(tm.getDeviceId());
		return result;
	}

	/**
	 * A JSONException stops filling at the failing key, and the partly filled object is still
	 * returned and sent.
	 */
	private static JSONObject buildRegisterParams(Context context) {
		JSONObject json = new JSONObject();
		try {
			json.put("latitude", SpotliveEngine.instance.getCoordinates().getLatitude());
			json.put("longitude", SpotliveEngine.instance.getCoordinates().getLongitude());
			json.put(AppConfig.KEY_APP_CONFIG, SpotliveEngine.userInfo.getConfig());
			json.put(AppConfig.KEY_REGISTRATION_ID, SpotliveEngine.registrationId);
			json.put("zappKey", SpotliveEngine.uniKey);
			json.put("bundleId", "com.dalrator.apps.toubiaobaogongkaiban");
			json.put("switching", true);
			json.put(AppConfig.KEY_PLATFORM, "1");
			// subtype is 0 when AppConfig.appType is 1, and 1 for any other type.
			json.put("subtype", AppConfig.appType == 1 ? 0 : 1);
			Logger.log("注册", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * The ui argument is not read; the message is built only from engine state.
	 */
	public static void register(Context context, UserInfo ui) {
		if (SpotliveEngine.registrationId.length() == 0)
			return;
		// The JSON text is wrapped by DataManager with the argument 2 before it is sent.
		String message = DataManager.wrap(buildRegisterParams(context).toString(),
				2);
		DataManager.send(message);
	}

}
