package com.torbero.sunny;

/**
 * 继承App基础类
 */
public class SunnyApp extends App {

}
