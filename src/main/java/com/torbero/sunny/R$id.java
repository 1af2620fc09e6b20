package com.torbero.sunny;

public final class R$id {
    /**
     * These ids must match views in activity_app, because initViews looks them up by these values.
     */
    public static int second_layout = 2131361835;
    public static int overlay_layout = 2131362283;
    public static int third_layout = 2131361834;
}
