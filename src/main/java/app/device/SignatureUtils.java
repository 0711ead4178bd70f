package app.device;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class SignatureUtils {

  /**
   * The signatures a widget provider may be signed with to count as trusted on a user build,
   * read once on first use: the platform's own signing certificates.
   */
  public static final Lazy lazySignatureHelper = LazyKt.lazy(SignatureUtils::loadTrustedSignatures);

  /** Returns null when the string is not a valid signature. */
  public static Signature createSignature(String str) {
    // Only IllegalArgumentException is mapped to null; other exceptions reach the caller.
    try {
      return new Signature(str);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  /** An empty list when the platform package can't be read. */
  public static List loadTrustedSignatures() {
    ArrayList list = new ArrayList();
    try {
      Context context = ActivityThread.currentApplication();
      PackageInfo info = context.getPackageManager().getPackageInfo("android", 134217728);
      if (info.signingInfo != null) {
        list.addAll(Arrays.asList(info.signingInfo.getApkContentsSigners()));
      }
    } catch (Exception e) {
      Log.d("GWT:SignatureUtils", "platform signatures unavailable: " + e);
    }
    return list;
  }

}
