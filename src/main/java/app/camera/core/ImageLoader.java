/*
 * Loads images into ImageViews through Glide and can rewrite URLs to ask the server for WebP
 * output or for a resized copy. Each *WithDefaults method reads a bitmask in which every set bit
 * swaps one argument for its default, then passes the arguments to the matching plain method.
 * loadOrPlaceholder shows the error resource for a blank URL and otherwise calls loadInto.
 * loadInto finds the owning Activity and starts a request only while that Activity is alive. The
 * static WHITELIST list is read by isWhitelisted, which lets addWebpFormat leave matching URLs
 * unchanged.
 */
package app.camera.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ImageLoader
{
   /**
    * URL fragments that stop the WebP rewrite. isWhitelisted matches them anywhere in the URL, not
    * only at its start.
    */
   public static final ArrayList<String> WHITELIST;

   /**
    * Bits 2, 4, 8, 16 and 32 in defaultsMask reset placeholder, error, diskCacheStrategy, addWebp
    * and useCustomTarget in that order. Clear bits keep the caller's value.
    */
   public static void loadOrPlaceholderWithDefaults(ImageView imageView, String url, int placeholder, int error, DiskCacheStrategy diskCacheStrategy, boolean addWebp, boolean useCustomTarget, int defaultsMask, Object marker) {
      if ((defaultsMask & 2) != 0) {
         placeholder = 0;
      }

      if ((defaultsMask & 4) != 0) {
         error = 0;
      }

      if ((defaultsMask & 8) != 0) {
         diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
         Intrinsics.checkNotNullExpressionValue(diskCacheStrategy, "AUTOMATIC");
      }

      if ((defaultsMask & 16) != 0) {
         addWebp = true;
      }

      if ((defaultsMask & 32) != 0) {
         useCustomTarget = false;
      }

      loadOrPlaceholder(imageView, url, placeholder, error, diskCacheStrategy, addWebp, useCustomTarget);
   }

   /**
    * Any query string is dropped first, so existing parameters never reach the resize request. The
    * size sent is the requested size times scale, truncated by the int cast: width 100, height 33
    * and scale 1.5 give w=150 and h=49. A null URL starts no request and leaves the view as it is.
    */
   public static final void loadResized(ImageView imageView, int width, int height, String url, float scale, int placeholder, int error, DiskCacheStrategy diskCacheStrategy, RequestListener<Drawable> listener) {
      Intrinsics.checkNotNullParameter(imageView, "<this>");
      Intrinsics.checkNotNullParameter(diskCacheStrategy, "diskCacheStrategy");
      if (url == null) {
         return;
      }


      url = StringsKt.contains(url, "?", false) ? StringsKt.substringBefore(url, "?", url) : url;


      // The "http" test also matches every "https" URL. Any other scheme loads with only its query
      // removed.
      if (StringsKt.startsWith(url, "http", false) || StringsKt.startsWith(url, "https", false)) {
         int scaledWidth = (int)((float)width * scale);
         int scaledHeight = (int)((float)height * scale);
         url = (new StringBuilder()).append(url).append("?mode=0&w=").append(scaledWidth).append("&h=").append(scaledHeight).append("&format=webp").toString();
      }


      // The two branches build the same request, except that the first adds the listener.
      if (listener != null) {
         RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(error).addListener(listener).diskCacheStrategy(diskCacheStrategy);
         request.into(imageView);
      } else {
         RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(error).diskCacheStrategy(diskCacheStrategy);
         request.into(imageView);
      }
   }

   /**
    * The bits sit two places higher than in the other helpers because scale is an extra argument.
    * Here the default disk cache is ALL, not AUTOMATIC.
    */
   public static void loadResizedWithDefaults(ImageView imageView, int width, int height, String url, float scale, int placeholder, int error, DiskCacheStrategy diskCacheStrategy, RequestListener listener, int defaultsMask, Object marker) {
      if ((defaultsMask & 8) != 0) {
         scale = 1.0F;
      }

      if ((defaultsMask & 16) != 0) {
         placeholder = 0;
      }

      if ((defaultsMask & 32) != 0) {
         error = 0;
      }

      if ((defaultsMask & 64) != 0) {
         diskCacheStrategy = DiskCacheStrategy.ALL;
         Intrinsics.checkNotNullExpressionValue(diskCacheStrategy, "ALL");
      }

      if ((defaultsMask & 128) != 0) {
         listener = null;
      }

      loadResized(imageView, width, height, url, scale, placeholder, error, diskCacheStrategy, listener);
   }

   /**
    * Bits 4 through 64 reset placeholder, error, diskCacheStrategy, addWebp and useCustomTarget.
    * loadUrl passes 124, which sets all five bits.
    */
   public static void loadIntoWithDefaults(ImageView imageView, String url, int placeholder, int error, DiskCacheStrategy diskCacheStrategy, boolean addWebp, boolean useCustomTarget, int defaultsMask, Object marker) {
      if ((defaultsMask & 4) != 0) {
         placeholder = 0;
      }

      if ((defaultsMask & 8) != 0) {
         error = 0;
      }

      if ((defaultsMask & 16) != 0) {
         diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
         Intrinsics.checkNotNullExpressionValue(diskCacheStrategy, "AUTOMATIC");
      }


      if ((defaultsMask & 32) != 0) {
         addWebp = true;
      }

      if ((defaultsMask & 64) != 0) {
         useCustomTarget = false;
      }

      loadInto(imageView, url, placeholder, error, diskCacheStrategy, addWebp, useCustomTarget);
   }

   public static final String addWebpFormat(String url) {
      if (Intrinsics.areEqual(url == null ? null : Boolean.valueOf(StringsKt.endsWith(url, "webp", false)), Boolean.TRUE) || Intrinsics.areEqual(url == null ? null : Boolean.valueOf(StringsKt.startsWith(url, "http", false)), Boolean.FALSE) || isWhitelisted(url)) {
         url = url == null ? "" : url;
      } else {
         url = (new StringBuilder()).append(url).append(Intrinsics.areEqual(url != null ? Boolean.valueOf(StringsKt.contains(url, "?", false)) : null, Boolean.TRUE) ? "&" : "?").append("format=webp").toString();
      }

      return url;
   }

   public static final void loadOrPlaceholder(ImageView imageView, String url, int placeholder, int error, DiskCacheStrategy diskCacheStrategy, boolean addWebp, boolean useCustomTarget) {
      Intrinsics.checkNotNullParameter(imageView, "<this>");
      Intrinsics.checkNotNullParameter(diskCacheStrategy, "diskCacheStrategy");
      // A URL made only of whitespace counts as blank. It shows the error resource directly and
      // starts no Glide request.
      boolean blank = url == null || StringsKt.isBlank((CharSequence)url);
      if (blank) {
         imageView.setImageResource(error);
      } else {
         loadInto(imageView, url, placeholder, error, diskCacheStrategy, addWebp, useCustomTarget);
      }


   }

   
   /**
    * The loop ends at the first fragment found in the URL. An empty WHITELIST makes every URL
    * return false.
    */
   public static final boolean isWhitelisted(String url) {
      if (url == null) {
         return false;
      } else {
         ArrayList<String> prefixes = WHITELIST;
         Iterator<String> iterator = prefixes.iterator();

         String prefix;
         do {
            if (!iterator.hasNext()) {
               return false;
            }

            prefix = iterator.next();
         } while(!StringsKt.contains(url, prefix, false));

         return true;
      }
   }

   public static final void loadInto(ImageView imageView, String url, int placeholder, int error, DiskCacheStrategy diskCacheStrategy, boolean addWebp, boolean useCustomTarget) {
      Intrinsics.checkNotNullParameter(imageView, "imageView");
      Ref.LongRef startTime = new Ref.LongRef();
      startTime.element = System.currentTimeMillis();
      // Glide is given the Activity and not the view's context. Only one ContextWrapper layer is
      // unwrapped, so a context wrapped more deeply counts as having no Activity and the view is
      // left as it is.
      Context context = imageView.getContext();
      if (context == null) {
         return;
      } else {

         Activity activity;
         if (context instanceof Activity) {
            activity = (Activity)context;
         } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper)context).getBaseContext();
            if (baseContext instanceof Activity) {
               activity = (Activity)baseContext;
            } else {
               activity = null;
            }
         } else {
            activity = null;
         }

         // Glide rejects requests for a destroyed Activity. The check also skips Activities that
         // are finishing, so no image is loaded after the screen starts to close.
         if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (useCustomTarget) {
               RequestBuilder<Drawable> request = Glide.with(activity).load(addWebp ? addWebpFormat(url) : url).placeholder(placeholder).error(error).diskCacheStrategy(diskCacheStrategy).centerCrop();
               // dontAnimate keeps Glide from cross-fading a drawable that this target sets
               // directly.
               request.dontAnimate().into((Target<Drawable>)(new CustomTarget<Drawable>() {
                  // The scale type is captured once, when the request is built. It is put back on
                  // success, because placeholder, error and cleared states switch the view to
                  // FIT_CENTER.
                  public final ImageView.ScaleType scaleType = imageView.getScaleType();

                  public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                     Intrinsics.checkNotNullParameter(resource, "resource");
                     imageView.setScaleType(this.scaleType);
                     imageView.setImageDrawable(resource);
                  }

                  public void onLoadStarted(Drawable placeholder) {
                     imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                     imageView.setImageDrawable(placeholder);
                  }

                  public void onLoadFailed(Drawable error) {
                     imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                     imageView.setImageDrawable(error);
                  }

                  // Showing the placeholder on clear, instead of leaving the old drawable, stops a
                  // released resource from staying on screen.
                  public void onLoadCleared(Drawable placeholder) {
                     imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                     imageView.setImageDrawable(placeholder);
                  }
               }));
            } else {
               Ref.ObjectRef<String> requestUrl = new Ref.ObjectRef<>();
               requestUrl.element = addWebp ? addWebpFormat(url) : url;
               RequestBuilder<Drawable> request = Glide.with(activity).load(requestUrl.element).placeholder(placeholder).error(error).diskCacheStrategy(diskCacheStrategy).centerCrop();
               // Only this branch asks for HIGH priority. Returning false from both callbacks lets
               // Glide set the result or error drawable on the view as usual.
               request.dontAnimate().priority(Priority.HIGH).addListener(new RequestListener<Drawable>() {
                  public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                     return false;
                  }

                  public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                     return false;
                  }
               }).into(imageView);
            }

         }
      }
   }

   /**
    * Mask 124 (4+8+16+32+64) applies every default that loadIntoWithDefaults reads. That means no
    * placeholder, no error image, AUTOMATIC caching, the WebP rewrite on and the ImageView as
    * target. The false passed for addWebp is therefore overridden to true.
    */
   public static final void loadUrl(ImageView imageView, String url) {
      Intrinsics.checkNotNullParameter(imageView, "imageView");
      loadIntoWithDefaults(imageView, url, 0, 0, (DiskCacheStrategy)null, false, false, 124, (Object)null);
   }

   static {
      // A single fragment, built once when the class loads. isWhitelisted reads this same list for
      // every URL it checks.
      WHITELIST = CollectionsKt.arrayListOf(new String[]{"https://platform-lookaside.fbsbx.com/"});
   }
}
