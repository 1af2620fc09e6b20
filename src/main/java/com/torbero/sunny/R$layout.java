package com.torbero.sunny;

public final class R$layout {
    /**
     * This layout is inflated by AppActivity.initViews into mFrameLayout.
     */
    public static int activity_app = 2131558429;
}
