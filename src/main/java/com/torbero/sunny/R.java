package com.torbero.sunny;

public final class R {
    /**
     * Declares no fields, so no dimen id can be referenced through it.
     */
    public static final class dimen {
    }

    /**
     * Declares no fields, so no drawable id can be referenced through it.
     */
    public static final class drawable {
    }

    public static final class id {
        /**
         * These ids must match views in activity_app, because initViews looks them up by these values.
         */
        public static int second_layout = 2131361835;
        public static int overlay_layout = 2131362283;
        public static int third_layout = 2131361834;
    }

    public static final class layout {
        /**
         * This layout is inflated by AppActivity.initViews into mFrameLayout.
         */
        public static int activity_app = 2131558429;
    }

    /**
     * Declares no fields, so no mipmap id can be referenced through it.
     */
    public static final class mipmap {
    }

    /**
     * Declares no fields; App.getString looks strings up by name instead.
     */
    public static final class string {
    }

    /**
     * Declares no fields, so no style id can be referenced through it.
     */
    public static final class style {
    }

    /**
     * Declares no fields, so no xml id can be referenced through it.
     */
    public static final class xml {
    }
}
