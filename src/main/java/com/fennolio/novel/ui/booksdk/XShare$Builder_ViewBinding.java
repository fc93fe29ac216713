/*
 * Connects a share-dialog builder to its inflated layout. The constructor looks up each child view
 * by id and stores it in the builder's fields. For the five clickable views it also attaches
 * listeners that forward to the builder's share, copy and close methods. Those five views are kept
 * in this binder so that unbind can later detach their listeners. unbind then clears both the
 * builder's fields and the listeners, and it can run only once per binding.
 */
package com.fennolio.novel.ui.booksdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fennolio.novel.R;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * A null target marks a binding that has already been cleared. The clickable views stay here
 * between construction and unbind.
 */
public class XShare$Builder_ViewBinding implements Unbinder {
   public XShare.Builder target;
   /**
    * These raw views exist only so that unbind can remove their listeners. The builder's own
    * fields hold the same views with their typed casts.
    */
   public View viewFacebook;
   public View viewInstagram;
   public View viewWhatsApp;
   public View viewCopyLink;
   public View viewClose;

   @UiThread
   public XShare$Builder_ViewBinding(final XShare.Builder target, View source) {
      this.target = target;
      target.mBookName = (TextView)ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field \'mBookName\'", TextView.class);
      target.mBookType = (TextView)ViewFinder.findRequiredViewAsType(source, R.id.tv_type, "field \'mBookType\'", TextView.class);
      target.mBookStatus = (TextView)ViewFinder.findRequiredViewAsType(source, R.id.tv_status, "field \'mBookStatus\'", TextView.class);
      target.mBookImage = (ImageView)ViewFinder.findRequiredViewAsType(source, R.id.iv_image, "field \'mBookImage\'", ImageView.class);
      // Each clickable view is looked up once, cast for the builder's typed field, and kept raw in
      // this binder. The listener captures target, so a click always reaches the builder passed to
      // this constructor.
      View view = ViewFinder.findRequiredView(source, R.id.tv_facebook, "field \'mFacebook\' and method \'shareFacebook\'");
      target.mFacebook = (TextView)ViewFinder.castView(view, R.id.tv_facebook, "field \'mFacebook\'", TextView.class);
      this.viewFacebook = view;
      view.setOnClickListener(new ClickListener() {
         @Override
         public void doClick(View v) {
            target.shareFacebook();
         }
      });
      view = ViewFinder.findRequiredView(source, R.id.tv_instagram, "field \'mInstagram\' and method \'shareInstagram\'");
      target.mInstagram = (TextView)ViewFinder.castView(view, R.id.tv_instagram, "field \'mInstagram\'", TextView.class);
      this.viewInstagram = view;
      view.setOnClickListener(new ClickListener() {
         @Override
         public void doClick(View v) {
            target.shareInstagram();
         }
      });
      view = ViewFinder.findRequiredView(source, R.id.tv_whatsapp, "field \'mWhatsApp\' and method \'shareWhatsApp\'");
      target.mWhatsApp = (TextView)ViewFinder.castView(view, R.id.tv_whatsapp, "field \'mWhatsApp\'", TextView.class);
      this.viewWhatsApp = view;
      view.setOnClickListener(new ClickListener() {
         @Override
         public void doClick(View v) {
            target.shareWhatsApp();
         }
      });
      view = ViewFinder.findRequiredView(source, R.id.tv_copy_link, "field \'mCopyLink\' and method \'copyLink\'");
      target.mCopyLink = (TextView)ViewFinder.castView(view, R.id.tv_copy_link, "field \'mCopyLink\'", TextView.class);
      this.viewCopyLink = view;
      view.setOnClickListener(new ClickListener() {
         @Override
         public void doClick(View v) {
            target.copyLink();
         }
      });
      view = ViewFinder.findRequiredView(source, R.id.iv_close, "field \'mClose\' and method \'close\'");
      target.mClose = (ImageView)ViewFinder.castView(view, R.id.iv_close, "field \'mClose\'", ImageView.class);
      this.viewClose = view;
      view.setOnClickListener(new ClickListener() {
         @Override
         public void doClick(View v) {
            target.close();
         }
      });
      // The background view has no click handler and is stored as a plain View, so no cast is
      // needed.
      target.mContentBackground = ViewFinder.findRequiredView(source, R.id.v_content_background, "field \'mContentBackground\'");
   }

   @Override
   public void unbind() {
      XShare.Builder target = this.target;
      // On a second call the target is already null, so the method throws instead of clearing
      // twice.
      if(this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // The target is dropped first, and then every bound field in the builder is nulled, so
         // the builder stops referring to the views of this layout.
         this.target = null;
         target.mBookName = null;
         target.mBookType = null;
         target.mBookStatus = null;
         target.mBookImage = null;
         target.mFacebook = null;
         target.mInstagram = null;
         target.mWhatsApp = null;
         target.mCopyLink = null;
         target.mClose = null;
         target.mContentBackground = null;
         // Listeners are removed before the views are dropped. Each anonymous listener holds the
         // builder, so it would otherwise stay reachable from the view tree.
         this.viewFacebook.setOnClickListener(null);
         this.viewFacebook = null;
         this.viewInstagram.setOnClickListener(null);
         this.viewInstagram = null;
         this.viewWhatsApp.setOnClickListener(null);
         this.viewWhatsApp = null;
         this.viewCopyLink.setOnClickListener(null);
         this.viewCopyLink = null;
         this.viewClose.setOnClickListener(null);
         this.viewClose = null;
      }
   }
}
