package onehand;

import android.os.IInterface;

/** The app's view of the platform binder "com.samsung.android.sepunion.IOneHandService". */
public interface IOneHandService extends IInterface {
}
