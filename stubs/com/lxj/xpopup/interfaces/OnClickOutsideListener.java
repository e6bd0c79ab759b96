// Stand-in for com.lxj.xpopup.interfaces.OnClickOutsideListener (XPopup, not served by any registry):
// a tap on a PartShadowContainer outside its content.
package com.lxj.xpopup.interfaces;

public interface OnClickOutsideListener {
    void onClickOutside();
}
