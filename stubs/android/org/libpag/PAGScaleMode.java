// Stand-in for libpag's PAGScaleMode (not served): the scale mode the code sets.
package org.libpag;

public final class PAGScaleMode {
    public static final int Zoom = 3;
}
