/*
 * Stateless display and arithmetic helpers covering durations, prices in fen, like counts,
 * experience percentages, relative publish and activity times, and URL query building. There are
 * no fields and no method calls another, so each result depends only on its arguments. Several
 * methods also read the system clock or use the default locale and time zone through Calendar and
 * SimpleDateFormat. Percentages are clamped to 0..100. Count and money texts use Locale.US so the
 * decimal separator is always a dot.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.util.Locale;

/**
 * 纪念日逻辑解析器
 */
public class AnniversaryParser {
    /**
     * Name, head and label add 30, 20 and 20 points, and each hobby adds 5 up to six hobbies. For
     * example, name, head and 2 hobbies give 30+20+10=60. Name is checked with isEmpty only, so a
     * blank name still scores.
     */
    private static int getInfoCompleteness(String name, String head,
                                           String label, int hobby) {
        int score = 0;
        if (name != null && !name.isEmpty()) score += 30;
        if (head != null && !head.trim().isEmpty()) score += 20;
        if (label != null && !label.trim().isEmpty()) score += 20;
        score += Math.min(hobby, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Negative input is clamped to 0, giving "00:00". For example, 3725 s gives h=1, m=2, s=5,
     * which prints "1:02:05", while 75 s prints "01:15" with no hour field.
     */
    public String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600, m = (safe % 3600) / 60, s = safe % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Percent is clamped to 0..100 and integer division truncates, so original 999 at 80 gives
     * 79920/100 = 799.
     */
    public static int getVipPackagePrice(int original, int percent) {
        int pct = Math.max(0, Math.min(100, percent));
        return original * pct / 100;
    }

    /**
     * Newlines become spaces and the text is trimmed before measuring. Only the first 21
     * characters are kept, followed by "...", so the result is at most 24 characters.
     */
    private String buildNotificationContent(String raw) {
        if (raw == null) return "";
        String flat = raw.replace("\n", " ").trim();
        if (flat.length() > 21) return flat.substring(0, 21) + "...";
        return flat;
    }

    // ──────── Vip ───────────────────────────────────────────────────────

    /**
     * 计算经验条百分比进度
     * @param currentExp 当前经验值
     * @param expStart   当前等级起始经验
     * @param expEnd     下一等级起始经验
     * @return 0-100 进度百分比
     */
    public int calculateExpPercent(long currentExp, long expStart, long expEnd) {
        // An empty or inverted range reports full progress, which also avoids dividing by zero.
        if (expEnd <= expStart) return 100;
        long fill = currentExp - expStart;
        long span = expEnd - expStart;
        // For example, current 150, start 100 and end 300 give 50*100/200 = 25. Experience below
        // start gives a negative value, which the next line clamps to 0.
        long pct = fill * 100L / span;
        return (int) Math.max(0L, Math.min(100L, pct));
    }

    /**
     * 计算点赞状态切换后的新数量
     * @param currentCount 当前总数
     * @param isLiked      是否为点赞操作（false 表示取消点赞）
     * @return 变更后的数量
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking never takes the count below zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 将点赞数格式化为展示文本
     * @param praiseCount 点赞数
     * @return 格式化后的文本，0 返回空字符串
     */
    private static String getPraiseText(int praiseCount) {
        // For example, 1234 gives 1.234, printed as "1.2k", and 12345 prints as "1.2w". Rounding
        // can lift 9999 to "10.0k".
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 计算等级进度百分比
     */
    protected int getLevelProgress(long currentExp, long startExp, long endExp) {
        if (endExp <= startExp) return 100;
        long diff = currentExp - startExp;
        long total = endExp - startExp;
        // The product diff*100 is computed in long before dividing, and the result is clamped to
        // 0..100 before the int cast.
        return (int) Math.max(0, Math.min(100, (diff * 100) / total));
    }

    /**
     * 格式化上次活跃时间显示
     */
    private String formatLastActiveTime(long lastTime) {
        // Minutes are truncated. Under 5 minutes, including a future lastTime whose diff is
        // negative, shows "Online". For example, 90 minutes gives 90/60 = 1, which shows "Active 1
        // h ago". 1440 minutes or more shows "Offline".
        long diff = System.currentTimeMillis() - lastTime;
        long min = diff / 60000;
        if (min < 5) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 1440) return "Active " + min / 60 + " h ago";
        return "Offline";
    }

    /**
     * 动态发布时间格式化
     * @param publishTime 发布时间戳
     * @return 格式化后的时间描述
     */
    protected String formatMomentPublishTime(long publishTime) {
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local day boundaries.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date, so Dec 31 seen on Jan 1 gives a
        // date, not "yesterday".
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        // This is the day-of-year difference within one year. 0 shows only the time and 1 shows
        // "yesterday". Any other value, including a negative one for a later day this year, falls
        // through to MM-dd.
        int diff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        }
        if (diff == 1) return "yesterday";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    /**
     * 计算平均值，保留一位小数
     * @param total 总量
     * @param count 份数
     * @return 平均值的字符串，count 不大于 0 返回 "0"
     */
    protected String calculateMonthlyAverage(int total, int count) {
        // The guard avoids division by zero. For example, 10 and 4 give 2.5, which prints as
        // "2.5".
        if (count <= 0) return "0";
        float monthly = (float) total / (float) count;
        return String.format(Locale.US, "%.1f", monthly);
    }

    /**
     * 构建社交分享链接。根据分享来源区分渠道。
     * @param baseUrl 基础分享链接
     * @param from 分享来源标识
     * @return 带参数的完整链接
     */
    public static String buildShareLink(String baseUrl, String from) {
        // A missing base yields "" and a missing source returns the base unchanged. The separator
        // depends on whether a query already exists, so "a?x=1" with "web" gives "a?x=1&from=web".
        // The value is appended as given, without encoding.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (from == null || from.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + from;
    }

    /**
     * 构建推广链接
     * @param baseUrl 基础链接
     * @param inviteCode 邀请码
     * @return 带邀请码参数的推广链接
     */
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        // This uses the same separator rule as buildShareLink but with the key "code".
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * For example, 170 and 0 give "170cm", and 170 and 60 give "170cm | 60kg". If both are 0 or
     * less, the result is an empty string.
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 判断会员是否已过期
     * @param memberEndTime 会员结束时间戳
     * @return true 表示已过期
     */
    public static boolean isMemberExpired(long memberEndTime) {
        // A non-positive end time counts as expired, the same as a past one.
        if (memberEndTime <= 0) return true;
        return memberEndTime < System.currentTimeMillis();
    }

    /**
     * 动态发布时提取话题标签。格式 "#标签"
     * @param content 动态文字内容
     * @return 提取到的 # 标签数组
     */
    protected String[] extractTopicTags(String content) {
        // Only ASCII letters, digits and underscore after '#' are captured. For example, "#a-b
        // #c_1 #c_1" gives ["a","c_1","c_1"]: order and duplicates are kept.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 分页计算下一页 offset
     * @param currentOffset 当前 offset
     * @param pageSize 每页大小
     * @return 下一页的 offset
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or page size are each treated as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 将 Unix 时间戳格式化为可读日期字符串
     * @param expireTime Unix 时间戳（毫秒）
     * @return 格式化后的日期字符串，无效时间返回空字符串
     */
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // A new formatter is created on each call. It uses the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Expires on " + sdf.format(new java.util.Date(expireTime));
    }

    // ──────── Mine ──────────────────────────────────────────────────────

    /**
     * 将价格（分）格式化为元（保留两位小数，整数元时去掉 ".00"）
     * @param price 价格（分）
     * @return 格式化后的金额字符串
     */
    public static String formatPriceText(long price) {
        // For example, 1200 formats to "12.00", which is returned as "12". 1250 stays "12.50", and
        // -100 becomes "-1".
        String raw = String.format(Locale.US, "%.2f", price / 100.0);
        if (raw.endsWith(".00")) {
            return raw.substring(0, raw.length() - 3);
        }
        return raw;
    }

    /**
     * 将分转换为元（保留两位小数，整数元时去掉 ".00"）
     * @param fen 金额（分）
     * @return 格式化后的元字符串
     */
    protected String formatCentToYuan(long fen) {
        // This uses the same rule as formatPriceText: two decimals, with a trailing ".00" dropped.
        String text = String.format(Locale.US, "%.2f", fen / 100.0);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }
}
