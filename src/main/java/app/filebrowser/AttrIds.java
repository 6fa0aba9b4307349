/*
 * Holds five public static integer arrays of custom attribute IDs, attrsA through attrsE, with
 * four, one, one, six and thirty-one entries. No code runs here beyond their initialization.
 */
package app.filebrowser;

/**
 * 自定义属性 ID 类
 * 用于获取自定义属性
 */
public final class AttrIds {

    // 自定义属性 ID 数组
    public static final int[] attrsA = new int[]{2130968778, 2130968779, 2130969268, 2130969269};

    /**
     * Single-element array. final fixes only the array reference, so any caller can still
     * overwrite the element for every other reader.
     */
    public static final int[] attrsB = new int[]{2130969275};

    public static final int[] attrsC = new int[]{2130969132};

    /**
     * Six IDs in ascending order.
     */
    public static final int[] attrsD = new int[]{
            2130969477,
            2130969478,
            2130969479,
            2130969480,
            2130969482,
            2130969483,
    };

    /**
     * Thirty-one IDs in ascending order, the largest set here.
     */
    public static final int[] attrsE = new int[]{2130969166,
            2130969167,
            2130969168,
            2130969169,
            2130969178,
            2130969273,
            2130969490,
            2130969497,
            2130969663,
            2130969763,
            2130969764,
            2130969765,
            2130969766,
            2130969767,
            2130969768,
            2130969769,
            2130969770,
            2130969771,
            2130969777,
            2130969778,
            2130969779,
            2130969781,
            2130969782,
            2130969783,
            2130969784,
            2130969785,
            2130969786,
            2130969787,
            2130969790,
            2130969794,
            2130969800};
}
