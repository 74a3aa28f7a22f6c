// Stand-in for SlidingRootNav's SlidingRootNav interface (see SlidingRootNavLayout).
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {
    boolean isMenuClosed();

    boolean isMenuOpened();

    boolean isMenuLocked();

    void setMenuLocked(boolean locked);

    void openMenu();

    void closeMenu();

    SlidingRootNavLayout getLayout();
}
