/*
 * Resolves a color resource ID through the application instance and substitutes the main tab text
 * color when given 0, which is never a valid resource ID.
 */
package app.util;

import androidx.core.content.ContextCompat;

import com.fennolio.novel.R;
import com.fennolio.novel.app.FennoLioApp;

/**
 * 颜色相关工具类
 */
public abstract class ColorUtils {
	/**
	 * 获取颜色值，如果颜色值为0则使用默认颜色
	 * @param color 颜色资源ID
	 * @return 颜色值
	 */
	public static int getColorOrDefault(int color) {
		if (color == 0) {
			color = R.color.novel_now_tab_text_main;
		}
		return ContextCompat.getColor(FennoLioApp.INSTANCE, color);
	}
}
