/*
 * Holds one process-wide string in a static field; getValue returns null until setValue is first
 * called.
 */
package app.data;

public abstract class GlobalStringStore {
    private static String value;

    /** 设置全局字符串。
     *  @param value 字符串内容
     */
    public static void setValue(String value) {
        GlobalStringStore.value = value;
    }

    /** 获取全局字符串。 */
    public static String getValue() {
        return value;
    }
}
