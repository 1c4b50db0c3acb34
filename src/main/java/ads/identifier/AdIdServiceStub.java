/*
 * Abstract Binder base for a service-side AdIdService; it adds only a zero flags constant.
 */
package ads.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class AdIdServiceStub extends Binder implements AdIdService, IInterface {
    public static final int FLAGS_NONE = 0;
}
