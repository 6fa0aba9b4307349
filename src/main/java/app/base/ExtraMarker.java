package app.base;

/**
 * 标记一个对象的标记性质
 */
public interface ExtraMarker
{
}
