/*
 * Gathers device and SIM details and opens a feedback email. sendFeedbackEmail first asks
 * PackageManager which apps handle a mailto intent, and it shows a toast and stops if none do.
 * Otherwise it builds a footer with the app name, stored user id, device and OS version, and shows
 * a chooser for a SENDTO intent. The deduplicated launch intents are used only to test whether any
 * mail app exists.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.fennolio.novel.R;
import com.fennolio.novel.app.FennoLioApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈辅助工具类
 * 处理设备信息收集、SIM卡国家代码获取以及反馈邮件发送等功能
 */
public abstract class FeedbackHelper {

	/**
	 * 获取设备型号信息
	 * @return 厂商_型号_版本 格式的设备信息字符串
	 */
	public static String getDeviceModel() {
		StringBuilder deviceInfo = new StringBuilder();
		deviceInfo.append(android.os.Build.MANUFACTURER)  // 厂商
				.append("_")
				.append(android.os.Build.MODEL)          // 型号
				.append("_")
				.append(android.os.Build.VERSION.RELEASE); // 系统版本
		
		String result = deviceInfo.toString();
		// Example: manufacturer "Foo Bar", model "X 1" and release "14" give "Foo Bar_X 1_14",
		// which becomes "Foo_Bar_X_1_14".
		return result.contains(" ") ? result.replaceAll(" ", "_") : result;
	}

	/**
	 * 获取SIM卡国家代码
	 * @return 国家代码字符串
	 */
	public static String getSimCountry() {
		Context app = FennoLioApp.getAppContext();
		TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns the ISO country code of the SIM provider as TelephonyManager reports it.
		return telephonyManager.getSimCountryIso();
	}

	/**
	 * 发送反馈邮件
	 * @param context 上下文
	 * @param emailAddress 收件人邮箱地址
	 */
	public static void sendFeedbackEmail(Context context, String emailAddress) {
		// 构建URI
		Uri uri = Uri.parse("mailto:" + emailAddress);
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
		
		// 查询可响应Intent的应用
		List<ResolveInfo> resolveInfos = context.getPackageManager()
				.queryIntentActivities(emailIntent, 0);
		
		// 过滤重复的应用包名
		List<String> packageNames = new ArrayList<>();
		List<Intent> filteredIntents = new ArrayList<>();
		
		// One package can expose several matching activities, so packages are counted once each.
		for (ResolveInfo info : resolveInfos) {
			String packageName = info.activityInfo.packageName;
			if (!packageNames.contains(packageName)) {
				packageNames.add(packageName);
				// The launch intent is added even when it is null, so the list size tracks
				// distinct packages.
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
				filteredIntents.add(intent);
			}
		}

		// 检查是否找到可用的邮件应用
		if (filteredIntents.isEmpty()) {
			// With no mail-capable app installed, no chooser is shown.
			UiUtils.showToastResId(R.string.novel_now_email_not_found);
			return;
		}

		// 构建邮件内容
		String recipient = emailAddress;
		// The user id falls back to -1 when none is stored.
		String userId = String.valueOf(PrefsCache.getIntFrom(context, "user_id", -1));
		String deviceModel = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
		String osVersion = "android" + Build.VERSION.RELEASE;

		StringBuilder contentBuilder = new StringBuilder();
		contentBuilder.append("\nSent from ").append(context.getString(R.string.novel_now_app_name));
		contentBuilder.append("\nUser id: ").append(userId);
		contentBuilder.append("\nDevice: ").append(deviceModel);
		contentBuilder.append("\nOs Version: ").append(osVersion);
		String content = contentBuilder.toString();
		
		// 构建发送意图
		Intent sendIntent = new Intent("android.intent.action.SENDTO");
		// The recipient goes through EXTRA_EMAIL, not the URI.
		sendIntent.setData(Uri.parse("mailto:"));
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ recipient });
		// The run of blank lines before the dashed separator leaves room at the top of the body
		// for the user's message.
		sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\n\n\n" + "--------------------------------" + content);

		// Any failure to start the chooser is swallowed, so the caller gets no signal.
		try {
			// 尝试启动邮件应用
			context.startActivity(Intent.createChooser(sendIntent, 
					context.getString(R.string.novel_now_send_email_title)));
		} catch (Exception e) {
			// 忽略异常
			e.getMessage();
		}
	}
}
