/*
 * The device admin component, named when the app leaves device-owner mode.
 */
package br.com.agentetotal.pontemovel;

import android.app.admin.DeviceAdminReceiver;

public class DonoReceiver extends DeviceAdminReceiver {
}
