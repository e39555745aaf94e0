package com.android.quickrun;

import android.app.Application;
import android.content.Intent;

import com.android.quickrun.service.LocalService;

/**
 * The application: holds the car types that SelectCarTypeNoAllActivity lists, and starts the
 * location and heartbeat service.
 */
public class MyApplication extends Application {

	public static String[] carArr = { "小面包车(核载体积≤1.8m³,载重≤1.0吨)",
			"依维柯(核载体积≤5.0m³,载重≤1.5吨)", "4.2米厢式 (核载体积≤10 m³,载重≤2.0吨)" };

	@Override
	public void onCreate() {
		super.onCreate();
		startService(new Intent(this, LocalService.class));
	}
}
