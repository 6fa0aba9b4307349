package app.model;

/**
 * Plain data holder with no behaviour.
 */
public class MediaInfo {
    public String path;  //绝对路径
    public String name; //名称
    public boolean selected;//是否已选
    public String thumbnailPath; //缩略图路径
}
