// Stand-in for androidx.transition.Fade: only handed to fragments as their enter/exit transition,
// which the FragmentManager stand-in keeps but does not play.
package androidx.transition;

public class Fade {
    public Fade() {
    }
}
