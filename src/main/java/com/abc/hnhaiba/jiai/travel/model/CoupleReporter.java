/*
 * Converts raw chat, profile and membership values into display strings and runs small yes/no
 * checks, such as whether a message can still be recalled or a VIP period has ended. The class has
 * no fields, and none of its methods calls another, so each can be changed on its own. Methods
 * that compare against the present read System.currentTimeMillis or Calendar.getInstance on every
 * call. Their output therefore depends on when they run and on the default time zone and locale.
 * The count formatters pass Locale.US, so their decimal separator is a dot.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {

    /**
     * 将性别代码（M / F）转为展示文本。
     */
    private String resolveSexLabel(String sex) {
        // The literal is the receiver of equalsIgnoreCase, so a null sex falls through to
        // "Unknown" instead of throwing.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 将粉丝数量转为友好展示文本，支持万、千的缩写。
     */
    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            // Float division keeps one decimal, so 2500 becomes 2.5 and prints "2.5k".
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        // From 10000 up, the count is shown in units of ten thousand with a "w" suffix, so 12345
        // gives 1.2345 and prints "1.2w".
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 判断两条相邻消息之间是否需要插入时间分割标签，规则为：
     * 时间差在 10 分钟（600 * 1000）以内则不显示，超出则展示。
     */
    private static boolean shouldShowTimeDivider(long prevTime, long currTime) {
        if (prevTime <= 0) {
            return true; // 第一条消息始终展示
        }
        // Math.abs makes the gap independent of order. A gap of exactly 600000 ms still shows no
        // divider.
        return Math.abs(currTime - prevTime) > 10 * 60 * 1000;
    }

    /**
     * 根据出生月、日推算太阳星座。
     * 日期早于当月分界日时属于上一个星座。
     */
    protected String resolveZodiacSign(int month, int day) {
        // Out-of-range months return before either array is indexed, which would otherwise throw.
        if (month < 1 || month > 12) {
            return "";
        }
        // boundary[i] is the first day of month i+1 that moves to signs[i+1]. March (idx 2) day 25
        // meets 21 and becomes "Aries", while March 10 stays "Pisces".
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int idx = month - 1;
        if (day >= boundary[idx]) {
            idx = month;
        }
        // The modulo wraps December: day 25 of month 12 sets idx to 12, which maps back to index
        // 0, "Capricorn".
        return signs[idx % 12];
    }

    /**
     * 校验手机号格式是否合法（中国大陆手机号）。
     */
    private static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches must cover the whole string, so the value must be exactly 11 digits, start with
        // 1, and have 3 to 9 as its second digit. Spaces or a country prefix fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化动态的发布时间：跨年显示完整日期，当天显示时分，
     * 前一天显示 yesterday，其余显示月日。
     */
    public static String formatMomentPublishTime(long postTimestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimestamp);

        // The year is compared first, so a post from the last day of the previous year shows the
        // full date even the next morning.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        } else {
            // Day-of-year values count calendar days, not 24-hour spans. A post at 23:50 viewed at
            // 00:10 gives 1 and shows "yesterday".
            int dayDiff = now.get(Calendar.DAY_OF_YEAR)
                    - post.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault())
                        .format(post.getTime());
            } else if (dayDiff == 1) {
                return "yesterday";
            } else {
                // Any other difference lands here and prints month and day, including a negative
                // one from a timestamp later than now.
                return new SimpleDateFormat("MM-dd", Locale.getDefault())
                        .format(post.getTime());
            }
        }
    }

    /**
     * 校验输入的验证码是否为有效格式（4 位数字），如：
     * - `checkSmsCode("1234") → true`（4 位数字合法）
     * - `checkSmsCode("12345") → false`（5 位不合法）
     * - `checkSmsCode("abcd") → false`（含非数字字符）
     */
    public boolean checkSmsCode(String code) {
        // Null and wrong lengths are rejected before the loop, so charAt never runs on them.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 帖子的发布时间文案（格式化为时间、昨天、日期）。
     */
    private static String getPostTimeText(long postTime) {
        // Applies the same year, same-day and previous-day rules and formats as
        // formatMomentPublishTime.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        } else {
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
            } else if (dayDiff == 1) {
                return "yesterday";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
            }
        }
    }

    /**
     * 判断 VIP 会员是否已过期（基于 VIP 到期时间戳）。
     */
    protected boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired. Otherwise an expiry equal to the current
        // millisecond is still valid.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 将消息发送时间戳格式化为友好展示：
     * <ul>
     *   <li>1 分钟内：刚刚</li>
     *   <li>1 小时内：X 分钟前</li>
     *   <li>24 小时内：X 小时前</li>
     *   <li>更早：MM-dd HH:mm</li>
     * </ul>
     */
    protected String formatMessageTime(long messageTimestamp) {
        // A future timestamp gives a negative difference, which lands in "just now".
        long diffMillis = System.currentTimeMillis() - messageTimestamp;
        if (diffMillis < 60 * 1000L) {
            return "just now";
        }
        if (diffMillis < 60 * 60 * 1000L) {
            // Integer division floors, so 59 min 59 s shows "59 min ago" and 90 minutes shows "1 h
            // ago".
            long minutes = diffMillis / (60 * 1000L);
            return minutes + " min ago";
        }
        if (diffMillis < 24 * 60 * 60 * 1000L) {
            long hours = diffMillis / (60 * 60 * 1000L);
            return hours + " h ago";
        }
        // A new SimpleDateFormat per call avoids sharing one, since instances are not thread-safe.
        // The pattern has no year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(messageTimestamp));
    }

    /**
     * 检测一条消息是否可执行“撤回”操作：发送后 2 分钟内可撤回。
     */
    private static boolean canRecallMessage(long messageTime) {
        // Non-positive times are never recallable. Otherwise exactly two minutes still counts.
        if (messageTime <= 0) {
            return false;
        }
        long allowDuration = 2 * 60 * 1000L;
        return System.currentTimeMillis() - messageTime <= allowDuration;
    }

    /**
     * 解析用户等级，空值或非法值返回 1。
     */
    private int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            // Trimming lets " 3 " parse. Zero and negative numbers are returned as parsed; only
            // blanks and non-numbers default to 1.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 按分钟计算通话费用，不足一分钟按一分钟计。
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Adding 59 before integer division rounds up, so 61 s gives 120 / 60 = 2 minutes. The
        // long cast makes the price multiplication run in 64 bits.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * 根据未读数量计算徽章展示文本。
     * <ul>
     *   <li>count &lt;= 0 返回空标签</li>
     *   <li>count &gt; 99 返回 "99+"</li>
     *   <li>其他返回原数值</li>
     * </ul>
     */
    private static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts of 100 or more collapse to "99+", so the text is at most three characters.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 将用户的标签数组格式化为个人资料展示行。
     * 标签之间用 {@code " / "} 分隔，最多展示 5 个标签。
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not use one of the five slots. " / " is
            // written only before the second and later kept tags.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 将一条消息的发送时间戳格式化为会话列表中的时间显示文本。
     * <ul>
     *   <li>1 分钟内：刚刚</li>
     *   <li>1 小时内：X 分钟前</li>
     *   <li>24 小时内：X 小时前</li>
     *   <li>超过 1 天：yyyy-MM-dd</li>
     * </ul>
     */
    protected String formatConversationTime(long timestamp) {
        // Same thresholds as formatMessageTime, but anything a day or older shows only the date,
        // with the year.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 为图片地址追加 thumb 缩略参数。
     */
    public static String appendImageResizeParam(String origUrl, int width) {
        if (origUrl == null || origUrl.isEmpty() || width <= 0) {
            return origUrl;
        }
        // An existing query string is extended with "&", so "a.jpg?v=2" at width 200 becomes
        // "a.jpg?v=2&thumb=200". A null URL is returned as null.
        String separator = origUrl.contains("?") ? "&" : "?";
        return origUrl + separator + "thumb=" + width;
    }

    /**
     * 计算会员到下一等级的进度百分比（0~100），expTotal &lt;= expStart 时返回 100。
     */
    public static int getLevelProgress(long expCurrent, long expStart, long expTotal) {
        // This guard also prevents division by zero when the range is empty.
        if (expTotal <= expStart) {
            return 100;
        }
        // Current 150, start 100, total 300 gives 50 * 100 / 200 = 25. Values below start go
        // negative and clamp to 0; values past total clamp to 100.
        long percentage = (expCurrent - expStart) * 100L / (expTotal - expStart);
        return (int) Math.max(0L, Math.min(100L, percentage));
    }

    /**
     * 对用户昵称进行长度限制处理，超过指定长度时追加 "..." 作为省略号。
     */
    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLen disables truncation. A truncated name is maxLen characters plus
        // three dots.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * 将点赞数量转为友好展示文本，支持万、千的缩写。
     */
    public static String formatLikeCount(int countLike) {
        // Uses the same thresholds and suffixes as formatFansCount, so non-positive gives "0" and
        // 2500 gives "2.5k".
        if (countLike <= 0) {
            return "0";
        }
        if (countLike < 1000) {
            return String.valueOf(countLike);
        }
        if (countLike < 10000) {
            return String.format(Locale.US, "%.1fk", countLike / 1000f);
        }
        return String.format(Locale.US, "%.1fw", countLike / 10000f);
    }
}
