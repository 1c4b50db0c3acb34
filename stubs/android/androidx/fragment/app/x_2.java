// Stand-in for Google Mobile Ads (not served): the full-screen content callback (dismissed A, failed to show C,
// impression D, shown F, clicked z), under the name and package the code calls.
package androidx.fragment.app;

public abstract class x_2 {
    public void A() {
    }

    public void C(j5.a_2 error) {
    }

    public void D() {
    }

    public void F() {
    }

    public void z() {
    }
}
