/*
 * Helpers that turn raw counts, timestamps, IDs and prices into display text or yes/no answers.
 * Each method reads only its arguments, plus the system clock, the default time zone or the
 * default locale in the time-based ones. No method keeps state or calls another, so they can be
 * called in any order. Several pairs apply the same rule with a different separator, cap or empty
 * result.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryController {

    /**
     * 身高体重文本，用" | "分隔
     *
     * @param height 身高（cm），为 0 或负数不展示
     * @param weight 体重（kg），为 0 或负数不展示
     * @return "160cm | 50kg" 或空字符串
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when height was already written, so (0, 50) gives "50kg"
            // with no leading " | ".
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 评论数格式化，千以上用 k，万以上用 w
     */
    public String formatCommentCount(int count) {
        // Zero and negatives give "0" here, while formatFansCount further down gives an empty
        // string for the same input.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Float division and one-decimal rounding turn 1234 into "1.2k" and 9999 into "10.0k".
            // Locale.US keeps the decimal point as '.'.
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        // The value is shown in units of ten thousand, so 12345 becomes 1.2345 and prints as
        // "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * 消息时间：一天内用相对时间，其余展示 年-月-日
     */
    public String formatMessageTime(long timeStamp) {
        // A timestamp in the future makes diff negative, so it falls into "just now". Integer
        // division truncates, so 150000 ms gives "2 min ago".
        long diff = System.currentTimeMillis() - timeStamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        // Anything at least 24 hours old gets an absolute date in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeStamp));
    }

    /**
     * 昵称校验：去除首尾空白后 2-12 位字母、数字或下划线
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is counted after trimming, and the regex must match the whole string. So " ab "
        // passes as "ab", while "a" or "a b" fail.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 动态发布时间格式化
     * <p>跨年展示 年-月-日，当天展示 时:分，前一天展示"yesterday"，其余展示 月-日。</p>
     *
     * @param timeStamp 发布时间戳（毫秒）
     * @return 格式化文本
     */
    protected String formatMomentPublishTime(long timeStamp) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timeStamp);
        // The year is compared first so that DAY_OF_YEAR is only subtracted within one year. A
        // post from Dec 31 viewed on Jan 1 therefore shows the full date, not "yesterday".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // A future timestamp in the same year gives a negative dayDiff and falls through to the
        // MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * 最后一条消息摘要：换行替换为空格，超过 30 字截断加"..."
     */
    public String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        // Only "\n" is replaced, and trim runs after the replacement so edge newlines also vanish.
        // A 31-character text keeps its first 30 characters plus "...", while exactly 30
        // characters stay whole.
        String text = message.replace("\n", " ").trim();
        return text.length() > 30 ? text.substring(0, 30) + "..." : text;
    }

    /**
     * 折扣价格
     *
     * @param price        原始价格
     * @param discountRate 折扣率，限制在 0-100
     * @return 折扣后价格
     */
    protected int calculateDiscountPrice(int price, int discountRate) {
        // The rate is clamped, so 120 acts as 100 and -5 as 0. The int product is divided last and
        // truncates: 999 * 85 / 100 = 849.
        return price * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * 亲密等级：达到的门槛数量即为等级
     */
    protected int getIntimacyLevel(int intimacy) {
        // The thresholds ascend and the loop stops at the first one not reached. 250 meets 10, 86
        // and 245, giving level 3; below 10 gives 0; 1314 or more gives 5.
        int[] thresholds = {10, 86, 245, 520, 1314};
        int level = 0;
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 角标文本，超过 999 时展示"999+"
     */
    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * 会话 key：两个用户 ID 按字典序排列后用"_"连接
     */
    protected String buildConversationKey(String userId, String otherId) {
        // Ordering by compareTo makes the key the same whichever ID comes first: ("b","a") and
        // ("a","b") both give "a_b". Either ID being null gives "".
        if (userId != null && otherId != null) {
            if (userId.compareTo(otherId) < 0) {
                return userId + "_" + otherId;
            }
            return otherId + "_" + userId;
        }
        return "";
    }

    public boolean isVipExpired(long expireTime) {
        // A non-positive expiry always counts as expired. Otherwise it counts as expired only once
        // it is strictly before now.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * 身高体重格式化展示文本
     *
     * @param height 身高（cm），为 0 或负数不展示
     * @param weight 体重（kg），为 0 或负数不展示
     * @return "160cm / 50kg" 或空字符串
     */
    public static String formatHeightWeight(int height, int weight) {
        // 默认返回空字符串，非法值亦不展示
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 打招呼冷却是否结束
     * <p>已打招呼次数不足 20 次，且距上次打招呼已满 60 秒。</p>
     *
     * @param lastGreetTime  上次打招呼时间戳（毫秒）
     * @param greetedCount   已打招呼数量
     * @return 是否可以再次打招呼
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetedCount) {
        // The count cap is checked before the time, so at 20 greetings this returns false however
        // long ago the last one was.
        if (greetedCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000L;
    }

    /**
     * 粉丝数格式化，千以上用 k，万以上用 w
     */
    protected String formatFansCount(int count) {
        // Unlike formatCommentCount, zero and negatives give an empty string here.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private boolean isMemberExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * 分转元，整数金额去掉".00"
     */
    protected String formatCentToYuan(long cents) {
        // 1999 gives "19.99" and 2000 gives "20.00", trimmed to "20". 2050 keeps "20.50" because
        // only ".00" is stripped.
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 通知内容：换行替换为空格，超过 18 字截断加"..."
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        return text.length() > 18 ? text.substring(0, 18) + "..." : text;
    }

    /**
     * 通话费用，不足一分钟按一分钟计
     *
     * @param durationSeconds 通话时长（秒）
     * @param perMin          每分钟价格
     * @return 通话费用，参数非法时为 0
     */
    public long calculateCallCost(int durationSeconds, int perMin) {
        if (durationSeconds > 0 && perMin > 0) {
            // Adding 59 before integer division rounds up to whole minutes: 60 s is 1 minute, 61 s
            // is 2. The long cast makes the multiplication by perMin run in long.
            return (long) ((durationSeconds + 59) / 60) * perMin;
        }
        return 0L;
    }

    /**
     * 判断是否可加载更多：本页数量达到分页大小
     *
     * @param loaded   本次加载数量
     * @param pageSize 分页大小
     * @return 是否可加载更多
     */
    protected boolean canLoadMore(int loaded, int pageSize) {
        // A full page counts as possibly more: 20 loaded with pageSize 20 gives true, 19 gives
        // false. A pageSize of zero or less always gives false.
        return pageSize > 0 && loaded >= pageSize;
    }

    /**
     * 图片九宫格列数：1 张 1 列，2 或 4 张 2 列，其余 3 列
     */
    public int getImageGridSpan(int imageCount) {
        // Zero or negative counts get 1 column. 3, 5 and anything above 4 get 3 columns.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 3;
        }
        return 2;
    }
}
