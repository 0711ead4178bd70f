package app.device;

import android.content.pm.Signature;

import y7.f_2;

import z7.o_2;

public abstract class SignatureUtils {

  public static final f_2 lazySignatureHelper = o_2.q(new DeviceInfoProvider(0));

  /** Returns null when the string is not a valid signature. */
  public static Signature createSignature(String str) {
    // Only IllegalArgumentException is mapped to null; other exceptions reach the caller.
    try {
      return new Signature(str);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

}
