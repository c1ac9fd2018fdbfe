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
}
