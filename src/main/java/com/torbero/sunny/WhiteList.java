package com.torbero.sunny;

import java.util.ArrayList;
import java.util.List;

/**
 * Advertising ids of the test devices (see AppBuildConfig.getWhiteList); none are listed.
 */
public class WhiteList {
    public static List<String> whiteList = new ArrayList<>();
}
