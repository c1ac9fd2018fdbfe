package cn.cyranor.library.config;

/**
 * Description:公共配置数据
 */
public class ConfigData {

    /**
     * 下拉刷新（SwipeRefreshLayout.setColorSchemeResources）的颜色资源
     */
    public static int[] getColorResIds() {
        return new int[]{
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        };
    }

    /*
     * 网页地址（MessageFormat 模板）：做题、练习记录、课表与消息，都在接口主机上。
     * 做题页的参数：{0} 章节id（试卷详情里为试卷id）、{1} 名称、{2} 学员id（SP_ID）、{3} 同 {0}、
     * {4} 课程id（试卷详情里为试卷id）；“我的”页的参数：{0} 学员id（SP_ID）。
     */
    /** 套卷练习（试卷） */
    public static final String TK_URL_TJLX = h5Url("tk/paper?paperId={4}&studentId={2}");
    /** 名词刷题（单词练习、作品赏析） */
    public static final String TK_URL_MCST = h5Url("tk/words?chapterId={0}&courseId={4}&studentId={2}");
    /** 章节练习 */
    public static final String TK_URL_ZJLX = h5Url("tk/chapter?chapterId={0}&courseId={4}&studentId={2}");
    /** 练习记录 */
    public static final String TK_URL_LXJL = h5Url("tk/records?studentId={0}");
    /** 我的课表 */
    public static final String TK_URL_WDKB = h5Url("me/timetable?studentId={0}");
    /** 系统消息 */
    public static final String TK_URL_XTZX = h5Url("me/messages?studentId={0}");

    /**
     * 接在接口基地址后；与 RetrofitWrapper 相同，系统属性 api.base.url 设置时用它（取值在本类加载时）
     */
    private static String h5Url(String path) {
        String base = System.getProperty("api.base.url", "https://api.sample.example");
        return base.endsWith("/") ? base + path : base + "/" + path;
    }
}
