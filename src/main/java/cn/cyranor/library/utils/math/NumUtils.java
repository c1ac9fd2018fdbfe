package cn.cyranor.library.utils.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Description:数字格式化工具类
 */
public class NumUtils {

    /**
     * 保留两位小数（四舍五入），null 为 "0.00"，例如 12.5 得到 "12.50"
     */
    public static String formatDou2Dot(Double num) {
        if (num == null || num.isNaN() || num.isInfinite()) {
            return "0.00";
        }
        return BigDecimal.valueOf(num).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * num 占 total 的百分数，保留两位小数，例如 (30, 120) 得到 "25.00"；任一为 null 或 total 为0 时为 "0.00"
     */
    public static String formatInt2Dot(Integer num, Integer total) {
        if (num == null || total == null || total == 0) {
            return "0.00";
        }
        return BigDecimal.valueOf(num * 100L).divide(BigDecimal.valueOf(total), 2, RoundingMode.HALF_UP).toPlainString();
    }
}
