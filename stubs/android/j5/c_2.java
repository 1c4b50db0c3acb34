// Stand-in for Google Mobile Ads (not served): the ad listener (closed c, failed to load d, impression e, loaded f,
// opened g, clicked K).
package j5;

public abstract class c_2 {
    public void c() {
    }

    public void d(j_2 error) {
    }

    public void e() {
    }

    public void f() {
    }

    public void g() {
    }

    public void K() {
    }
}
