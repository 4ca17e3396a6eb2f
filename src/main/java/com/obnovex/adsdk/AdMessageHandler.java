/*
 * Dispatches message codes for one AdWebView: fetch start and end, load completion, banner
 * restore, audio-level polling and displayer dismissal. Messages 2 and then 1 or 5 bracket a load
 * by setting and clearing AdWebView.isLoading, a static flag that every web view shares, and
 * message 6 keeps re-posting itself while it polls.
 */
package com.obnovex.adsdk;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

final class AdMessageHandler extends Handler {
   AdWebView webView;

   AdMessageHandler(AdWebView adWebView) {
      this.webView = adWebView;
   }

   @Override
   public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          if (this.webView.timer != null) {
             this.webView.timer.cancel();
             this.webView.timer = null;
          }
          AdWebView.isLoading = false;
          break;
        case 2:
          AdWebView.isLoading = true;
          // msg.obj must be a String here, or the cast throws before the thread starts and before
          // the count rises, with isLoading already set.
          new AdFetchThread(this, (String) msg.obj).start();
          this.webView.requestCount = this.webView.requestCount + 1;
          break;
      case 6:
         if (this.webView.recorder != null) {
            // 32767.0 is Short.MAX_VALUE, so a level of 16384 gives a power of about 0.5.
            double recordPower = this.webView.recorder.getAudioLevel() / 32767.0;
            this.webView.loadUrl("javascript:adwoFetchAudioPower(" + recordPower + ");");
            // Polling repeats every audioPollInterval milliseconds and stops once recorder is
            // null, because no further message is queued then.
            this.webView.messageHandler.sendEmptyMessageDelayed(6, this.webView.audioPollInterval);
         }
         break;
      case 4:
         AdDisplayer.getInstance(this.webView.getContext()).dismissDisplayer();
         break;
      case 5:
         AdWebView.onLoadFinished(this.webView);
         this.webView.setVisibility(View.VISIBLE);
         AdWebView.isLoading = false;
         break;
      case 3:
         try {
            // A parent that is not a ZKMMAdView throws here, and the catch logs it and skips the
            // remaining restore steps.
            ZKMMAdView adView = (ZKMMAdView) this.webView.getParent();
            int height = ZKMMAdView.getBannerHeight();
            int width = ZKMMAdView.getBannerWidth();
            AdStatusListener adSdkListener = adView.getStatusListener();
            if (adSdkListener != null) {
               adSdkListener.onAdResumeRequesting();
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            this.webView.setLayoutParams(layoutParams);
            Animation translateAnimation = new TranslateAnimation(0.1f, 1.0f, 0.1f, 1.0f);
            translateAnimation.setDuration(1000);
            this.webView.setAnimation(translateAnimation);
            this.webView.requestLayout();
            this.webView.loadUrl("javascript:adwoDoBannerRestoreComplete();");
            // A restoreStartTime of 0 means no restore timing is running. Otherwise the elapsed
            // milliseconds are reported and the field is reset, so a repeated message 3 reports
            // only once.
            if (this.webView.restoreStartTime != 0) {
               AdStatReporter.report(this.webView.adInfo.adId + "=" + this.webView.adInfo.adKey + "=0", String.valueOf(System.currentTimeMillis() - this.webView.restoreStartTime), this.webView.getContext());
               AdStatReporter.report(this.webView.adInfo.adKey, AdConstants.REPORT_TYPE + "=" + AdConstants.REPORT_SOURCE + "=" + this.webView.adInfo.adId, this.webView.getContext());
            this.webView.restoreStartTime = 0;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         // This sits outside the try, so a failed restore still ends the pending state.
         this.webView.adInfo.restorePending = false;
         break;
      default:
         break;
      }
   }
}
