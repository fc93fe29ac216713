/*
 * Computes a Base64-encoded SHA digest of the app's first signing certificate. It returns an empty
 * string when the package lookup fails, the algorithm is unavailable, or there are no signatures.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名提取工具类
 * 用于获取应用的签名Hash值
 */
public abstract class SignatureHelper {
	/**
	 * 获取应用签名Hash值
	 * @param context 上下文
	 * @return Hash值
	 */
	public static String getSignatureHash(Context context) {
		try {
			// 获取包管理器
			PackageManager packageManager = context.getPackageManager();
			// 获取包信息
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);

			new StringBuilder().append("包名：").append(context.getPackageName());
			Signature[] signatures = packageInfo.signatures;

			// Only the first signature is hashed, even when several are present.
			if (signatures != null && signatures.length > 0) {
				// 获取签名
				Signature sig = signatures[0];

				// 生成Hash值
				MessageDigest messageDigest = MessageDigest.getInstance("SHA");
				messageDigest.update(sig.toByteArray());

				// 转换为Base64编码
				String result = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
				new StringBuilder().append("hash：").append(result);
				return result;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
}
