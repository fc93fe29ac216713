/*
 * Handles Flutter method-channel calls on the native side. register stores the channel and
 * installs this object as its handler. Each recognised call runs a native action and replies with
 * success(null). The terms and privacy calls open web pages built from H5Urls.BASE_URL, using the
 * top activity when one exists and the application context otherwise.
 */
package bridge

import com.blankj.utilcode.util.AppUtils

import com.blankj.utilcode.util.Utils

import com.blankj.utilcode.util.ActivityUtils
import com.fennolio.novel.WelcomeFlutterActivity
import com.fennolio.novel.ui.login_fennolio.bean.FirstWelcomeEvent
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import app.eventbus.EventBus2
import config.H5Urls
import app.util.Navigator

object NativeMethodHandler : MethodChannel.MethodCallHandler {
    /**
     * Holds the channel last passed to register; null until then.
     */
    var channel: MethodChannel? = null

    fun register(methodChannel: MethodChannel) {
        channel = methodChannel
        methodChannel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Only the four names below are handled; any other name is answered as not implemented.
        when (call.method) {
            "exitApp" -> {
                ActivityUtils.finishAllActivities()
                // Replies before exiting so the Flutter call is not left waiting for an answer.
                result.success(null)
                AppUtils.exitApp()
            }
            "nextStep" -> {
                ActivityUtils.startActivity(WelcomeFlutterActivity::class.java)
                // EventBus2 subscribers receive a FirstWelcomeEvent after the welcome activity has
                // been started.
                EventBus2.getDefault().post(FirstWelcomeEvent())
                result.success(null)
            }
            "openTermsPage" -> {
                val termsUrl = H5Urls.BASE_URL + "#/termsOfService"
                // 没有前台页面时用应用上下文打开
                ActivityUtils.getTopActivity()?.let { Navigator.openWebUrl(it, termsUrl) } ?: Navigator.openWebUrl(
                    Utils.getApp(),
                    termsUrl
                )
                result.success(null)
            }
            "openPrivacyPage" -> {
                val privacyUrl = H5Urls.BASE_URL + "#/privacyPolicy"
                // Uses the same fallback to the application context as the terms page.
                ActivityUtils.getTopActivity()?.let {
                    Navigator.openWebUrl(
                        it,
                        privacyUrl
                    )
                } ?: Navigator.openWebUrl(Utils.getApp(), privacyUrl)
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

}
