// Stand-in for com.lxj.xpopup.enums.PopupPosition (XPopup, not served by any registry): the side a
// popup opens on, written from the app's callers.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
