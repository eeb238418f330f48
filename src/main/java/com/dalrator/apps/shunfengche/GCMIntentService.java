/*
 * GCM service in this package that inherits all message handling from AyGCMIntentService.
 */
package com.dalrator.apps.shunfengche;

import com.dalrator.apps.main.AyGCMIntentService;

/**
 * 封装gcm服务类
 */
public class GCMIntentService extends AyGCMIntentService {

	public GCMIntentService() {
		super();
	}

}
