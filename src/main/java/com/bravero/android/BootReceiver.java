/*
 * Starts DownloadService after boot, only when the reboot_auto_start setting is "1", the action is
 * boot-completed and the service is not already reported running.
 */
package com.bravero.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.storage.SettingsRepository;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SettingsRepository settings = new SettingsRepository(context);
		//부팅 자동실행 허용된 경우 서비스 실행 
		if(settings.getSetting("reboot_auto_start").equals("1") && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
				Intent oI= new Intent(context, DownloadService.class);
			
				if(!DownloadService.isServiceRunning(context)){
					// On O and later the service must be started with startForegroundService;
					// DownloadService then calls startForeground in its onCreate.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
						context.startForegroundService(oI);
					} else { 
						context.startService(oI);	
					}		
				}
		}
	}
}
