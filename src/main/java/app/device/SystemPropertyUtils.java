package app.device;

import android.os.SemSystemProperties;
import android.util.Log;

import app.widget.host.HostUtils;

public abstract class SystemPropertyUtils {

  /**
   * False when the property is null or cannot be read; otherwise it is a desktop when the characteristics contain "desktop".
   */
  public static boolean isDesktop() {
    try {
      String characteristics = SemSystemProperties.get("ro.build.characteristics");
      if (characteristics != null) {
        return characteristics.contains("desktop");
      }
      return false;
    } catch (Exception unused) {
      Log.e("GWT:".concat("SystemPropertyUtils"), HostUtils.VERSION_TAG.concat(" " + "This device doesn't support characteristics property"));
      return false;
    } catch (Throwable unused) {
      Log.e("GWT:".concat("SystemPropertyUtils"), HostUtils.VERSION_TAG.concat(" " + "This device doesn't support characteristics property"));
      return false;
    }
  }

}
