/*
 * Builds and shows a share dialog for one book. The Builder inflates the share layout and binds
 * its views, applies a light or dark theme, and fills in the cover, title, status and genres. It
 * then hands the root view to an XShare dialog, which installs it as content in initDialog. Click
 * handlers copy a web link to the clipboard, open the Facebook share dialog, or send a text intent
 * to Instagram or WhatsApp. Each share carries a URL whose bookInfo parameter is a Base64-encoded
 * summary of the book, and the share buttons post a report request and dismiss the dialog.
 */
package com.fennolio.novel.ui.booksdk;

import GarlaRo.ApiClient;
import GarlaRo.ServiceProvider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lifecycle.LifecycleProvider;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.bean.AddBookshelf;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;
import com.fennolio.novel.ui.login_fennolio.bean.IAccountState;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;

import app.analytics.FacebookTracker;
import app.util.BaseDialog;
import app.util.ClipboardUtil;
import app.util.ImageLoader2;
import app.util.ListJoiner;
import app.util.UiUtils;

import java.util.Objects;

import config.H5Urls;

import schedulers.RxSchedulers;

import account.AccountHelper;

public class XShare extends BaseDialog {
   /**
    * The Builder sets this before the dialog is shown, because initDialog installs it as the
    * content view.
    */
   public View contentView;

   public XShare(Context context) {
      super(context);
   }

   /**
    * Static entry point the Builder uses to give a newly created dialog its inflated root.
    */
   public static void attachView(XShare share, View root) {
      share.storeView(root);
   }

   @Override
   public void initDialog(Bundle savedInstanceState, Window window) {
      window.setGravity(80);
      this.setCanceledOnTouchOutside(true);
      window.setWindowAnimations(R.style.bottom_dialog_anim_style);
      window.setLayout(-1, -2);
      this.setContentView(this.contentView);
   }

   public final void storeView(View root) {
      this.contentView = root;
   }

   @SuppressLint("NonConstantResourceId")
   public static class Builder implements IAccountState {
      public final Activity activity;
      public BookDetailsBean bookDetails;
      public XShare dialog;
      @BindView(R.id.iv_image)
      ImageView mBookImage;
      @BindView(R.id.tv_name)
      TextView mBookName;
      @BindView(R.id.tv_status)
      TextView mBookStatus;
      @BindView(R.id.tv_type)
      TextView mBookType;
      @BindView(R.id.iv_close)
      ImageView mClose;
      @BindView(R.id.tv_copy_link)
      TextView mCopyLink;
      @BindView(R.id.tv_facebook)
      TextView mFacebook;
      @BindView(R.id.tv_instagram)
      TextView mInstagram;
      @BindView(R.id.tv_whatsapp)
      TextView mWhatsApp;
      @BindView(R.id.v_content_background)
      View mContentBackground;
      public boolean dark;

      public Builder(Activity activity) {
         this.activity = activity;
      }

      public Builder setDark(boolean dark) {
         this.dark = dark;
         return this;
      }

      public Builder setBookDetails(BookDetailsBean bookDetails) {
         this.bookDetails = bookDetails;
         return this;
      }

      public XShare build() {
         // The layout is inflated with no parent. ButterKnife.bind must come before applyTheme and
         // showBookInfo, because both write to bound fields that are null until binding.
         View root = View.inflate(this.activity, R.layout.novel_now_dialog_share, null);
         ButterKnife.bind(this, root);
         this.applyTheme(this.dark);
         this.showBookInfo(this.bookDetails);
         // The dialog is created after the views are filled, and it is stored so the click
         // handlers can dismiss it.
         this.dialog = new XShare(this.activity);
         XShare.attachView(this.dialog, root);
         return this.dialog;
      }

      public final void applyTheme(boolean dark) {
         // Of the text views, only the title color follows the theme; the type and status texts
         // keep the colors from the layout.
         this.mBookName.setTextColor(Color.parseColor(dark ? "#ffffff" : "#000000"));
         this.mClose.setImageResource(dark ? R.drawable.novel_now_icon_share_close_dark : R.drawable.novel_now_icon_share_close);
         // Each icon goes in the top compound-drawable slot, above its label. Passing 0 leaves the
         // left, right and bottom slots empty.
         this.mFacebook.setCompoundDrawablesWithIntrinsicBounds(0, dark ? R.drawable.novel_now_icon_facebook_dark : R.drawable.novel_now_icon_facebook, 0, 0);
         this.mInstagram.setCompoundDrawablesWithIntrinsicBounds(0, dark ? R.drawable.novel_now_icon_instagram_dark : R.drawable.novel_now_icon_instagram, 0, 0);
         this.mWhatsApp.setCompoundDrawablesWithIntrinsicBounds(0, dark ? R.drawable.novel_now_icon_whatsapp_dark : R.drawable.novel_now_icon_whatsapp, 0, 0);
         this.mCopyLink.setCompoundDrawablesWithIntrinsicBounds(0, dark ? R.drawable.novel_now_icon_copy_link_dark : R.drawable.novel_now_icon_copy_link, 0, 0);
         this.mContentBackground.setBackgroundResource(dark ? R.drawable.novel_now_bg_share_dialog_dark : R.drawable.novel_now_bg_share_dialog);
      }

      public final void showBookInfo(BookDetailsBean bookDetails) {
         // If details are null, the views keep their layout defaults. Genres are joined with
         // single spaces, and the cover is loaded with a corner radius of 7.
         if(this.bookDetails != null) {
            ImageLoader2.loadCoverWithRadius(this.activity, this.mBookImage, bookDetails.getCover(), 7);
            this.mBookName.setText(bookDetails.getBookName());
            this.mBookStatus.setText(bookDetails.getStateName());
            this.mBookType.setText(ListJoiner.join(bookDetails.getTypes(), ' '));
         }

      }

      @OnClick
      public void close() {
         this.dialog.dismiss();
      }

      @OnClick
      public void copyLink() {
         // With no details the link carries an empty bookId. Otherwise the id is concatenated onto
         // a string, so it appears as its text form.
         String bookId = "";
         if(this.bookDetails != null) {
            bookId = bookId + this.bookDetails.getBookId();
         }

         // Throws NullPointerException if the API client singleton is missing; the returned value
         // is not used further.
         Objects.requireNonNull(ApiClient.getInstance());
         // xAppInfo reads "2.8.0/fennolio/android", and the clipboard label is null.
         ClipboardUtil.copyToClipboard(this.activity, (String)null, Uri.parse(String.format("https://h5.reader.example/#/bookShare?bookId=%s&xAppInfo=%s", new Object[]{bookId, "2.8.0" + "/" + "fennolio" + "/android"})).toString());
         // The toast and the dismissal follow the copy every time. No share report is posted for a
         // copied link.
         UiUtils.showToastResId(R.string.novel_now_copy_success);
         this.dialog.dismiss();
      }

      @OnClick
      public void shareFacebook() {
         // Unlike the intent-based shares, this one needs book details and an enabled tracker. If
         // either is missing, the click does nothing and the dialog stays open.
         if(this.bookDetails == null) {
            return;
         }

         if(!FacebookTracker.getInstance().enabled) {
            return;
         }
         Uri url = this.buildShareUri();
         // The book name is attached as the quote that accompanies the shared link.
         ShareLinkContent linkContent = (new com.facebook.share.model.ShareLinkContent.Builder()).setContentUrl(url).setQuote(this.bookDetails.getBookName()).build();
         (new ShareDialog(this.activity)).show(linkContent);
         this.dialog.dismiss();
         // Report types are 1 for Facebook, 2 for WhatsApp and 3 for Instagram. Here the report is
         // sent after the share dialog is shown.
         this.reportShare(1);
      }

      @OnClick
      public void shareInstagram() {
         Intent intent = new Intent();
         intent.setAction("android.intent.action.SEND");
         intent.setPackage("com.instagram.android");
         intent.setType("text/plain");
         intent.putExtra("android.intent.extra.TEXT", this.buildShareUri().toString());

         // resolveActivity returns null when nothing in that package handles the send intent. In
         // that case a toast is shown and the dialog stays open, instead of startActivity failing.
         if(intent.resolveActivity(this.activity.getPackageManager()) == null) {
            UiUtils.showToast("Instagram is not installed");
         } else {
            // The report is posted before the other app is launched, so it is sent even if the
            // user never completes the share there.
            this.reportShare(3);
            this.activity.startActivity(intent);
            this.dialog.dismiss();
         }
      }

      @OnClick
      public void shareWhatsApp() {
         Intent intent = new Intent();
         intent.setAction("android.intent.action.SEND");
         intent.setPackage("com.whatsapp");
         intent.setType("text/plain");
         intent.putExtra("android.intent.extra.TEXT", this.buildShareUri().toString());
         if(intent.resolveActivity(this.activity.getPackageManager()) == null) {
            UiUtils.showToast("WhatsApp is not installed");
         } else {
            this.reportShare(2);
            this.activity.startActivity(intent);
            this.dialog.dismiss();
         }
      }

      /**
       * Packs the book fields into one query string, e.g.
       * "bookId=12&bookName=X&cover=...&decs=...&xAppInfo=2.8.0/fennolio/android". It is
       * Base64-encoded and appended after H5Urls.BASE_URL + "admin/fbshare?bookInfo=". baseUrl is
       * concatenated directly, so it must end with '/'.
       */
      public Uri buildShareUri() {
         Objects.requireNonNull(ApiClient.getInstance());
         String xAppInfo = "2.8.0" + "/" + "fennolio" + "/android";
         // Each field falls back to an empty string when details are null, so the query keeps all
         // its keys. For example, with no details it becomes
         // "bookId=&bookName=&cover=&decs=Chapters&xAppInfo=…".
         String bookId = this.bookDetails == null?"":this.bookDetails.getBookId() + "";
         String cover = this.bookDetails == null?"":this.bookDetails.getCover();
         String query = "bookId=" + bookId + "&bookName=";
         String bookName = this.bookDetails != null?this.bookDetails.getBookName():"";
         // Encoding the whole query lets the book summary travel as the single value of the
         // bookInfo parameter. getBytes uses the platform's default charset.
         String bookInfo = Base64.encodeToString((query + bookName + "&cover=" + cover + "&decs=" + this.shareDescription() + "&xAppInfo=" + xAppInfo).getBytes(), 2);
         StringBuilder path = new StringBuilder();
         String baseUrl = H5Urls.BASE_URL;
         path.append("path ::").append(baseUrl).append("admin/fbshare?bookInfo=").append(bookInfo);
         baseUrl = H5Urls.BASE_URL;
         return Uri.parse(baseUrl + "admin/fbshare?bookInfo=" + bookInfo);
      }

      public final String shareDescription() {
         // There are three short cases. No details gives "Chapters", a null or empty intro gives
         // the book name plus " Chapters", and an intro of at most 100 characters is returned
         // whole.
         if(this.bookDetails == null) {
            return "Chapters";
         } else {
            if(TextUtils.isEmpty(this.bookDetails.getIntro())) {
               return this.bookDetails.getBookName() + " Chapters";
            } else {
               String intro;
               if(this.bookDetails.getIntro().length() > 100) {
                  // Worked example: a 150-character intro is first cut to 99 characters. If its
                  // last space is at index 95, the result is the first 95 characters plus "...",
                  // 98 characters in all.
                  intro = this.bookDetails.getIntro().substring(0, 99);
                  // Cut at the last word boundary when there is one.
                  int lastSpace = intro.lastIndexOf(" ");
                  intro = (lastSpace < 0 ? intro : intro.substring(0, lastSpace)) + "...";
                  return intro;
               } else {
                  return this.bookDetails.getIntro();
               }
            }
         }
      }

      @Override
      public boolean isLogin() {
         return AccountHelper.isLogin(this);
      }

      @Override
      public String getUserToken() {
         return AccountHelper.getUserToken(this);
      }

      @Override
      public void saveAccountInfo(LoginResultBean loginResultBean, boolean isThirdParty) {
         AccountHelper.saveAccountInfo(this, loginResultBean, isThirdParty);
      }

      // Reports the share to the server; the result is ignored.
      public final void reportShare(int type) {
         // The request runs through the shared scheduler and lifecycle transformers. Errors are
         // only printed, so a failed report does not change the share flow or the dialog.
         ServiceProvider.getInstance().getApi().postBookshelfAdd().compose(RxSchedulers.applySchedulers()).compose(LifecycleProvider.transformer()).subscribe((bean) -> {
            onAddBookshelf(bean);
         }, Throwable::printStackTrace);
      }

      public static void onAddBookshelf(AddBookshelf bean) {
      }
   }
}
