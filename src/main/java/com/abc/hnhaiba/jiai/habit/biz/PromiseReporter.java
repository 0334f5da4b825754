/*
 * Applies limits and display formats for posts, greetings, praise and unread counts, phone
 * numbers, message recall, intimacy and VIP levels, topic tags and publish times. There are no
 * fields. Each method depends only on its arguments, plus the current clock and default calendar
 * for the time checks. Several rules mirror PromisePresenter methods with different limits, such
 * as a 99 badge cap where that class uses 999, so the two classes are not interchangeable. Dates
 * follow the default locale; numbers use Locale.US.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态、消息与会员相关的校验和展示规则。
 */
public class PromiseReporter {

    /**
     * 动态正文：为空时需带图，否则最大长度 200。
     */
    public boolean checkPostContent(String content, int imageCount) {
        // Null and whitespace-only text are both treated as empty, and that is accepted only when
        // at least one image comes with it. Trimming also keeps outer spaces out of the 200 limit.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * 打招呼节流：已发 10 条起不可再发，距上次发送不足 10000ms 也不可再发。
     */
    private boolean canSendGreeting(long lastSendTime, int sentCount) {
        // The count is checked first, so once 10 have been sent no amount of waiting helps. A
        // lastSendTime of 0 makes the gap huge, which allows the first send; exactly 10,000 ms
        // after the last send is already allowed.
        if (sentCount >= 10) {
            return false;
        }
        long diffMs = System.currentTimeMillis() - lastSendTime;
        return diffMs >= 10 * 1000;
    }

    /**
     * 动态内容：为空时需带图，否则最大长度 300。
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // This has the same shape as checkPostContent but a 300 limit, so 250-character text
        // passes here and fails there.
        return text.length() <= 300;
    }

    /**
     * 点赞数本地加一或取消后保底为 0。
     */
    public static int updatePraiseCount(int oldCount, boolean isPraised) {
        if (isPraised) {
            return oldCount + 1;
        } else {
            return Math.max(0, oldCount - 1);
        }
    }

    /**
     * 徽章文本：非正数为空，99 封顶。
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 进度条 0~100，nextLevelExp <= currentLevelExp 视为已满级。
     */
    public static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Computed in long and floored: exp 150 between 100 and 300 gives 25, and out-of-range
        // values clamp to 0 or 100.
        long progress = (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 手机号脱敏：保留前 3 位与后 4 位；为空或不足 7 位时原样返回。
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "13812345678" becomes "138****5678"; null is returned as null.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 验证码必须为 6 位数字。
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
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
     * 月平均次数，保留一位小数；月数非正时为 "0"。
     */
    private static String calculateMonthlyAverage(int totalTimes, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 7 over 2 gives "3.5", and 10 over 3 gives "3.3".
        float avg = (float) totalTimes / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 发送后 5 分钟内允许撤回，超时即锁定
     */
    private boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        long diffMs = System.currentTimeMillis() - messageTime;
        return diffMs <= 5 * 60 * 1000;
    }

    /**
     * 粉丝数展示：千以下整数、万以下 .1f 千、否则 .1f 万。
     */
    private static String formatFansCount(int count) {
        if (count <= 0) {
            // Unlike the badge helpers, zero and negative counts show "0" rather than an empty
            // string.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 按亲密度数值映射 0..5 级
     */
    public static int getIntimacyLevel(int score) {
        int[] levels = {10, 83, 291, 520, 1314};
        int level = 0;
        // The thresholds are ascending and the loop stops at the first one missed, so the level is
        // how many are reached in order. A score of 300 gives 3, below 10 gives 0, and 1314 or
        // more gives 5.
        for (int threshold : levels) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 未读气泡：99 封顶，格式 99+。
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 从输入内容提取 #话题 列表
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            // Group 1 leaves out the '#'; "#go #go" returns [go, go] because duplicates are kept.
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 中国大陆 11 位手机号（1 开头第二位 3–9）。
     */
    public boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to fit, so spaces, a leading plus sign or a
        // twelfth digit all fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 将 level 数字转成「VIP / SVIP / SVIPn」展示文案
     */
    protected String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // From 3 up the number is appended: 3 gives "SVIP3", while 2 is plain "SVIP".
        return "SVIP" + level;
    }

    /**
     * 发布时间：跨年显示年月日，当天显示时分，前一天显示 yesterday，否则显示月日。
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Different calendar years always show the full date, so a timestamp from late last year
        // viewed early this year shows yyyy-MM-dd, not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year the DAY_OF_YEAR difference counts calendar days, not 24-hour spans:
        // 23:50 yesterday viewed at 00:10 gives 1.
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayGap == 1) {
            return "yesterday";
        }
        // Gaps of 2 or more, and a negative gap for a later time in the same year, show month-day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 为空或非法数字时返回默认值 1
     */
    protected int parseSafeInt(String numStr) {
        if (numStr == null || numStr.trim().isEmpty()) {
            return 1;
        }
        try {
            // Blank input falls back to 1, not 0. Trimming lets " 42 " parse as 42, and
            // out-of-range text such as "3000000000" throws, which also yields 1.
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 时间差展示：10 分钟内在线、60 分钟内多少分钟前、一天内多少小时前、否则离线。
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        // Minutes are whole and floored: 75 minutes gives "Active 1 h ago", and a full day or more
        // gives "Offline".
        long minutes = diffMs / 60000L;

        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 分→元展示：保留两位小数 %.2f，去掉末尾 .00。
     */
    protected String formatPriceText(long amountInCent) {
        double yuan = amountInCent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }
}
