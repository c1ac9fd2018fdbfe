package cn.cyranor.library.config;

/**
 * Description:页面之间交换的全局数据：进入直播、视频或做题前设置的人脸检测参数
 */
public class SwapData {

    /** 活体检测：本次是否需要刷脸 */
    public static boolean currLiveIsFace = false;
    /** 活体检测：是否随机间隔刷脸（否则按固定间隔） */
    public static boolean currLiveFaceIsRandom = false;
    /** 活体检测：随机间隔的最小值（分钟） */
    public static int LiveFaceRandomMinMinute = 0;
    /** 活体检测：随机间隔的最大值（分钟） */
    public static int LiveFaceRandomMaxMinute = 0;
    /** 活体检测：周期性检测的固定间隔（分钟） */
    public static int LiveFacefixedMinute = 0;
}
