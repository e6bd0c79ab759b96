// Stand-in for me.yokeyword.fragmentation.anim.DefaultNoAnimator (library Fragmentation, androidx
// flavour, not served by any registry): an animator with no animations (all ids 0).
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {

    public DefaultNoAnimator() {
        super(0, 0, 0, 0);
    }
}
